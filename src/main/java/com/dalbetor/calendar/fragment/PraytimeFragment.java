/*
 * Shows the prayer-time grids that MainActivity builds, under the name of the current location. It
 * also runs the dialogs that change the location, calculation angles and minute adjustments. Each
 * dialog is created with a numeric id: 2000 is the coordinate entry form, 4000 the saved-place
 * list, 5000 the address search, 7001 the angles and 7002 the minute offsets. onDialogButton picks
 * the handler by that id, and a save writes to CalendarSettings or CalendarDatabase and then calls
 * refreshView. GPS detection and address search both run a PlacesQueryTask whose result comes back
 * through onDetails, which stores it in shared fields and opens the coordinate form pre-filled.
 * One dialog field holds whichever dialog was opened last, and the handlers dismiss that one.
 */
package com.dalbetor.calendar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.activity.PraytimeNotifActivity;
import com.dalbetor.calendar.adapter.PrayTimeAdapter;
import com.dalbetor.calendar.adapter.PrayerAdapter;
import com.dalbetor.calendar.adapter.LocationAdapter;
import com.dalbetor.calendar.listener.DetailsCallback;
import com.dalbetor.calendar.listener.DialogListener;
import com.dalbetor.calendar.model.RegionItem;
import com.dalbetor.calendar.service.CalendarService;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.calendar.util.CustomToast;
import com.dalbetor.calendar.util.DialogOption;
import com.dalbetor.calendar.util.FontManager;
import com.dalbetor.calendar.util.LocationTracker;
import com.dalbetor.calendar.util.MessageDialog;
import com.dalbetor.calendar.util.CustomDialog;
import com.dalbetor.calendar.util.PlacesQueryTask;
import com.dalbetor.hijri.calendar.R;
import app.calendar.date.DateFormatter;
import app.calendar.db.CalendarDatabase;
import app.calendar.db.Place;
import app.calendar.type.Region;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the DialogListener for every dialog it opens and as the DetailsCallback for the place
 * lookups it starts.
 */
public class PraytimeFragment extends Fragment implements DialogListener, DetailsCallback {
	
	/**
	 * Both grid adapters come from MainActivity; this fragment only attaches them and refetches
	 * praytimeAdapter after each schedule reload.
	 */
	private PrayTimeAdapter labelAdapter;
	private PrayerAdapter praytimeAdapter;
	
	/**
	 * Working copies of location and calculation values; the dialogs fill them from preferences
	 * and write them back to preferences on OK.
	 */
	private double timezone;
    private double latitude;
    private double longitude;
    private double altitude;
    private double fajrAngle;
    private double thuluAngle;
    private double dhuhaAngle;
    private double ihtiyatAngle;
    private double dhuhurAngle;
    private double asharAngle;
    private int    asrMinutes;
    private int    maghribMinutes;
    private int    ishaMinutes;
    private double isyaAngle;
    private double imsakAngle;
    private int    fajrMinutes;
    private int    dhuhurMinutes;
    
    /**
     * Offsets in hours, in the same order as the entries of the timezone spinner: saveLocation
     * reads the spinner position as an index here, and showLocationDialog maps an offset back to a
     * position. For example, +7 is index 23 and +8 is index 24. Inserting or reordering a value
     * without changing the spinner shifts every saved timezone.
     */
    private double[] timezoneValues = new double[] { 
    	-11d, -10d, -8d, -7d, -6d, -5d,
        -4.5d, -4d, -3d, -2.5d, -2d, -1d,
        0d, 1d, 2d, 3d, 4d, 4.5d,
        5d, 5.5d, 5.75d, 6d, 6.5d, 7d,
        8d, 9d, 9.5d, 10d, 11d, 12d, 13d
    };
	
	/**
	 * View references into whichever dialog was built most recently; they are only valid while
	 * that dialog is the current one.
	 */
	private Spinner timezoneSpinner;
	private Spinner highSpinner;
	private Spinner shubuhSpinner;
	private Spinner dhuhurAngleSpinner;
	private Spinner asharSpinner;
	private Spinner isyaSpinner;
	private Spinner thuluSpinner;
	private Spinner dhuhaSpinner;
	private Spinner ihtiyatSpinner;
	private Spinner imsakSpinner;
	private Spinner fajrSpinner;
	private Spinner dhuhurMinuteSpinner;
	private Spinner asrSpinner;
	private Spinner maghribSpinner;
	private Spinner ishaSpinner;
	private EditText latitudeInput;
	private EditText longitudeInput;
	private EditText regionIdInput;
	private EditText regionNameInput;	
	private EditText searchInput;
	/**
	 * Shared between the GPS lookup, the search lookup, onDetails and the coordinate dialog, so
	 * the last writer decides what the form shows.
	 */
	private String regionId;
	private String latitudeText;
	private String longitudeText;
	
	ListView locationList;

	ArrayList<RegionItem> regionItems;
	LocationAdapter adpLocation;
	/**
	 * Progress dialog shown while a PlacesQueryTask runs; onDetails dismisses it.
	 */
	private CustomDialog loadingDialog;
    private PlacesQueryTask grabTask;
    private RelativeLayout locationLayout;
    private TextView locationText;
    /**
     * Spinner position of the timezone; it keeps its previous value when no offset in
     * timezoneValues matches.
     */
    private int selectedIndex = 0;
    /**
     * Only values above zero make loadLocations mark an extra item, so index 0 is never marked by
     * that step.
     */
    int selectedLocationIndex = 0;
	private Typeface typeface;
	
    ImageButton locationButton;
    ImageButton extensionButton;
    
	/**
	 * Stored as the current region when the location list dialog (4000) is confirmed with OK.
	 */
	String selectedRegionId = "";
	
	/**
	 * Single slot reused by every dialog this fragment opens; onDialogButton dismisses whatever it
	 * holds at the time.
	 */
	private CustomDialog dialog;
	private LocationTracker gpsTracker;
	private String strAction;
	MainActivity mainActivity;
    private CalendarSettings preferences;
    private CalendarDatabase placeDb;
	private Region region;
	private GridView labelGrid;
	private GridView praytimeGrid;
	private String regionName;
	
	/**
	 * Leaves mainActivity and preferences null, and onCreateView dereferences both, so a view can
	 * only be built from an instance made with the Activity constructor.
	 */
	public PraytimeFragment() {
	}

	/**
	 * The Activity must be a MainActivity, or the cast throws. The region and the displayed name
	 * are read once here; refreshView rereads the name later but not the region.
	 */
	public PraytimeFragment(Activity activity){
		mainActivity = (MainActivity)activity;
		preferences = new CalendarSettings(activity);
		placeDb = new CalendarDatabase(activity);
		region = preferences.getCountry();
		regionName = preferences.getRegionCode();
	}
	
 	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Asks MainActivity to recompute the schedule first, so the adapters fetched next reflect
		// the current settings.
		mainActivity.loadPrayerSchedule();
		
		labelAdapter = mainActivity.getPrayerHeaderAdapter();
		praytimeAdapter = mainActivity.getPrayerAdapter();
		typeface = new FontManager(mainActivity).getRegularFont();
		 
		View rootView = inflater.inflate(R.layout.fragment_praytime, container, false);
		
		labelGrid = (GridView) rootView.findViewById(R.id.grdLabelPray);
		praytimeGrid = (GridView) rootView.findViewById(R.id.grdPraytime);
		locationText = (TextView)rootView.findViewById(R.id.txtLocation);
		locationLayout = (RelativeLayout)rootView.findViewById(R.id.relLocation);
		locationButton = (ImageButton)rootView.findViewById(R.id.btnLocation);
		locationButton.setBackgroundResource(preferences.getThemeCircle());
		extensionButton = (ImageButton)rootView.findViewById(R.id.btnExtension);
		extensionButton.setBackgroundResource(preferences.getThemeCircle());
		locationLayout.setBackgroundResource(preferences.getSelectorDrawable());
		
		locationText.setTypeface(typeface,Typeface.BOLD);
		locationText.setText(regionName);
		
		if(labelAdapter != null)
			labelGrid.setAdapter(labelAdapter);
		
		if(praytimeAdapter != null)
			praytimeGrid.setAdapter(praytimeAdapter);
		
		// Each adapter is attached only when MainActivity returned one, so a missing schedule
		// leaves the grid empty instead of failing.
		praytimeGrid.invalidate();
		
		// Both buttons get listeners that hold this fragment.
		locationButton.setOnClickListener(new PrayMenuListener(this));
		extensionButton.setOnClickListener(new ExtMenuListener(this));
		
		return rootView;
	}
	
	/**
	 * Opens the notification settings screen as a separate activity.
	 */
	final void openNotification() {			
		Intent iNotif = new Intent(mainActivity, PraytimeNotifActivity.class);
		startActivity(iNotif);
    }
    
    /**
     * Runs after every saved change. It rereads the region name, rebuilds the schedule, swaps in
     * the new adapter and restarts CalendarService, so the service recomputes with the same new
     * settings the grid shows.
     */
    private void refreshView(){
    	regionName = preferences.getRegionCode();
    	mainActivity.loadPrayerSchedule();
		praytimeAdapter = mainActivity.getPrayerAdapter();
		
		locationText.setText(regionName);
		
		if(praytimeAdapter != null)
			praytimeGrid.setAdapter(praytimeAdapter);
		
		startCalendarService();
		
		praytimeGrid.invalidate();
    }
    
	/**
	 * Rounds to four decimals by formatting and reparsing; for example, 3.14159265 becomes
	 * "3.1416" and then 3.1416. DecimalFormat rounds half-even by default. If parsing fails, the
	 * unrounded input is returned.
	 */
	private double roundValue(double value){
		double dval = value;
		try {
    		DecimalFormat coordFormat = new DecimalFormat("0.0000");
    		DecimalFormatSymbols coordSymbols = new DecimalFormatSymbols();
    		
    		// Forcing '.' matters because Double.valueOf only accepts a dot. A locale that uses a
    		// comma would otherwise produce "3,1416" and fall into the catch.
    		coordSymbols.setDecimalSeparator('.');
    		coordFormat.setDecimalFormatSymbols(coordSymbols);
    		
		    dval = Double.valueOf(coordFormat.format(value));
		} catch (NumberFormatException nfe) { }
		return dval;
	}
    
	/**
	 * Appends to regionItems, so loadLocations must have created the list first.
	 */
	private void addLocationItem(String region, 
			String regionId, 
			String locationText, 
			int iconId, 
			int selected, 
			double latitude, 
			double longitude, 
			double timezone){
		RegionItem item = new RegionItem(region, regionId, locationText, iconId, selected, latitude, longitude, timezone);
		regionItems.add(item);
	}
	
	/**
	 * Builds the coordinate form as dialog 2000 and fills it from the shared fields set by GPS,
	 * search or the list. Its OK handler reads the inputs and the timezone spinner back through
	 * the fields assigned here.
	 */
	private void showLocationDialog(){
		dialog = new CustomDialog(mainActivity,
				2000,
				mainActivity.getString(R.string.caption_location),
				R.layout.dialog_gps,
				DialogOption.STYLE_OK_CANCEL); 
		dialog.setCloseVisible(true);
		dialog.listener = this;
		
		View contentView = dialog.getContentView();
		
		TextView lblRegionId = (TextView) contentView.findViewById(R.id.txtLabelRegionId);
		TextView lblLongitude = (TextView) contentView.findViewById(R.id.txtLabelLongitude);
		TextView lblLatitude = (TextView) contentView.findViewById(R.id.txtLabelLatitude);
		TextView lblTimezone = (TextView) contentView.findViewById(R.id.txtLabelTimezone);
		TextView lblRegionName = (TextView) contentView.findViewById(R.id.txtLabelRegionName);
		
		lblRegionId.setTypeface(typeface);
		lblLongitude.setTypeface(typeface);
		lblLatitude.setTypeface(typeface);
		lblTimezone.setTypeface(typeface);
		lblRegionName.setTypeface(typeface);
		
		regionIdInput = (EditText) contentView.findViewById(R.id.txtRegionId);
		regionNameInput = (EditText) contentView.findViewById(R.id.txtRegionName);
		longitudeInput = (EditText) contentView.findViewById(R.id.txtLongitude);
		latitudeInput = (EditText) contentView.findViewById(R.id.txtLatitude);
		timezoneSpinner = (Spinner) contentView.findViewById(R.id.spinTimezone);
		
		// regionId must be non-null at this point; an empty id means the lookup found no place
		// code, so a placeholder id and the "unknown" caption are shown instead.
		if(!regionId.equals("")){
			if(regionIdInput != null) regionIdInput.setText(regionId);
			if(regionNameInput != null) regionNameInput.setText(regionName);
			if(longitudeInput != null) longitudeInput.setText(longitudeText);
			if(latitudeInput != null) latitudeInput.setText(latitudeText);
		}else{
			String unknown = getResources().getString(R.string.caption_unknow);
			if(regionIdInput != null) regionIdInput.setText("000.00.00.0000");
			if(regionNameInput != null) regionNameInput.setText(unknown);
			// Coordinates are filled in both branches, so a GPS fix without a place code still
			// pre-fills latitude and longitude.
			if(longitudeInput != null) longitudeInput.setText(longitudeText);
			if(latitudeInput != null) latitudeInput.setText(latitudeText);
		}
		
		// A stored offset of exactly 0 cannot be told apart from an unset one, so UTC+0 is also
		// replaced by the device default in the next step.
		timezone = preferences.getRegionTimezone();
		
		if(timezone == 0){
			timezone = new DateFormatter().getDefaultTimezone();
		}
		
		// Some regions always use a fixed timezone
		switch (region) {
		case MALAYSIA:
			timezone = 8;
			break;
		case SINGAPORE:
			timezone = 8;
			break;
		case BRUNEI:
			timezone = 8;
			break;
		case PHILIPPINES:
			timezone = 8;
			break;
		case VIETNAM:
			timezone = 7;
			break;
		case CHINA:
			timezone = 8;
			break;
		default:
			break;
		}

		 // Linear search over the offsets; there is no break, but the values are distinct, so at
		 // most one index matches.
		 for(int i=0; i < timezoneValues.length; i++){
			 if(timezone == timezoneValues[i]){
				 selectedIndex = i;
			 }
		 }

		// Select timezone
		timezoneSpinner.setSelection(selectedIndex);
		
		dialog.show();
	}
	
	/**
	 * Needs a location provider and a network connection. With a fix of exactly (0, 0), nothing
	 * further happens and no dialog appears.
	 */
	final void detectLocation(){
		gpsTracker = new LocationTracker(mainActivity);
		if (gpsTracker.canGetLocation()){
			try{
				// Rounded before use, so the task and the form both get four-decimal coordinates.
				latitude = roundValue(gpsTracker.getLatitude());
				longitude = roundValue(gpsTracker.getLongitude());
				
				latitudeText = String.valueOf(latitude);
				longitudeText = String.valueOf(longitude);
				
				if (preferences.isNetworkConnected()) {
				    if(latitude != 0 || longitude != 0){
					    String strRadius = preferences.getRadius();
					    regionId = preferences.getRegion();
					    latitudeText = String.valueOf(latitude);
					    longitudeText = String.valueOf(longitude);
					    
					    // The progress dialog stays up until onDetails dismisses it when the
					    // lookup result arrives.
					    loadingDialog = new CustomDialog(mainActivity, 1000,
						          mainActivity.getResources().getString(R.string.caption_process), 
						          mainActivity.getResources().getString(R.string.label_splash_grab));
						 loadingDialog.show();
						 
					    grabTask = new PlacesQueryTask(mainActivity);
					    grabTask.callback = this;
					    // The task takes its parameters in this order: latitude, longitude,
					    // current region id, then the search radius.
					    grabTask.execute(new String[]{latitudeText, 
					    							longitudeText, 
					    							regionId, 
					    							strRadius});
				    }
				}else{
					// Built with id 1000, which onDialogButton does not handle, so its button
					// falls to the default branch.
					MessageDialog msgDialog = new MessageDialog(mainActivity, 1000,
							mainActivity.getString(R.string.caption_attention),
							mainActivity.getString(R.string.label_alert_connect),
							DialogOption.STYLE_OK_ONLY, DialogOption.TYPE_WARNING);
					msgDialog.listener = this;
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}else{
			MessageDialog msgDialog = new MessageDialog(mainActivity, 1000,
					mainActivity.getString(R.string.caption_attention),
					mainActivity.getString(R.string.label_alert_gps),
					DialogOption.STYLE_OK_ONLY, DialogOption.TYPE_WARNING);
			msgDialog.listener = this;
		}
	}
	
	/**
	 * Opens the address search as dialog 5000; only the search field is kept, for the OK handler
	 * to read.
	 */
	final void showSearchDialog(){
		dialog = new CustomDialog(mainActivity,
				5000,
				getString(R.string.caption_address),
				R.drawable.ic_search_white,
				R.layout.dialog_search,
				DialogOption.STYLE_OK_CANCEL); 
		dialog.setCloseVisible(true);
		dialog.listener = this;
		
		View contentView = dialog.getContentView();
		
		TextView lblSearch = (TextView) contentView.findViewById(R.id.txtLabelSearch);
		lblSearch.setTypeface(typeface);
		
		searchInput = (EditText) contentView.findViewById(R.id.editSearch);
		
		dialog.show();
	}
	
	/**
	 * Fills the list dialog with the saved places of the current country. The place whose code
	 * equals the stored region code, after trimming both, gets selected = 1. locationList must
	 * already point into the dialog, which showLocationListDialog ensures by assigning it first.
	 */
	private void loadLocations(){
		try {
    		int regionIcon = R.drawable.ic_place_black;
			regionItems = new ArrayList();
			
			regionId = preferences.getRegion();
			String strRegionName = preferences.getRegionCode();
			
			// The database is closed right after the query, before the list is built, so the loop
			// works only on the returned objects.
			placeDb.open();
			List<Place> arrPlace = placeDb.getPlaces(region.getCode());
			placeDb.close();
			
			Log.i("count", "" + arrPlace.size());
			
			for (int i = 0; i < arrPlace.size(); i++) {
				int isSelected = 0;
				String strRegionCode = arrPlace.get(i).getCode();
				String strRegionKey = arrPlace.get(i).getName();
				double lat = arrPlace.get(i).getLatitude();
				double lon = arrPlace.get(i).getLongitude();
				
				// Same four-decimal rounding as roundValue, done inline. The rounded values are
				// only used for the label; the item receives the raw coordinates.
				DecimalFormat coordFormat = new DecimalFormat("0.0000");
        		DecimalFormatSymbols coordSymbols = new DecimalFormatSymbols();
        		
        		coordSymbols.setDecimalSeparator('.');
        		coordFormat.setDecimalFormatSymbols(coordSymbols);
        		
        		String regionLat = coordFormat.format(lat);
        		String regionLon = coordFormat.format(lon);
				double locationLatitude = Double.valueOf(regionLat);
				double locationLongitude = Double.valueOf(regionLon);
				double timezone = arrPlace.get(i).getTimezone();
				
				// Longitude comes first in the label; for example, lon 106.8456, lat -6.2088 gives
				// " (106.8456 | -6.2088)".
				String strLocationText = " (" + String.valueOf(locationLongitude) + " | " + String.valueOf(locationLatitude) + ")";
				// A null stored code leaves every item unselected.
				if(strRegionName != null){
					if(strRegionName.trim().equals(strRegionCode.trim())){
						isSelected = 1;
					}
				}
				
				addLocationItem(strRegionKey, 
						strRegionCode, 
						strLocationText, 
						regionIcon, 
						isSelected, 
						lat, 
						lon, 
						timezone);
			}
			
			adpLocation = new LocationAdapter(mainActivity, regionItems);
			locationList.setAdapter(adpLocation);
			locationList.invalidate();

			// Runs after the adapter is set, so the change shows only when the list next redraws.
			// An index past the end of the list throws and is swallowed by the catch below.
			if (selectedLocationIndex > 0) {
				regionItems.get(selectedLocationIndex).setSelected(1);
			}
				
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens dialog 4000 with the saved places; pressing OK stores selectedRegionId as the region.
	 */
	final void showLocationListDialog() {
		dialog = new CustomDialog(mainActivity, 
				4000,
				mainActivity.getString(R.string.caption_location), 
				R.layout.dialog_location,
				DialogOption.STYLE_OK_CANCEL); 
		dialog.setCloseVisible(true);
		dialog.listener = this;
		dialog.setCancelable(true);

		View view = dialog.getContentView();

		locationList = (ListView) view.findViewById(R.id.lvwLocation);

		// Must follow the locationList assignment, because loadLocations sets its adapter.
		loadLocations();

		locationList.setOnItemClickListener(new RegionItemClickListener(this));

		dialog.show();
	}
	
	/**
	 * Opens dialog 7001. Every spinner is preset from preferences by comparing its item text with
	 * the stored value. A spinner with no match keeps its default position.
	 */
	final void showAngleDialog(){
		dialog = new CustomDialog(mainActivity, 
				7001,
				mainActivity.getString(R.string.caption_angle), 
				R.layout.dialog_angle,
				DialogOption.STYLE_OK_CANCEL);
		dialog.setCloseVisible(true);
		dialog.listener = this;
		dialog.setCancelable(true);

		View view = dialog.getContentView();

		TextView advance1 = (TextView) view.findViewById(R.id.lblAdvance1);
		TextView advance2 = (TextView) view.findViewById(R.id.lblAdvance2);
		TextView advance3 = (TextView) view.findViewById(R.id.lblAdvance3);
		TextView advance4 = (TextView) view.findViewById(R.id.lblAdvance4);
		TextView advance10 = (TextView) view.findViewById(R.id.lblAdvance10);
		TextView advance5 = (TextView) view.findViewById(R.id.lblAdvance5);
		TextView advance7 = (TextView) view.findViewById(R.id.lblAdvance7);
		TextView advance8 = (TextView) view.findViewById(R.id.lblAdvance8);
		TextView advance9 = (TextView) view.findViewById(R.id.lblAdvance9);
				
		advance1.setTypeface(typeface);
		advance2.setTypeface(typeface);
		advance3.setTypeface(typeface);
		advance4.setTypeface(typeface);
		advance5.setTypeface(typeface);
		advance7.setTypeface(typeface);
		advance8.setTypeface(typeface);
		advance9.setTypeface(typeface);
		advance10.setTypeface(typeface);
		
		highSpinner = (Spinner) view.findViewById(R.id.spinHigh);
		shubuhSpinner = (Spinner) view.findViewById(R.id.spinShubuh);
		dhuhurAngleSpinner = (Spinner) view.findViewById(R.id.spinDhuhur);
		asharSpinner = (Spinner) view.findViewById(R.id.spinAshar);
		isyaSpinner = (Spinner) view.findViewById(R.id.spinIsya);
		thuluSpinner = (Spinner) view.findViewById(R.id.spinThulu);
		dhuhaSpinner = (Spinner) view.findViewById(R.id.spinDhuha);
		ihtiyatSpinner = (Spinner) view.findViewById(R.id.spinIhtiyat);
		imsakSpinner = (Spinner) view.findViewById(R.id.spinImsak);

		altitude = preferences.getAltitude();
		fajrAngle = preferences.getFajrAngle();
		thuluAngle = preferences.getThulu();
		dhuhaAngle = preferences.getDhucha();
		ihtiyatAngle = preferences.getIhtiyat();
		dhuhurAngle = preferences.getDhuhur();
    	asharAngle = preferences.getAshar();
    	isyaAngle = preferences.getIsya();
    	imsakAngle = preferences.getImsak();
    	
    	// Most angles are compared as their truncated integer text, so a stored 18.5 looks for
    	// "18". Only the dhuha angle below uses the full double text, such as "4.5" or "4.0".
    	for (int i = 0; i < imsakSpinner.getAdapter().getCount(); i++){ 
    	   if (imsakSpinner.getAdapter().getItem(i).toString().equals(String.valueOf((int)imsakAngle))){
    		   imsakSpinner.setSelection(i);
    		   break;
    	   }
    	}
    	 
    	for (int i = 0; i < ihtiyatSpinner.getAdapter().getCount(); i++){ 
    	   if (ihtiyatSpinner.getAdapter().getItem(i).toString().equals(String.valueOf((int)ihtiyatAngle))){
    		   ihtiyatSpinner.setSelection(i);
    		   break;
    	   }
    	}
    	 
    	for (int i = 0; i < dhuhaSpinner.getAdapter().getCount(); i++){ 
    	   if (dhuhaSpinner.getAdapter().getItem(i).toString().equals(String.valueOf(dhuhaAngle))){
    		   dhuhaSpinner.setSelection(i);
    		   break;
    	   }
    	}
    	 
    	for (int i = 0; i < thuluSpinner.getAdapter().getCount(); i++){  
    	   if (thuluSpinner.getAdapter().getItem(i).toString().equals(String.valueOf((int)thuluAngle))){
    		   thuluSpinner.setSelection(i);
    		   break;
    	   }
    	}
    	  
    	for (int i = 0; i < isyaSpinner.getAdapter().getCount(); i++){ 
    	   if (isyaSpinner.getAdapter().getItem(i).toString().equals(String.valueOf((int)isyaAngle))){
    		   isyaSpinner.setSelection(i);
    		   break;
    	   }
    	}
    	 
    	for (int i = 0; i < asharSpinner.getAdapter().getCount(); i++){  
    	   if (asharSpinner.getAdapter().getItem(i).toString().equals(String.valueOf((int)asharAngle))){
    		   asharSpinner.setSelection(i);
    		   break;
    	   }
    	}
    	 
    	for (int i = 0; i < dhuhurAngleSpinner.getAdapter().getCount(); i++){  
    	   if (dhuhurAngleSpinner.getAdapter().getItem(i).toString().equals(String.valueOf((int)dhuhurAngle))){
    		   dhuhurAngleSpinner.setSelection(i);
    		   break;
    	   }
    	}
    	  
    	for (int i = 0; i < highSpinner.getAdapter().getCount(); i++){  
    	   if (highSpinner.getAdapter().getItem(i).toString().equals(String.valueOf((int)altitude))){
    		   highSpinner.setSelection(i);
    		   break;
    	   }
    	}
    	 
    	for (int i = 0; i < shubuhSpinner.getAdapter().getCount(); i++){ 
    	   if (shubuhSpinner.getAdapter().getItem(i).toString().equals(String.valueOf((int)fajrAngle))){
    		   shubuhSpinner.setSelection(i);
    		   break;
    	   }
    	}

		// These minute offsets are read here too, although this dialog has no spinners for them.
		fajrMinutes = preferences.getAddShubuh();
        dhuhurMinutes = preferences.getAddDhuhur();
        asrMinutes = preferences.getAddAshar();
        maghribMinutes = preferences.getAddMaghrib();
        ishaMinutes = preferences.getAddIsya();
        
		dialog.show();
	}

	/**
	 * Opens dialog 7002 with the five minute spinners, each preset to the stored offset by
	 * matching its decimal text.
	 */
	final void showMinuteDialog() {
		
		dialog = new CustomDialog(mainActivity, 
				7002,
				mainActivity.getString(R.string.caption_add_minutes), 
				R.layout.dialog_add_minute,
				DialogOption.STYLE_OK_CANCEL); 
		
		dialog.setCloseVisible(true);
		dialog.listener = this;
		dialog.setCancelable(true);

		View view = dialog.getContentView();

		TextView advance1 = (TextView) view.findViewById(R.id.lblAdvance1);
		TextView advance2 = (TextView) view.findViewById(R.id.lblAdvance2);
		TextView advance3 = (TextView) view.findViewById(R.id.lblAdvance3);
		TextView advance4 = (TextView) view.findViewById(R.id.lblAdvance4);
		TextView advance5 = (TextView) view.findViewById(R.id.lblAdvance5);
		
		advance1.setTypeface(typeface);
		advance2.setTypeface(typeface);
		advance3.setTypeface(typeface);
		advance4.setTypeface(typeface);
		advance5.setTypeface(typeface);
				
		fajrSpinner = (Spinner) view.findViewById(R.id.spinFajr);
		dhuhurMinuteSpinner = (Spinner) view.findViewById(R.id.spinDhuhr);
		asrSpinner = (Spinner) view.findViewById(R.id.spinAsr);
		maghribSpinner = (Spinner) view.findViewById(R.id.spinMaghrib);
		ishaSpinner = (Spinner) view.findViewById(R.id.spinIsha);

		fajrMinutes = preferences.getAddShubuh();
        dhuhurMinutes = preferences.getAddDhuhur();
        asrMinutes = preferences.getAddAshar();
        maghribMinutes = preferences.getAddMaghrib();
        ishaMinutes = preferences.getAddIsya();
        
    	for (int i = 0; i < ishaSpinner.getAdapter().getCount(); i++){ 
    	   if (ishaSpinner.getAdapter().getItem(i).toString().equals(String.valueOf(ishaMinutes))){
    		   ishaSpinner.setSelection(i);
    		   break;
    	   }
    	}
    	 
    	for (int i = 0; i < maghribSpinner.getAdapter().getCount(); i++){ 
    	   if (maghribSpinner.getAdapter().getItem(i).toString().equals(String.valueOf(maghribMinutes))){
    		   maghribSpinner.setSelection(i);
    		   break;
    	   }
    	}
    	 
    	for (int i = 0; i < asrSpinner.getAdapter().getCount(); i++){ 
    	   if (asrSpinner.getAdapter().getItem(i).toString().equals(String.valueOf(asrMinutes))){
    		   asrSpinner.setSelection(i);
    		   break;
    	   }
    	}
    	 
    	for (int i = 0; i < dhuhurMinuteSpinner.getAdapter().getCount(); i++){ 
    	   if (dhuhurMinuteSpinner.getAdapter().getItem(i).toString().equals(String.valueOf(dhuhurMinutes))){
    		   dhuhurMinuteSpinner.setSelection(i);
    		   break;
    	   }
    	}
    	 
    	for (int i = 0; i < fajrSpinner.getAdapter().getCount(); i++){ 
    	   if (fajrSpinner.getAdapter().getItem(i).toString().equals(String.valueOf(fajrMinutes))){
    		   fajrSpinner.setSelection(i);
    		   break;
    	   }
    	}
    	
		dialog.show();
	}
 	
	
	/**
	 * Asks CalendarService to refresh the prayer times via the action string, then sets the
	 * "RefreshPraytime" preference to 0.
	 */
	private void startCalendarService(){
		strAction = getString(R.string.extra_action_praytime);
		Intent service = new Intent(mainActivity, CalendarService.class);
		service.setAction(strAction);
		mainActivity.startService(service);
    	preferences.setIntPreference("RefreshPraytime",0);
    }
    
    /**
     * Stores a place typed or found by the user for the current country and makes it the current
     * region, then redraws. Expects the coordinate dialog's timezone spinner to still exist,
     * because it reads the chosen offset from it.
     */
    private void saveLocation(String lat, String lon, String locationId, String strLocationName){
    	try {
			// Save location & timezone 
			placeDb.open();
			// Accepts a comma typed as the decimal separator, so "101,6869" parses as 101.6869.
			// Any parse failure goes to the catch below, so nothing is inserted, the view is not
			// refreshed and a toast tells that the save failed.
			String latitudeText = lat.replace(",", ".");
		    String longitudeText = lon.replace(",", ".");
		    
		    // The spinner position indexes timezoneValues directly, so the spinner and the array
		    // must have the same number of entries in the same order.
		    selectedIndex = timezoneSpinner.getSelectedItemPosition();
			timezone = timezoneValues[selectedIndex];
			
			latitude = Double.parseDouble(latitudeText);
        	longitude = Double.parseDouble(longitudeText);
        	
        	selectedIndex = timezoneSpinner.getSelectedItemPosition();
			timezone = timezoneValues[selectedIndex];
			
			// An empty id skips both the insert and the region change, but the view is still
			// refreshed below.
			if (locationId.length() > 0) {
				placeDb.insertPlace(locationId, locationId,
						strLocationName, latitude, longitude, timezone,
						region.getCode());
				// Save as current location
				preferences.setRegion(locationId);
				
			}
			placeDb.close();
			
			refreshView();
			
		} catch (Exception e) {
			// The database is closed again here, so a failure after the open does not leave it
			// open.
			e.printStackTrace();
			placeDb.close();
			new CustomToast(mainActivity, getString(R.string.caption_save_fail), R.drawable.ic_save_white);
		}
    }
	
	/***
	 * Handles the buttons of the dialogs opened by this fragment
	 */
	@Override
	public void onDialogButton(int dialogId, DialogOption option) {
		// Each case matches an id passed to a CustomDialog constructor above; ids without a case,
		// such as 1000, are ignored.
		switch (dialogId) {
		case 2000:
			
			switch (option) {
			case BUTTON_OK:
				
				// Reads the form before saving, because saveLocation receives the texts, not the
				// views.
				latitudeText = latitudeInput.getText().toString();
		        longitudeText = longitudeInput.getText().toString();
		        regionId = regionIdInput.getText().toString();
		        regionName = regionNameInput.getText().toString();
		        
		        saveLocation(latitudeText, longitudeText, regionId, regionName);
		        
			    // GPS is stopped only after a confirmed save; cancelling leaves the tracker as it
			    // was.
			    if(gpsTracker != null)
			        gpsTracker.stopUsingGPS();
			    
				dialog.dismiss();
				break;
				
			case BUTTON_CANCEL:
				dialog.dismiss();
				break;
				
			default:
				break;
			}
			
			break;
			
		case 4000:
			switch (option) {
			case BUTTON_OK:
				
				// Stores whatever selectedRegionId holds when OK is pressed as the current
				// region, then reloads the view.
				preferences.setRegion(selectedRegionId);
		    	
				dialog.dismiss();
				
				refreshView();
				
				break;
				
			case BUTTON_CANCEL:
				dialog.dismiss();
				break;
				
			default:
				break;
			}
			break;
			
		// The search dialog is dismissed first, and the loading dialog stays up until onDetails
		// runs. The query result then comes back through onDetails, which opens the coordinate
		// form.
		case 5000:
			switch (option) {
			case BUTTON_OK:
				dialog.dismiss();
				
				loadingDialog = new CustomDialog(mainActivity, 1000,
						mainActivity.getResources().getString(R.string.caption_process), 
						mainActivity.getResources().getString(R.string.label_splash_grab));
				loadingDialog.show();
				
			    String strAddress = searchInput.getText().toString();
			    // This constructor takes an extra argument and a single-element parameter array,
			    // unlike the four-parameter call in detectLocation.
			    grabTask = new PlacesQueryTask(mainActivity, 1);
			    grabTask.callback = this;
			    grabTask.execute(new String[]{ strAddress });
				
				break;
				
			case BUTTON_CANCEL:
				dialog.dismiss();
				break;
				
			default:
				break;
			}
			break;
			
		case 7001:
			switch (option) {
			case BUTTON_OK:
				
				// Spinner items are parsed as doubles, so their text must be numeric.
				altitude = Double.parseDouble(highSpinner.getSelectedItem().toString());
		    	fajrAngle = Double.parseDouble(shubuhSpinner.getSelectedItem().toString());
		    	thuluAngle = Double.parseDouble(thuluSpinner.getSelectedItem().toString());
		    	dhuhaAngle = Double.parseDouble(dhuhaSpinner.getSelectedItem().toString());
		    	ihtiyatAngle = Double.parseDouble(ihtiyatSpinner.getSelectedItem().toString());
		    	dhuhurAngle = Double.parseDouble(dhuhurAngleSpinner.getSelectedItem().toString());
		    	asharAngle = Double.parseDouble(asharSpinner.getSelectedItem().toString());
		    	isyaAngle = Double.parseDouble(isyaSpinner.getSelectedItem().toString());
		    	imsakAngle = Double.parseDouble(imsakSpinner.getSelectedItem().toString());
		    	
		    	// Preferences are written before refreshView, which rebuilds the schedule from
		    	// them.
		    	preferences.setAltitude(altitude);
		    	preferences.setFajrAngle(fajrAngle);
		    	preferences.setThulu(thuluAngle);
		    	preferences.setDhucha(dhuhaAngle);
		    	preferences.setIhtiyat(ihtiyatAngle);
		    	preferences.setDhuhur(dhuhurAngle);
		    	preferences.setAshar(asharAngle);
		    	preferences.setIsya(isyaAngle);
		    	preferences.setImsak(imsakAngle);
				
				dialog.dismiss();	
				refreshView();
				
				break;
				
			case BUTTON_CANCEL:
				dialog.dismiss();
				break;
				
			default:
				break;
			}
			break;
			
		case 7002:
			switch (option) {
			case BUTTON_OK:
				
				// Minute spinner items must be integer text for parseInt.
				fajrMinutes = Integer.parseInt(fajrSpinner.getSelectedItem().toString());
		        dhuhurMinutes = Integer.parseInt(dhuhurMinuteSpinner.getSelectedItem().toString());
		        asrMinutes = Integer.parseInt(asrSpinner.getSelectedItem().toString());
		        maghribMinutes = Integer.parseInt(maghribSpinner.getSelectedItem().toString());
		        ishaMinutes = Integer.parseInt(ishaSpinner.getSelectedItem().toString());
		    	
		    	preferences.setAddShubuh(fajrMinutes);		    	
		    	preferences.setAddDhuhur(dhuhurMinutes);
		    	preferences.setAddAshar(asrMinutes);
		    	preferences.setAddMaghrib(maghribMinutes);
		    	preferences.setAddIsya(ishaMinutes);
				
				dialog.dismiss();
				
				refreshView();
				
				break;
				
			case BUTTON_CANCEL:
				dialog.dismiss();
				break;
				
			default:
				break;
			}
		
			break;
			
		default:
			break;
		}
	}


	/**
	 * Receives a lookup result from either PlacesQueryTask call, copies it into the shared fields
	 * and opens the coordinate form, so the user confirms it before anything is saved. A null
	 * locationCode makes showLocationDialog throw, which the catch here only prints.
	 */
	@Override
	public void onDetails(String lat, String lng, String locationCode, String strLocationName) {

		try {
			
			if(loadingDialog != null)
				loadingDialog.dismiss();
			
			regionId = locationCode;
			regionName = strLocationName;
			longitudeText = lng;
			latitudeText = lat;
			
			showLocationDialog();
                
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
