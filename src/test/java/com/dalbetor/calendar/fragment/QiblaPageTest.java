/*
 * Checks the qibla page end to end: a faked GPS fix and an orientation sensor are put in place
 * before MainActivity opens, then the place dialog is opened twice through the settings button
 * while a local WebServer runs. The first save, with an empty minutes field, must fail and leave
 * the declination at 0. The second save sets 1° 30', after which the play button fills in the
 * qibla and distance lines. Faked orientation events then turn the dial.
 */
package com.dalbetor.calendar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.hijri.calendar.R;

import lib.hijri.core.date.QiblaCalculator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

import standin.WebServer;

// Page 107: the place saved from a GPS fix and its nearby lookup, its qibla direction less the
// declination, and the compass that follows the orientation sensor.
@RunWith(RobolectricTestRunner.class)
public class QiblaPageTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private MainActivity activity;

	@Test
	public void savedPlaceShowsItsQiblaAndTheCompassFindsIt() throws Exception {
		// a fix near Monas, Jakarta: the nearest place the lookup knows is Masjid Istiqlal
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(-6.1712);
		fix.setLongitude(106.8293);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// Without this sensor, getDefaultSensor in turnTo finds nothing to build events for.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		activity = Pages.open(new Intent(app, MainActivity.class).putExtra("noshowdialog", 1), 107);

		// The server runs only while the two dialogs are opened and saved, and the finally block
		// stops it even if one of them throws.
		WebServer server = WebServer.start();
		AlertDialog dialog;
		try {
			// an empty minutes field leaves the declination as it was
			dialog = gpsDialog();
			((TextView) dialog.findViewById(R.id.txtDeclination1)).setText("1");
			((TextView) dialog.findViewById(R.id.txtDeclination2)).setText("");
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Runs the work the save posted, so that the next dialog shows the stored values.
			shadowOf(Looper.getMainLooper()).idle();
			dialog = gpsDialog();
		} finally {
			server.stop();
		}
		// The dialog reopened after the failed save still shows 0 degrees.
		assertEquals("0", field(dialog, R.id.txtDeclination1));
		assertEquals(activity.getString(R.string.caption_save_fail),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
		assertEquals("JKT-MOSQUE-ISTIQLAL", field(dialog, R.id.txtRegionId));
		assertEquals("Masjid Istiqlal", field(dialog, R.id.txtRegionName));
		assertEquals("-6.1702", field(dialog, R.id.txtLatitude));
		assertEquals("106.8310", field(dialog, R.id.txtLongitude));
		// declination +1° 30'
		((TextView) dialog.findViewById(R.id.txtDeclination1)).setText("1");
		((TextView) dialog.findViewById(R.id.txtDeclination2)).setText("30");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		activity.findViewById(R.id.btnPlay).performClick();
		QiblaCalculator qibla = new QiblaCalculator();
		// Subtracts 1.5° (1° 30') and rounds to two places. With a direction of, say, 295.1534,
		// this gives 293.6534, then 29365, then 293.65.
		float angle = Math.round((qibla.getDirection(-6.1702, 106.8310) - 1.5f) * 100) / 100f;
		assertEquals("Qibla: " + angle, text(R.id.tvDegree));
		// The distance is rounded to three decimals, and "KM" follows with no space.
		assertEquals("Distance JKT-MOSQUE-ISTIQLAL: " + Math.round(qibla.getDistance(-6.1702, 106.8310) * 1000) / 1000.0
				+ "KM", text(R.id.tvDistance));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.linContainBottom).getVisibility());
		View dial = activity.findViewById(R.id.imgBackground);
		// No rotation runs until the first sensor event arrives.
		assertNull(dial.getAnimation());

		// A heading 10° past the qibla gives a difference of qibla minus heading, shown as
		// "-10.0".
		turnTo(sensors, angle + 10);
		assertEquals("Position: " + (angle + 10) + " Degree", text(R.id.tvHeading));
		assertTrue(dial.getAnimation() instanceof RotateAnimation);
		assertEquals("-10.0", text(R.id.tvPass));
		// Once the heading equals the qibla exactly, the difference text is replaced by the
		// caption_correct string.
		turnTo(sensors, angle);
		assertEquals(activity.getString(R.string.caption_correct), text(R.id.tvPass));
	}

	// the settings button's lookup ends in the place dialog
	private AlertDialog gpsDialog() throws InterruptedException {
		activity.findViewById(R.id.btnSettings).performClick();
		// Polls up to 40 times, 50 ms apart (about 2 s), until the latest dialog is showing and
		// has the region field. Sleeping lets the lookup's other threads finish, and idle runs
		// whatever they posted. If time runs out, the latest dialog is returned as it is.
		for (int i = 0; i < 40 && !(ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txtRegionId) != null); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void turnTo(SensorManager sensors, float heading) {
		// Orientation values[0] carries the heading; the other two angles stay 0.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
				sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION), new float[] { heading, 0, 0 }).build());
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String field(AlertDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
