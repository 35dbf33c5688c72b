/*
 * Opens MainActivity on the About page and runs its update check twice against the WebServer.
 * First the installed version is older than the one the server's page lists, so a dialog offers
 * the newer one and its positive button sends an intent to the store. Then the installed
 * versionName is set to that same version, and the check must show a toast with caption_is_newer
 * instead.
 */
package com.dalbetor.calendar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.hijri.calendar.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.WebServer;

// The about page (111): the update check against the store page.
@RunWith(RobolectricTestRunner.class)
public class AboutPageTest {

	@Test
	public void updateCheckOffersTheNewerVersionAndKnowsTheSameOne() throws Exception {
		WebServer server = WebServer.start();
		try {
			MainActivity main = start();
			main.findViewById(R.id.btnCheck).performClick();
			// The check answers from a background fetch, so settle gives the result time to reach
			// the main thread before the dialog is read.
			settle();
			AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
			String text = ((TextView) offer.findViewById(R.id.txtDescription)).getText().toString();
			// Both conditions must hold: the text starts with caption_new_version_Available and
			// contains 1.1.
			assertTrue(text, text.startsWith(main.getString(R.string.caption_new_version_Available)) && text.contains("1.1"));
			offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			settle();
			// The positive button's intent is only recorded; its data must be the store's market
			// URI for this package.
			Intent store = shadowOf(main).getNextStartedActivity();
			assertEquals("market://details?id=com.dalbetor.hijri.calendar", store.getDataString());

			// the installed version now matches the store page's (data.txt keeps 1.1 first, so a
			// put of another version row would not replace it)
			shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionName = "1.1";
			// The second check reads the versionName set just above, and equal versions give a
			// toast, not a dialog.
			main.findViewById(R.id.btnCheck).performClick();
			settle();
			assertEquals(main.getString(R.string.caption_is_newer),
					((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
		} finally {
			server.stop();
		}
	}

	private static MainActivity start() throws InterruptedException {
		// 111 is the About page's menu id, the same id the drawer tests tap.
		MainActivity main = Pages.open(null, 111);
		settle();
		return main;
	}

	// lets the background fetch answer and its result reach the main thread
	private static void settle() throws InterruptedException {
		// Twenty idle-and-sleep rounds, about one second for the fetch to answer.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}
}
