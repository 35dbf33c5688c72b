/*
 * Shows a Qibla compass. The Qibla bearing and distance come from the stored region coordinates,
 * and the bearing has a stored declination subtracted from it. Orientation sensor headings then
 * rotate a dial and an arrow against that bearing. The play and stop listeners register and
 * unregister the sensor listener, and pause and stop also unregister it. fetchLocation takes a GPS
 * fix and runs an asynchronous PlacesQueryTask lookup; its result arrives in onDetails, which
 * opens an editable dialog. OK in that dialog (type 2000, the only type onDialogButton handles)
 * saves the place, stores the declination and refreshes the view.
 */
package com.dalbetor.calendar.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.listener.DetailsCallback;
import com.dalbetor.calendar.listener.DialogListener;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.calendar.util.CustomToast;
import com.dalbetor.calendar.util.DialogOption;
import com.dalbetor.calendar.util.FontManager;
import com.dalbetor.calendar.util.LocationTracker;
import com.dalbetor.calendar.util.MessageDialog;
import com.dalbetor.calendar.util.CustomDialog;
import com.dalbetor.calendar.util.PlacesQueryTask;
import com.dalbetor.hijri.calendar.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import app.calendar.date.DateFormatter;
import lib.hijri.core.date.QiblaCalculator;
import app.calendar.db.CalendarDatabase;

/**
* Fragment showing the Qibla compass.
*/
public class QiblaFragment extends Fragment implements DialogListener, 
		DetailsCallback {

	private QiblaCalculator qiblaCalculator;
	private CustomDialog gpsDialog;
	private CustomDialog progressDialog;
	private TextView headingText;
	private TextView degreeText;
	private TextView passText;
	private TextView distanceText;
	private ImageView arrowImage;
	ImageButton stopButton;
	/**
	 * The dial's rotation after the last update; the next dial animation starts from it, so the
	 * dial turns on from where it stopped.
	 */
	private float degreeStart = 0f;
	private float degree;
	/**
	 * The Qibla bearing minus the declination, set by updateQiblaView; updateCompass measures each
	 * heading against it.
	 */
	private float angle;
	private float declination;
	private double distance;
	ImageButton playButton;
	private ImageButton settingsButton;
	private ImageView backgroundImage;
	SensorManager sensorManager;
	CompassSensorListener sensorListener;
	LinearLayout bottomContainer;
	LinearLayout topContainer;
	private Spinner timezoneSpinner;
	private Spinner plusMinusSpinner;
	private EditText regionIdInput;
	private EditText regionNameInput;
	private EditText longitudeInput;
	private EditText latitudeInput;
	private EditText declination1Input;
	private EditText declination2Input;
	private int timezoneIndex = 0;
	private double timezoneOffset;
	private String regionId;
	private String regionName;
	private String longitudeText;
	private String latitudeText;

	private Resources resources;
	private CalendarDatabase database;
	private LocationTracker gpsLocator;
	private PlacesQueryTask locationTask;

	/**
	 * Offsets in hours, indexed in step with the timezone spinner's positions. showGpsDialog maps
	 * an offset to a position, and saveLocation maps the chosen position back to an offset.
	 */
	private double[] timezoneOffsets = { -11, -10, -8, -7, -6, -5, -4.5, -4,
			-3, -2.5, -2, -1, 0, 1, 2, 3, 4, 4.5, 5, 5.5, 5.75, 6, 6.5, 7, 8,
			9, 9.5, 10, 11, 12, 13 };
	MainActivity activity;
	private CalendarSettings preferences;
	private Typeface typeface;
	private String positionCaption;
	private String correctCaption;
	private String degreeCaption;
	private String qiblaCaption;
	private double latitude;
	private double longitude;

	public QiblaFragment() {
	}

	/**
	 * 
	 * Constructor.
	 * 
	 * @param activity
	 *            activity
	 */
	public QiblaFragment(Activity activity) {
		// The cast requires a MainActivity; any other Activity throws ClassCastException here.
		// Preferences, resources, the database, the font and the captions are all prepared here,
		// and onCreateView reads the preferences and the font.
		this.activity = (MainActivity) activity;
		preferences = new CalendarSettings(activity);
		resources = activity.getResources();
		database = new CalendarDatabase(activity);
		FontManager fontManager = new FontManager(activity);
		typeface = fontManager.getRegularFont();
		positionCaption = resources.getString(R.string.caption_position);
		correctCaption = resources.getString(R.string.caption_correct);
		degreeCaption = resources.getString(R.string.caption_degree);
		qiblaCaption = resources.getString(R.string.caption_qibla);
	}

	/**
	 * Registers at game rate only when a manager exists and the device reports an orientation
	 * sensor; otherwise no headings arrive and the dial never moves.
	 */
	final void registerSensorListener() {
		if (sensorManager != null) {
			if (sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION) != null) {
				sensorManager.registerListener(sensorListener, sensorManager
						.getDefaultSensor(Sensor.TYPE_ORIENTATION),
						SensorManager.SENSOR_DELAY_GAME);
			}
		}
	}

	/**
	 * Starts the region lookup only with a GPS fix, a network connection and a fix other than 0,0.
	 * Missing GPS or network shows a type 1000 warning instead, and a 0,0 fix does nothing. Any
	 * exception is only printed.
	 */
	final void fetchLocation() {
		gpsLocator = new LocationTracker(activity);
		if (gpsLocator.canGetLocation()) {
			try {
				// Coordinates are rounded to two decimals before they become the text passed to
				// the lookup and shown later in the dialog.
				latitude = roundTwoDecimals(gpsLocator.getLatitude());
				longitude = roundTwoDecimals(gpsLocator.getLongitude());
				latitudeText = String.valueOf(latitude);
				longitudeText = String.valueOf(longitude);

				if (preferences.isNetworkConnected()) {
					if (latitude != 0 || longitude != 0) {
						String radius = preferences.getRadius();
						regionId = preferences.getRegion();
						latitudeText = String.valueOf(latitude);
						longitudeText = String.valueOf(longitude);
						progressDialog = new CustomDialog(activity, 1000, activity.getResources().
								getString(R.string.caption_process), 
								activity.getResources().getString(R.string.label_splash_grab));
						progressDialog.show();

						locationTask = new PlacesQueryTask(activity);
						// The callback is set before execute so that the result reaches onDetails
						// on this fragment.
						locationTask.callback = this;
						
						
						// PlacesQueryTask receives latitude, longitude, keyword and radius, in that
						// order.
						locationTask.execute(new String[] { latitudeText,
								longitudeText, regionId, radius });
					}
				} else {
					MessageDialog messageDialog = new MessageDialog(activity, 1000,
							activity.getString(R.string.caption_attention), 
							activity.getString(R.string.label_alert_connect),
							DialogOption.STYLE_OK_ONLY, 
							DialogOption.TYPE_WARNING);
					// onDialogButton handles only type 2000, so closing this 1000 warning triggers
					// nothing further.
					messageDialog.listener = this;
				}
			} 
			catch (Exception ex) {
				ex.printStackTrace();
			}
		} 
		else {
			MessageDialog  messageDialog = new MessageDialog(activity, 1000,
					activity.getString(R.string.caption_attention), 
					activity.getString(R.string.label_alert_gps),
					DialogOption.STYLE_OK_ONLY, 
					DialogOption.TYPE_WARNING);
			messageDialog.listener = this;
		}
	}

	/**
	 * Reads the declination and the region from preferences on every call, so it picks up what the
	 * dialog saved. For example, a bearing of 295.5 with declination 1.5 gives angle 294.0. A
	 * declination that does not parse throws before angle is set, so the old figures stay on
	 * screen.
	 */
	final void updateQiblaView() {
		try {
			declination = Float.parseFloat(preferences.getDeclinationQibla());
			regionName = preferences.getRegionCode();
			latitude = preferences.getRegionLatitude();
			longitude = preferences.getRegionLongitude();
			qiblaCalculator = new QiblaCalculator();
			angle = qiblaCalculator.getDirection(latitude, longitude) - declination;
			distance = qiblaCalculator.getDistance(latitude, longitude);
			// The text views are null before onCreateView runs; play and save can both reach this
			// method.
			if (distanceText != null) {
				distanceText.setText(new StringBuilder().append(resources.getString(R.string.caption_distance))
    			.append(" ").append(regionName).append(": ").append(String.valueOf(roundThreeDecimals(distance)))
    			.append("KM").toString());
			}
			if (degreeText != null) {
				degreeText.setText(new StringBuilder().append(resources.getString(R.string.caption_qibla))
    				.append(": ").append(String.valueOf(roundFloatTwoDecimals(angle))).toString());
			}
		} 
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Formats with a '.' separator so the text parses back under any default locale. The result
	 * passes through Float, so the returned double is the nearest float to the rounded value; for
	 * example, 21.42251 gives "21.42" and then 21.42f. If anything throws, the input comes back
	 * unrounded.
	 */
	private double roundTwoDecimals(final double d) {
		try {
			final DecimalFormat df = new DecimalFormat("0.00");
			final DecimalFormatSymbols dfs = new DecimalFormatSymbols();
			dfs.setDecimalSeparator('.');
			df.setDecimalFormatSymbols(dfs);
			return Float.valueOf(df.format(d));
		} 
		catch (final Exception ex) {
			ex.printStackTrace();
		}
		return d;
	}

	/**
	 * Runs on each heading update. The dial turns by minus the heading from where it last stopped.
	 * The arrow is set to the Qibla bearing relative to the dial, and passText shows either the
	 * correct caption or the remaining difference.
	 */
	void updateCompass(float heading) {
		try {
			// create a rotation animation (reverse turn degree degrees)
		    float roundedDegree = roundFloatTwoDecimals(heading);
			// The heading text shows the raw heading, while the rotations use the two-decimal
			// value.
			headingText.setText(new StringBuilder().append(positionCaption)
				.append(": ").append(Float.toString(heading))
				.append(" ").append(degreeCaption).toString());
			RotateAnimation dialRotation = new RotateAnimation(degreeStart,
					-roundedDegree, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);

			
			dialRotation.setDuration(500);
			dialRotation.setFillAfter(true);
			
			backgroundImage.startAnimation(dialRotation);
			degreeStart = -roundedDegree;
			
			// The condition holds when the heading is at most the Qibla angle; past it, 360 is
			// added to keep the arrow angle positive. With angle 294, heading 10 gives 284, and
			// heading 300 gives -6 + 360 = 354.
			if(-roundedDegree >= -angle) {
				degree = angle - roundedDegree;
			}
			else {
				degree = 360 + (angle - roundedDegree);
			}
			// Start and end are the same, so the arrow jumps straight to the new angle and
			// fill-after holds it there.
			RotateAnimation arrowRotation = new RotateAnimation(degree,
					degree, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);

			
			arrowRotation.setDuration(500);
			arrowRotation.setFillAfter(true);
			
			arrowImage.startAnimation(arrowRotation);
			
		    // The difference is in tenths of a degree, and anything within 5 tenths counts as
		    // correct. With angle 294.0, heading 293.6 gives 2940 - 2936 = 4, which is correct;
		    // heading 290 gives 40, which shows 4.0.
		    float diffAngle = (((Math.round(angle*10))-(Math.round(roundedDegree*10))));
		    
			degreeText.setText(new StringBuilder().append(qiblaCaption)
					.append(": ").append(String.valueOf(roundFloatTwoDecimals(angle))).toString());
		    if (diffAngle>=-5 && diffAngle<=5){
		      passText.setText(correctCaption);
		    }
		    else{
		      float diffDegrees = (((Math.round(angle*10))-(Math.round(roundedDegree*10))))/10f;
		      if (diffDegrees==0) {passText.setText(correctCaption);}
		      else {passText.setText(String.valueOf(diffDegrees));}
		      
		    }
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * regionId must be non-null here; onDetails sets it first. The dialog type 2000 is the one
	 * onDialogButton handles.
	 */
	private void showGpsDialog() {
		gpsDialog = new CustomDialog(activity, 2000, activity.getString(R.string.caption_gps), R.layout.dialog_gps_qibla, 
			DialogOption.STYLE_OK_CANCEL);
		gpsDialog.setCancelable(true);
		gpsDialog.listener = this;
		View dialogView = gpsDialog.getContentView();
		
		regionIdInput = (EditText) dialogView.findViewById(R.id.txtRegionId);
		regionNameInput = (EditText) dialogView.findViewById(R.id.txtRegionName);
		longitudeInput = (EditText) dialogView.findViewById(R.id.txtLongitude);
		latitudeInput = (EditText) dialogView.findViewById(R.id.txtLatitude);
		timezoneSpinner = (Spinner) dialogView.findViewById(R.id.spinTimezone);
		declination1Input = (EditText) dialogView.findViewById(R.id.txtDeclination1);
		declination2Input = (EditText) dialogView.findViewById(R.id.txtDeclination2);
		plusMinusSpinner = (Spinner) dialogView.findViewById(R.id.spinPlusMinus);
		

		// A blank region id gets the placeholder id and the unknown caption. The coordinate texts
		// are filled in either way.
		if (!regionId.equals("")) {
			if (regionIdInput != null) {
				regionIdInput.setText(regionId);
			}
			if (regionNameInput != null) {
				regionNameInput.setText(regionName);
			}
			if (longitudeInput != null) {
				longitudeInput.setText(longitudeText);
			}
			if (latitudeInput != null) {
				latitudeInput.setText(latitudeText);
			}
		} 
		else {
			String unknown = getResources().getString(R.string.caption_unknow);
			
			if (regionIdInput != null) {
				regionIdInput.setText("000.00.00.0000");
			}
			if (regionNameInput != null) {
				regionNameInput.setText(unknown);
			}
			if (longitudeInput != null) {
				longitudeInput.setText(longitudeText);
			}
			if (latitudeInput != null) {
				latitudeInput.setText(latitudeText);
			}

		}
		timezoneOffset = preferences.getRegionTimezone();
		// A stored offset of exactly 0 is taken as unset and replaced by DateFormatter's offset.
		if (timezoneOffset == 0) {
			timezoneOffset = new DateFormatter().getTimezoneOffset();
		}
		// Needs an exact double match. If several match, the last one wins; if none match,
		// timezoneIndex keeps its previous value, which starts at 0.
		for (int i = 0; i < timezoneOffsets.length; i++) {
			if (timezoneOffset == timezoneOffsets[i]) {
				timezoneIndex = i;
			}
		}
		timezoneSpinner.setSelection(timezoneIndex);
		declination = Float.parseFloat(preferences.getDeclinationQibla());
		// Splits decimal degrees into whole degrees and truncated minutes, with the sign moved to
		// the spinner. For example, -1.5 gives degrees 1, minutes 30 and sign position 1, and 2.25
		// gives 2, 15 and position 0.
		int declineDegrees = (int) declination;
		float declineFraction;
		int plusMinus = 0;
		if (declineDegrees < 0) {
			// degrees and minutes are shown unsigned, the sign goes to the spinner
			declineFraction = (declination * -1) - (declineDegrees * -1);
			declineDegrees = declineDegrees * -1;
			plusMinus = 1;
		}
		else {
			declineFraction = declination - declineDegrees;
		}
		int declineMinutes = (int) (declineFraction * 60);
		declination1Input.setText(String.valueOf(declineDegrees));
		declination2Input.setText(String.valueOf(declineMinutes));
		plusMinusSpinner.setSelection(plusMinus);
		gpsDialog.show();
	}

	/**
	 * Rounds the distance for display with a '.' separator. For example, 1234.56789 becomes
	 * 1234.568.
	 */
	private double roundThreeDecimals(double d) {
		final DecimalFormat df = new DecimalFormat("0.000");
		final DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		dfs.setDecimalSeparator('.');
		df.setDecimalFormatSymbols(dfs);
		return Double.valueOf(df.format(d));
	}
	
	private float roundFloatTwoDecimals(float d) {
		try {
			final DecimalFormat df = new DecimalFormat("0.00");
			final DecimalFormatSymbols dfs = new DecimalFormatSymbols();
			dfs.setDecimalSeparator('.');
			df.setDecimalFormatSymbols(dfs);
			return Float.valueOf(df.format(d));
		} 
		catch (final Exception ex) {
			ex.printStackTrace();
		}
		return d;
	}
	/**
	 * Commas become dots, so comma-decimal input parses, and the spinner position picks the
	 * offset. Only a non-empty region id inserts a place and makes it the current region. The view
	 * then reloads from preferences. On any exception the database is closed and a save-failed
	 * toast is shown.
	 */
	private void saveLocation(String latitude, String longitude, String regionId, String regionName) {
		try {
			database.open();
			latitude = latitude.replace(",", ".");
			longitude = longitude.replace(",", ".");
			timezoneIndex = timezoneSpinner.getSelectedItemPosition();
			timezoneOffset = timezoneOffsets[timezoneIndex];
			this.latitude = Double.parseDouble(latitude);
			this.longitude = Double.parseDouble(longitude);
			timezoneIndex = timezoneSpinner.getSelectedItemPosition();
			timezoneOffset = timezoneOffsets[timezoneIndex];

				if (regionId.length() > 0) {
				database.insertPlace(regionId, regionId, regionName, this.latitude,
				this.longitude, timezoneOffset, preferences
				.getCountry().getCode());

				preferences.setRegion(regionId);
			}
			database.close();
			updateQiblaView();
		} 
		catch (Exception ex) {
			ex.printStackTrace();
			database.close();
			new CustomToast(activity, activity.getString(R.string.caption_save_fail), R.drawable.ic_save_white);
		}
	}

	/**
	 * The manager stays null until play is pressed, so there is nothing to unregister before that.
	 * Unregistering here and in onStop stops headings from arriving while the fragment is not in
	 * front.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
		}
	}

	/**
	 * The stop button and both info containers start hidden, so only play and settings show until
	 * play is pressed.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_qibla, container, false);
		playButton = (ImageButton) view.findViewById(R.id.btnPlay);
		stopButton = (ImageButton) view.findViewById(R.id.btnStop);
		settingsButton = (ImageButton) view.findViewById(R.id.btnSettings);
		settingsButton.setBackgroundResource(preferences.getThemeCircle());
		stopButton.setBackgroundResource(preferences.getThemeCircle());
		playButton.setBackgroundResource(preferences.getThemeCircle());

		headingText = (TextView) view.findViewById(R.id.tvHeading);
		degreeText = (TextView) view.findViewById(R.id.tvDegree);
		passText = (TextView) view.findViewById(R.id.tvPass);
		distanceText = (TextView) view.findViewById(R.id.tvDistance);
		bottomContainer = (LinearLayout) view.findViewById(R.id.linContainBottom);
		topContainer = (LinearLayout) view.findViewById(R.id.linContainTop);
		distanceText.setTypeface(typeface, Typeface.NORMAL);
		headingText.setTypeface(typeface, Typeface.NORMAL);
		degreeText.setTypeface(typeface, Typeface.NORMAL);
		passText.setTypeface(typeface, Typeface.NORMAL);

		backgroundImage = (ImageView) view.findViewById(R.id.imgBackground);
		arrowImage = (ImageView) view.findViewById(R.id.imgArrow);

		stopButton.setVisibility(View.GONE);
		bottomContainer.setVisibility(View.GONE);
		topContainer.setVisibility(View.GONE);
		playButton.setOnClickListener(new PlayClickListener(this));
		stopButton.setOnClickListener(new StopClickListener(this));
		settingsButton.setOnClickListener(new SettingsClickListener(this));
		return view;
	}

	/**
	 * Type 2000 is the location dialog opened from onDetails; all other types, including the 1000
	 * warnings, are ignored.
	 */
	@Override
	public void onDialogButton(int type, DialogOption result) {
		switch (type) {
		// GPS location dialog
		case 2000:
			switch (result) {
			case BUTTON_OK:
				latitudeText = latitudeInput.getText().toString();
				longitudeText = longitudeInput.getText().toString();
				regionId = regionIdInput.getText().toString();
				regionName = regionNameInput.getText().toString();
				// The location is saved before the declination is parsed. A degrees or minutes entry
				// that is not a whole number leaves the stored declination as it was.
				saveLocation(latitudeText, longitudeText, regionId, regionName);
				if (gpsLocator != null) {
					gpsLocator.stopUsingGPS();
				}

				// The degrees, minutes and sign are rebuilt into decimal degrees. For example, 2
				// degrees, 30 minutes and sign position 1 store "-2.5".
				int plusMinusIndex = plusMinusSpinner
				.getSelectedItemPosition();
				String declination1 = declination1Input.getText().toString();
				String declination2 = declination2Input.getText().toString();
				int declinationDegrees, declinationMinutes;
				try {
					declinationDegrees = Integer.parseInt(declination1);
					declinationMinutes = Integer.parseInt(declination2);
				} catch (NumberFormatException ex) {
					new CustomToast(activity, activity.getString(R.string.caption_save_fail), R.drawable.ic_save_white);
					// This break leaves the inner switch before dismiss, so the dialog stays open
					// after a failed parse.
					break;
				}
				double declinationFloat = (declinationDegrees
						+ ((double) declinationMinutes / 60));
				if (plusMinusIndex == 1) {
					declinationFloat = declinationFloat * -1;
				}
				String declinationString = String.valueOf(declinationFloat);
				preferences.setDeclinationQibla(declinationString);

				gpsDialog.dismiss();
				updateQiblaView();
				break;
			case BUTTON_CANCEL:
				gpsDialog.dismiss();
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
	 * Receives the lookup result through the callback set in fetchLocation. The progress dialog is
	 * closed, and the fields are set before showGpsDialog reads them.
	 */
	@Override
	public void onDetails(String latitudeString, String longitudeString,
			String regionId, String area) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		this.regionId = regionId;
		regionName = area;
		longitudeText = longitudeString;
		latitudeText = latitudeString;
		showGpsDialog();
	}

}
