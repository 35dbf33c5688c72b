/*
 * Opens the prayer-time page for saved places and checks the month grid against a direct
 * calculation. The tests change the place three ways (from the saved list, by address search, by
 * GPS fix) and also change the Fajr angle. Each test works the page through popup menus and
 * dialogs, idling the main looper after every action, and settle() gives lookups to the web server
 * time to answer. Results are read back from the grids, the location caption, the stored settings
 * and the database. Any change that affects the times must also start the prayer-time service.
 */
package com.dalbetor.calendar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.hijri.calendar.R;

import app.calendar.date.PrayerTimeCalculator;
import app.calendar.db.CalendarDatabase;
import app.calendar.db.Place;
import app.calendar.type.Region;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import standin.WebServer;

// Page 105: the month's prayer times for the saved place, and the ways to change place and angle.
@RunWith(RobolectricTestRunner.class)
public class PraytimePageTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final CalendarSettings settings = new CalendarSettings(app);
	/**
	 * The day of the month picks today's row in the grid; it is taken when the test object is
	 * made.
	 */
	private final int today = Calendar.getInstance().get(Calendar.DATE);
	private MainActivity activity;

	@Before
	public void savePlaces() {
		CalendarDatabase db = new CalendarDatabase(app);
		db.open();
		// Two places under the Indonesian region code, Jakarta and London. The city dialog is
		// expected to list exactly these two.
		db.insertPlace("JKT", "JKT", "Jakarta", -6.2, 106.8166, 7, Region.INDONESIA.getCode());
		db.insertPlace("LDN", "LDN", "London", 51.5074, -0.1278, 0, Region.INDONESIA.getCode());
		db.close();
		// Jakarta is the selected place at the start of every test.
		settings.setRegion("JKT");
	}

	@Test
	public void showsFiveTimesInOrderForSavedPlace() {
		open();
		String[] row = todayRow();
		Calendar now = Calendar.getInstance();
		// The expected Fajr comes from the calculator itself with the Jakarta coordinates. The
		// test therefore checks that the page passes the saved place through, not the formula.
		// Only the first five characters are compared.
		String subuh = (String) new PrayerTimeCalculator(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, today,
				-6.2, 106.8166, 7, 10, 20, 1, 4.5, 1, 4, 1, 18, 10, 0, 0, 0, 0, 0, 0).calculate().get("SHUBUH");

		assertEquals("JKT", text(R.id.txtLocation));
		// Columns run date, then six times; the row indices below follow this order, with index 2
		// being Fajr.
		assertEquals(Arrays.asList("Date", "Imsak", "Fajr", "Dhuhr", "Asr", "Maghrib", "Isha"), Arrays.asList(labels()));
		assertEquals(String.valueOf(today), row[0]);
		assertEquals(subuh.substring(0, 5), row[2]);
		// Fajr through Isha must rise strictly. String comparison matches time order only while
		// all cells share one zero-padded width.
		for (int i = 2; i < 6; i++) {
			assertTrue(row[i] + " before " + row[i + 1], row[i].compareTo(row[i + 1]) < 0);
		}
	}

	@Test
	public void pickingCityFromListChangesTimes() {
		open();
		String[] before = todayRow();
		menu(R.id.btnLocation, R.id.action_pray_city);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = dialog.findViewById(R.id.lvwLocation);
		assertEquals(2, list.getAdapter().getCount());
		// London is the second saved place, at adapter position 1.
		int london = 1;
		list.performItemClick(list.getAdapter().getView(london, null, list), london, london);
		ok(dialog);

		assertEquals("LDN", settings.getRegion());
		assertEquals("LDN", text(R.id.txtLocation));
		// London's Fajr differs from Jakarta's for the same day.
		assertNotEquals(before[2], todayRow()[2]);
		assertRescheduled();
	}

	@Test
	public void addressSearchSetsFoundPlace() throws Exception {
		WebServer server = WebServer.start();
		try {
			open();
			menu(R.id.btnLocation, R.id.action_pray_address);
			AlertDialog search = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) search.findViewById(R.id.editSearch)).setText("Jalan Asia Afrika, Bandung");
			ok(search);
			// settle() gives the search time to be answered before the result dialog is read.
			settle();
			AlertDialog found = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Bandung, West Java, Indonesia", ((EditText) found.findViewById(R.id.txtRegionName)).getText().toString());
			ok(found);
		} finally {
			server.stop();
		}
		// The code, coordinates and name come from the lookup answer, and the place is saved and
		// selected.
		Place place = place("BDG-PLACE-000000000");
		assertEquals("BDG-PLACE-000000000", settings.getRegion());
		assertEquals(-6.9175, place.getLatitude(), 1e-9);
		assertEquals(107.6191, place.getLongitude(), 1e-9);
		// the time zone the dialog opened on is the current place's
		assertEquals(7, place.getTimezone(), 0);
	}

	@Test
	public void gpsFixSetsNearestPlace() throws Exception {
		// Location permissions are granted and a last-known GPS fix is set, so the page can read
		// this fix.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(-6.1705);
		fix.setLongitude(106.8305);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		WebServer server = WebServer.start();
		try {
			open();
			menu(R.id.btnLocation, R.id.action_pray_gps);
			settle();
			ok(ShadowAlertDialog.getLatestAlertDialog());
		} finally {
			server.stop();
		}
		// The fix lies near Istiqlal. The place from the lookup becomes the selected region,
		// carrying the mosque's name.
		assertEquals("JKT-MOSQUE-ISTIQLAL", settings.getRegion());
		assertEquals("Masjid Istiqlal", place("JKT-MOSQUE-ISTIQLAL").getName());
		assertEquals("JKT-MOSQUE-ISTIQLAL", text(R.id.txtLocation));
	}

	@Test
	public void changedAngleChangesSubuh() {
		open();
		String[] before = todayRow();
		menu(R.id.btnExtension, R.id.action_pray_angle);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		Spinner shubuh = dialog.findViewById(R.id.spinShubuh);
		// The dialog opens on the stored angle. Position 6 is the entry stored as 18, as the
		// assertion checks.
		assertEquals("20", shubuh.getSelectedItem().toString());
		shubuh.setSelection(6);
		ok(dialog);

		String[] after = todayRow();
		assertEquals(18, settings.getFajrAngle(), 0);
		// A smaller angle puts Fajr later, while Dhuhr stays as it was.
		assertTrue(before[2] + " -> " + after[2], after[2].compareTo(before[2]) > 0);
		assertEquals(before[3], after[3]);
		assertRescheduled();
	}

	private void open() {
		activity = Pages.open(new Intent(app, MainActivity.class).putExtra("noshowdialog", 1), 105);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private String[] labels() {
		return cells(R.id.grdLabelPray, 0, 7);
	}

	private String[] todayRow() {
		// The grid is flat with seven cells per day, so day d starts at (d - 1) * 7; for example,
		// the 15th starts at cell 98.
		return cells(R.id.grdPraytime, (today - 1) * 7, 7);
	}

	private String[] cells(int gridId, int from, int count) {
		GridView grid = activity.findViewById(gridId);
		String[] texts = new String[count];
		for (int i = 0; i < count; i++) {
			texts[i] = ((TextView) grid.getAdapter().getView(from + i, null, grid)).getText().toString();
		}
		return texts;
	}

	private void menu(int buttonId, int itemId) {
		activity.findViewById(buttonId).performClick();
		// Picks the popup item as if it were tapped, then idles so the dialog it opens can be
		// fetched.
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(itemId, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void ok(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Place place(String code) {
		CalendarDatabase db = new CalendarDatabase(app);
		db.open();
		Place place = db.getPlace(code);
		db.close();
		return place;
	}

	private void assertRescheduled() {
		// Takes the next started service intent, which must carry the prayer-time action; each
		// call uses up one recorded intent.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(app.getString(R.string.extra_action_praytime), service.getAction());
	}

	// lets the lookups answer and their results reach the main thread
	private static void settle() throws InterruptedException {
		// Always runs all 40 rounds, about two seconds, with no early exit. Each round idles
		// before it sleeps, so work posted during the last sleep is left pending.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}
}
