/*
 * Drives PraytimeNotifActivity's pager of five prayer pages: it switches off the azan on the page
 * at index 2 and checks that CalendarSettings stores the change under that prayer's index only. It
 * then checks that going back starts the service with the prayer-time action.
 */
package com.dalbetor.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;

import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.hijri.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// A prayer's azan switched off on its page is saved for that prayer, and leaving reschedules.
@RunWith(RobolectricTestRunner.class)
public class PraytimeNotifActivityTest {

	@Test
	public void azanSwitchedOffIsSavedForItsPrayer() {
		Application app = RuntimeEnvironment.getApplication();
		PraytimeNotifActivity activity = Robolectric.buildActivity(PraytimeNotifActivity.class).setup().get();
		ViewPager pager = activity.findViewById(R.id.pager);
		assertEquals(5, pager.getAdapter().getCount());
		// The idle runs the work the page change posts, so the chosen page is in place before its
		// check box is clicked.
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();

		CheckBox azan = activity.findViewById(R.id.chkEnableAzan);
		// One click must leave the box unchecked, so the azan starts out enabled.
		azan.performClick();
		assertFalse(azan.isChecked());
		CalendarSettings settings = new CalendarSettings(app);
		// getAzanEnable takes the prayer index: index 2 now holds 0 while index 0 keeps 1, so only
		// the shown page's prayer changed.
		assertEquals(0, settings.getAzanEnable(2));
		assertEquals(1, settings.getAzanEnable(0));

		// Going back must start the service with extra_action_praytime, which reschedules with the
		// new setting.
		activity.onBackPressed();
		assertEquals(app.getString(R.string.extra_action_praytime), shadowOf(app).getNextStartedService().getAction());
	}
}
