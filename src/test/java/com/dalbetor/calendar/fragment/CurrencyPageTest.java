/*
 * Drives the exchange-rate page through the bank menu of its refresh button and checks three
 * outcomes: rate grids and an "updated" caption when the fetch answers, the grab-failed alert when
 * nothing is listening, and the connect alert when the device has no network. Every test stores
 * Indonesia as the country first. It then opens the page with Pages.open and picks a bank with
 * chooseBank, which waits until a dialog shows or the caption leaves its placeholder. The grids
 * are read cell by cell through their adapters, so the assertions see the texts the adapters
 * render.
 */
package com.dalbetor.calendar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import app.calendar.type.Region;
import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.hijri.calendar.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import standin.WebServer;

// Page 106: a bank's exchange rates fetched from its page, and the two ways a fetch can't run.
@RunWith(RobolectricTestRunner.class)
public class CurrencyPageTest {

	/**
	 * The tests write the country through this before open() and read the chosen bank id back
	 * through it after a fetch.
	 */
	private final CalendarSettings settings = new CalendarSettings(RuntimeEnvironment.getApplication());
	private MainActivity activity;

	@Before
	public void indonesia() {
		// Runs before each test and so before open(), which means the page is created with the
		// country already stored.
		settings.setCountry(Region.INDONESIA);
	}

	@Test
	public void choosingABankFetchesAndShowsItsRates() throws Exception {
		WebServer server = WebServer.start();
		// The server only has to answer while the fetch runs. chooseBank returns once the rates
		// have reached the main thread, so the grids can still be checked after stop().
		try {
			open();
			chooseBank(R.id.action_bank_bca);
		} finally {
			server.stop();
		}
		// The rate grid is flat, with three cells per currency to match the three header labels,
		// so nine cells mean three currencies.
		assertEquals(Arrays.asList("Currency", "Buy", "Sell"), cells(R.id.grdLabelCurr));
		assertEquals(Arrays.asList("USD", "16,150.00", "16,250.00", "EUR", "17,380.00", "17,620.00",
				"SGD", "11,990.00", "12,160.00"), cells(R.id.grdCurrency));
		assertTrue(text(R.id.txtCurrency), text(R.id.txtCurrency).startsWith("BCA, updated "));
		// Choosing the BCA item stores bank id 1.
		assertEquals(1, settings.getIdBank());
	}

	@Test
	public void withTheServerDownTheGrabFailedMessageShows() throws Exception {
		// Starting and stopping at once leaves no server to answer while the network still looks
		// available. The fetch itself therefore fails, and the grab alert is expected rather than
		// the connect one.
		WebServer.start().stop();
		open();
		chooseBank(R.id.action_bank_bi);
		assertEquals(activity.getString(R.string.label_alert_grab), message());
		// On failure no rates are put in the grid.
		assertEquals(0, cells(R.id.grdCurrency).size());
	}

	@Test
	public void offlineTheConnectMessageShows() throws Exception {
		// A null active network makes the device look offline. No server is started, because the
		// fetch is expected not to run at all.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		open();
		chooseBank(R.id.action_bank_mandiri);
		assertEquals(activity.getString(R.string.label_alert_connect), message());
	}

	private void open() {
		activity = Pages.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("noshowdialog", 1), 106);
	}

	// the bank menu of the refresh button, then the fetch's answer on the main thread
	private void chooseBank(int itemId) throws InterruptedException {
		activity.findViewById(R.id.btnRefresh).performClick();
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(itemId, 0);
		// Runs up to 40 rounds of 50 ms, about two seconds. Each sleep gives the background fetch
		// time, and each idle runs what it posted to the main looper. The loop ends early once any
		// alert dialog exists or the caption no longer ends in "no rates yet". On timeout it
		// simply returns and the assertions report whatever state the page is in.
		for (int i = 0; i < 40 && ShadowAlertDialog.getLatestAlertDialog() == null && text(R.id.txtCurrency)
				.endsWith("no rates yet"); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private String message() {
		// Reads the newest dialog, so it is only meaningful after chooseBank produced one; with no
		// dialog shown, getLatestAlertDialog gives null.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return ((TextView) dialog.findViewById(R.id.txtDescription)).getText().toString();
	}

	private List<String> cells(int gridId) {
		GridView grid = activity.findViewById(gridId);
		List<String> texts = new ArrayList<>();
		// getView(i, null, grid) renders each cell fresh, without any layout pass, so cells out of
		// view are included and an empty adapter gives an empty list.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			texts.add(((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString());
		}
		return texts;
	}
}
