/*
 * Saves a place at Monas with its coordinates, makes it the selected region, and opens the
 * nearby-places page with the web server running throughout each test. searchMosques sets the
 * radius in its dialog and accepts the search dialog. It then polls until more than the
 * own-location marker appears. markers() reads the markers from the map fragment inside the page
 * fragment, and the tests compare those lists to see which places fall within the radius.
 */
package com.dalbetor.calendar.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;

import app.calendar.db.CalendarDatabase;
import app.calendar.type.Region;
import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.hijri.calendar.R;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.WebServer;

// Page 109: places of a type within the saved radius of the saved place, as markers on the map.
@RunWith(RobolectricTestRunner.class)
public class NearbyPlacesPageTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private MainActivity activity;
	private WebServer server;

	@Before
	public void openMapAtMonas() throws Exception {
		// The place is written and the database closed before the region is set and the activity
		// built, so the page can find the place on start.
		CalendarDatabase db = new CalendarDatabase(app);
		db.open();
		db.insertPlace("MONAS", "MONAS", "Monas", -6.1754, 106.8272, 7, Region.INDONESIA.getCode());
		db.close();
		new CalendarSettings(app).setRegion("MONAS");
		// Started before the page opens and stopped in @After, so it can answer the search at any
		// point in a test.
		server = WebServer.start();
		activity = Pages.open(new Intent(app, MainActivity.class).putExtra("noshowdialog", 1), 109);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void mosqueSearchMarksTheMosquesWithinTheRadius() throws Exception {
		// Before any search, the map holds only the marker at the saved coordinates.
		assertEquals(Arrays.asList("Your location@-6.1754,106.8272"), markers());
		searchMosques(30);
		// the cathedral is nearer than two of them, and Al-Azhar (6.6 km) is outside
		assertEquals(Arrays.asList("Your location@-6.1754,106.8272", "Masjid Istiqlal@-6.1702,106.831",
				"Masjid Cut Meutia@-6.1867,106.8335", "Masjid Agung Sunda Kelapa@-6.2003,106.8328"), markers());
	}

	@Test
	public void smallerRadiusFindsFewer() throws Exception {
		searchMosques(12);
		// At 1200, only Istiqlal remains of the three mosques found at 3000.
		assertEquals("1200", new CalendarSettings(app).getRadius());
		assertEquals(Arrays.asList("Your location@-6.1754,106.8272", "Masjid Istiqlal@-6.1702,106.831"), markers());
	}

	// the radius dialog set to steps of 100 m, then the place dialog's first type (mosque)
	private void searchMosques(int radiusSteps) throws InterruptedException {
		activity.findViewById(R.id.btnRadius).performClick();
		// The radius is set on the newest dialog's seek bar and then accepted. 12 steps are stored
		// as "1200", so 30 steps give 3000.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) dialog.findViewById(R.id.seekRadius)).setProgress(radiusSteps);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The search button opens the type dialog; accepting it without a choice keeps its first
		// type.
		activity.findViewById(R.id.btnSearchMap).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits up to 40 rounds of 50 ms while only one marker exists, and each idle lets the
		// search results reach the main looper. If no results arrive in that time, it returns and
		// the assertions fail on the single marker.
		for (int i = 0; i < 40 && markers().size() == 1; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	// "title@lat,lng" of each marker on the map
	private List<String> markers() {
		List<String> found = new ArrayList<>();
		// Looks through the activity's framework fragments for the page, then takes its child map
		// fragment by id. Markers come in the order the map holds them, and the expected lists
		// depend on that order.
		for (android.app.Fragment page : activity.getFragmentManager().getFragments()) {
			if (page instanceof NearbyPlacesFragment) {
				SupportMapFragment map = (SupportMapFragment) page.getChildFragmentManager().findFragmentById(R.id.frag_map);
				for (MarkerOptions marker : map.getMap().getMarkers()) {
					found.add(marker.getTitle() + "@" + marker.getPosition().latitude + "," + marker.getPosition().longitude);
				}
			}
		}
		return found;
	}
}
