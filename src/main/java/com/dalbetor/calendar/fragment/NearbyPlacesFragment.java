/*
 * Shows a Google map centred on the device's position, or on the stored region coordinates when no
 * location is available, and searches for nearby places of a chosen type within a stored radius.
 * The search and radius buttons open dialogs through small listener classes, and both dialogs
 * report back to onDialogButton, which tells them apart by request code. OK in the place dialog
 * starts a PlaceSearchTask whose results come back to onItems, which redraws the map with one
 * themed marker per place. OK in the radius dialog saves the seek bar value to settings, where the
 * next search reads it. The coordinates fixed in onCreateView serve as both the search origin and
 * the user marker.
 */
package com.dalbetor.calendar.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.adapter.PlaceTypeAdapter;
import com.dalbetor.calendar.listener.DialogListener;
import com.dalbetor.calendar.listener.ListCallback;
import com.dalbetor.calendar.model.PlaceItem;
import com.dalbetor.calendar.model.PlaceTypeItem;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.calendar.util.DialogOption;
import com.dalbetor.calendar.util.FontManager;
import com.dalbetor.calendar.util.LocationTracker;
import com.dalbetor.calendar.util.CustomDialog;
import com.dalbetor.calendar.util.PlaceSearchTask;
import com.dalbetor.hijri.calendar.R;

import java.util.ArrayList;

public class NearbyPlacesFragment extends Fragment implements DialogListener, ListCallback
{
	private MainActivity activity;
	private CalendarSettings settings;
	private Resources resources;
	private Typeface typeface; 	
	/**
	 * Start at 0.0 in the constructor and are replaced in onCreateView, so searches and redraws
	 * depend on onCreateView having run.
	 */
	private double latitude;
	private double longitude;
	
	private ImageButton btnSearch;
	private ImageButton btnRadius;
	private Spinner placeSpinner;
	/**
	 * Fetched at most once per instance in onCreateView and stays null if the map cannot be
	 * obtained, in which case onItems draws nothing.
	 */
	private GoogleMap map;
	private PlaceTypeAdapter placeAdapter;
	/**
	 * Rebuilt each time the place dialog opens. onDialogButton indexes it by spinner position.
	 */
	private ArrayList places;
	/**
	 * A radius in meters held as a digit string such as "700". It must parse as an integer in
	 * showRadiusDialog.
	 */
	private String radius;
	private SeekBar radiusSeek;
	/**
	 * Package-private because RadiusSeekListener writes the chosen radius into it.
	 */
	TextView radiusText;
	private CustomDialog dialog;
	private PlaceSearchTask placesTask;
	private LocationTracker locationTracker;
		
	public NearbyPlacesFragment() {
	}

	/**
	 * The cast means the activity passed in must be a MainActivity, otherwise a ClassCastException
	 * is thrown here.
	 */
	public NearbyPlacesFragment(Activity activity)
	{		
		this.activity = (MainActivity) activity;
		this.settings = new CalendarSettings(activity);
		this.resources = this.activity.getResources();
        this.typeface = new FontManager(activity).getRegularFont();
		this.latitude = 0.0;
	    this.longitude = 0.0;
	}
	
	/**
	 * Builds the place-type dialog. Request code 1000 routes its result to the first branch of
	 * onDialogButton. It shares the dialog field with the radius dialog, so only the last one
	 * opened is kept.
	 */
	final void showPlaceDialog()
	{					
		dialog = new CustomDialog(activity, 1000,
		getString(R.string.caption_search), R.drawable.ic_search_white,
		R.layout.dialog_place, DialogOption.STYLE_OK_CANCEL);
		dialog.setCloseVisible(true);
		dialog.listener = this;
		
		View view = dialog.getContentView();
		placeSpinner = (Spinner) view.findViewById(R.id.spinPlace);
		
		// The spinner position indexes this list directly in onDialogButton, so the list and the
		// adapter must keep the same order. Several types can share one entry joined with "|". The
		// type string is passed unchanged to PlaceSearchTask.
		places = new ArrayList();
		places.add(new PlaceTypeItem(resources.getString(R.string.caption_mosque), "mosque"));
		places.add(new PlaceTypeItem(resources.getString(R.string.caption_church), "church"));
		places.add(new PlaceTypeItem(resources.getString(R.string.caption_shopping_mall), "grocery_or_supermarket|shopping_mall"));
		places.add(new PlaceTypeItem(resources.getString(R.string.caption_restaurant), "restaurant"));
		places.add(new PlaceTypeItem(resources.getString(R.string.caption_cafe) + "/" + resources.getString(R.string.caption_bar), "cafe|bar"));
		places.add(new PlaceTypeItem(resources.getString(R.string.caption_hospital), "hospital"));
		places.add(new PlaceTypeItem(resources.getString(R.string.caption_doctor), "doctor|dentist"));
		places.add(new PlaceTypeItem(resources.getString(R.string.caption_school) + "/" + resources.getString(R.string.caption_university), "school|university"));
		places.add(new PlaceTypeItem(resources.getString(R.string.caption_bank), "bank"));
		places.add(new PlaceTypeItem(resources.getString(R.string.caption_store), "store"));
		
		placeAdapter = new PlaceTypeAdapter(activity, places);
		placeSpinner.setAdapter(placeAdapter);			
		dialog.show();		
	}
	
	/**
	 * Builds the radius dialog under request code 2000. It replaces whatever dialog the shared
	 * dialog field held before.
	 */
	final void showRadiusDialog()
	{
		dialog = new CustomDialog(activity, 2000,
		getString(R.string.caption_radius), R.drawable.ic_radius_white,
		R.layout.dialog_radius, DialogOption.STYLE_OK_CANCEL);
		dialog.setCloseVisible(true);
		dialog.listener = this;
				
		View view = dialog.getContentView();
		
		radiusSeek = (SeekBar) view.findViewById(R.id.seekRadius);
		radiusText = (TextView) view.findViewById(R.id.textRadius);
		radiusText.setTypeface(typeface, Typeface.NORMAL);
		// The seek bar starts at the saved radius, for example "1500" gives progress 15.
		radius = settings.getRadius();
		radiusText.setText(radius + " meter");
		// Seek bar steps are 100 meters each
		radiusSeek.setProgress(Integer.valueOf(radius) / 100);
		radiusText.setTypeface(typeface, Typeface.NORMAL);		
		// The listener keeps radiusText in step with the seek bar. onDialogButton reads the text,
		// not the seek bar, so this link carries the chosen value.
		radiusSeek.setOnSeekBarChangeListener(new RadiusSeekListener(this));		
		dialog.show();				
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		locationTracker = new LocationTracker(activity);
		
		// Without a usable location tracker, the region coordinates stored in settings become the
		// search origin.
		if (locationTracker.canGetLocation())
		{
			latitude = locationTracker.getLatitude();
		    longitude = locationTracker.getLongitude();
		}
		else
		{
			latitude = settings.getRegionLatitude();
		    longitude = settings.getRegionLongitude();
		}
				
		View view = inflater.inflate(R.layout.fragment_map, container, false);				
		btnRadius = (ImageButton) view.findViewById(R.id.btnRadius);
		btnSearch = (ImageButton) view.findViewById(R.id.btnSearchMap);	
		btnRadius.setBackgroundResource(settings.getThemeCircle());
		btnSearch.setBackgroundResource(settings.getThemeCircle());
	
		// Any failure while setting up the map is printed and swallowed, so the view is still
		// returned with its buttons working.
		try
		{	
			if (map == null)
			{	
				// getMap can return null, for example when map services are unavailable, hence the
				// null check below.
				map = ((SupportMapFragment) getSupportChildFragmentManager().findFragmentById(R.id.frag_map)).getMap();				
			}
			
			if (map != null)
			{			
				map.setMyLocationEnabled(true);				
				LatLng latLng = new LatLng(latitude, longitude);
				// Zoom 14 centred on the chosen coordinates. onItems repeats this same setup after
				// clearing the map.
				map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));				
				map.addMarker(new MarkerOptions().title(activity.getString(R.string.caption_your_location))
				.snippet(String.valueOf(latitude) + ", " + String.valueOf(longitude))
				.position(latLng));				
			}
			
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}		
		
		// Wired after the try block so the buttons respond even when map setup threw.
		btnSearch.setOnClickListener(new SearchPlaceClickListener(this));
		btnRadius.setOnClickListener(new RadiusClickListener(this));			
		return view;
	}

	@Override
	public void onDialogButton(int requestCode, DialogOption option)
	{
		switch (requestCode)
		{
			// Place type dialog
			case 1000:
			{
				switch (option)
				{
					case BUTTON_OK:
					{
						// The selected position picks the entry of places built in
						// showPlaceDialog, for example position 4 gives "cafe|bar".
						int position = placeSpinner.getSelectedItemPosition();
						PlaceTypeItem place = (PlaceTypeItem) places.get(position);
						String type = place.getType();
						// Re-read from settings so a radius saved through the radius dialog
						// applies to this search.
						radius = settings.getRadius();
					
						placesTask = new PlaceSearchTask(activity);
						placesTask.callback = this;
						// The task gets four strings in this order: latitude, longitude, type and
						// radius, for example type "cafe|bar" with radius "1000".
						placesTask.execute(String.valueOf(latitude), String.valueOf(longitude), type, radius);
						break;
					}
					default:
					{
						// Any option other than OK closes the place dialog.
						dialog.dismiss();
						break;
					}
				}
				
				break;	
			}	
			// Radius dialog
			case 2000:
			{
				switch (option)
				{
					case BUTTON_OK:
					{
						// A text of "700 meter" leaves "700", which is then stored as the search
						// radius.
						radius = radiusText.getText().toString();
						radius = radius.replace(" meter", "");
						settings.setRadius(radius);
						break;
					}
					default:
					{
						dialog.dismiss();
						break;
					}
				}
				
				break;	
			}	
		}
		
	}

	/**
	 * Receives search results as PlaceItem objects. Clearing the map first removes the previous
	 * search's markers, and the user marker is then redrawn so it survives every search.
	 */
	@Override
	public void onItems(ArrayList items)
	{
		if (map != null)
		{
			map.clear();
			map.setMyLocationEnabled(true);
			LatLng latLng = new LatLng(latitude, longitude);
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
			map.addMarker(new MarkerOptions().title(activity.getString(R.string.caption_your_location))
			.snippet(String.valueOf(latitude) + ", " + String.valueOf(longitude))
			.position(latLng));
			
			// A null list leaves only the user marker on the map. Null entries are skipped one by
			// one below.
			if (items != null)
			{	
				for (int i = 0; i < items.size(); i++)
				{
					PlaceItem place = (PlaceItem) items.get(i);
					
					if (place != null)
					{
						double lat = place.getLatitude();
						double lon = place.getLongitude();					
						String name = place.getName();
						String address = place.getAddress();
						// The camera moves to each place in turn, so it ends on the last non-null
						// place in the list.
						map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 14));
										
						// Marker hue follows the selected theme
						float markerColor = BitmapDescriptorFactory.HUE_AZURE;
						
					   // Theme indexes 0 to 14 each choose a hue. Any other value keeps the azure
					   // default set above.
					   switch (settings.getTheme())
					   {
					       case 0:
					       {
					    	   markerColor = BitmapDescriptorFactory.HUE_ROSE;
					    	   break;
					       }
					       case 1:
					       {
					    	   markerColor = BitmapDescriptorFactory.HUE_GREEN;
					    	   break;
					       }
					       case 2:
					       {
					    	   markerColor = BitmapDescriptorFactory.HUE_AZURE;
					    	   break;
					       }
					       case 3:
					       {
					    	   markerColor = BitmapDescriptorFactory.HUE_ORANGE;
					    	   break;
					       }
					       case 4:
					       {
					    	   markerColor = BitmapDescriptorFactory.HUE_MAGENTA;
					    	   break;
					       }
					       case 5:
					       {
					    	   markerColor = BitmapDescriptorFactory.HUE_VIOLET;
					    	   break;
					       }
					       case 6:
					       {
					    	   markerColor = BitmapDescriptorFactory.HUE_CYAN;
					    	   break;
					       }
					       case 7:
					       {
					    	   markerColor = BitmapDescriptorFactory.HUE_YELLOW;
					    	   break;
					       }
				   
					       case 8:
					       {
					    	   markerColor = BitmapDescriptorFactory.HUE_VIOLET;
					    	   break;
					       }
					       case 9:
					       {
					    	   markerColor = BitmapDescriptorFactory.HUE_BLUE;
					    	   break;
					       }
					       case 10:
					       {
					    	   markerColor = BitmapDescriptorFactory.HUE_GREEN;
					    	   break;
					       }
					       case 11:
					       {
					    	   markerColor = BitmapDescriptorFactory.HUE_ORANGE;
					    	   break;
					       }
					       case 12:
					       {
					    	   markerColor = BitmapDescriptorFactory.HUE_MAGENTA;
					    	   break;
					       }
					       case 13:
					       {
					    	   markerColor = BitmapDescriptorFactory.HUE_ROSE;
					    	   break;
					       }
					       case 14:
					       {
					    	   markerColor = BitmapDescriptorFactory.HUE_AZURE;
					    	   break;
					       }
					   }				
			
					   // Place markers are drawn at 0.7 alpha, so overlapping markers stay partly
					   // visible.
					   map.addMarker(new MarkerOptions().position(new LatLng(lat, lon)).title(name)
					   .snippet(address)
					   .icon(BitmapDescriptorFactory.defaultMarker(markerColor))
					   .alpha(.7f));			
					}		    
				}	
			}
		}		
	}		
	
	/**
	 * super is called first. The child map fragment is then removed only when a map was obtained,
	 * and any exception is printed.
	 */
	@Override
	public void onDestroyView()
	{
		try
		{
			super.onDestroyView();
			
			if (map != null)
			{		
				getSupportChildFragmentManager().beginTransaction().remove(getSupportChildFragmentManager().findFragmentById(R.id.frag_map)).commit();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}	
	}

}
