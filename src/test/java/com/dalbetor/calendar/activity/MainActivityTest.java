/*
 * Drives MainActivity under Robolectric and reads back what it shows: the title strip's first
 * child, the month button's text and the Gregorian date tags on the calendar grid's cells. tap
 * clicks an adapter row as a user would and then moves the looper past the drawer's close delay;
 * menuRow finds a drawer row by its menu id. The notice test runs the WebServer for its whole
 * length. It stops the server in finally and polls the main looper with short sleeps so that
 * background results can arrive.
 */
package com.dalbetor.calendar.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbetor.calendar.model.DrawerItem;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.hijri.calendar.R;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.WebServer;

// The main screen: this month's calendar first, the drawers switch page and month, a day opens
// its dialog, Exit ends the app, and the start-up notice shows unless returning from a sub-screen.
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() takes the activity up to resumed and visible, so its views exist by the time the
     * test reads them.
     */
    private static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    // taps a row and lets the drawer's 300 ms close delay pass
    private static void tap(AdapterView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static int menuRow(MainActivity activity, int menuId) {
        // The loop has no bound; it returns the first row whose DrawerItem id matches.
        for (int i = 0; ; i++) {
            if (((DrawerItem) activity.drawerMenuView.getItemAtPosition(i)).getId() == menuId) {
                return i;
            }
        }
    }

    private static String pageTitle(MainActivity activity) {
        return ((TextView) ((ViewGroup) activity.findViewById(R.id.pager_title_strip)).getChildAt(0)).getText().toString();
    }

    // the Gregorian dates the shown grid's cells carry, blanks left out
    private static List<String> gridDates(MainActivity activity) {
        AdapterView grid = activity.findViewById(R.id.grdCalendar);
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Blank cells carry no tag_date_masehi and give null, so the list holds only dated
            // cells, in grid order.
            Object date = grid.getAdapter().getView(i, null, grid).getTag(R.string.tag_date_masehi);
            if (date != null) {
                dates.add((String) date);
            }
        }
        return dates;
    }

    private static String monthName(MainActivity activity, int month) {
        // month is 1-based and the resource array 0-based. The button shows the name upper-cased,
        // so the expected text is upper-cased too, in the default locale.
        return activity.getResources().getStringArray(R.array.month_greg_name_long)[month - 1].toUpperCase();
    }

    @Test
    public void opensOnThisMonthsCalendar() {
        MainActivity activity = start(new Intent());
        // Today comes from the JVM clock, so the expected month follows the day the test runs.
        LocalDate today = LocalDate.now();

        assertEquals("Calendar", pageTitle(activity));
        assertEquals(monthName(activity, today.getMonthValue()), activity.monthButton.getText().toString());
        List<String> dates = gridDates(activity);
        // With blanks left out, the dated cells must be exactly this month's days, starting at the
        // 1st.
        assertEquals(today.lengthOfMonth(), dates.size());
        assertEquals(today.withDayOfMonth(1).toString(), dates.get(0));
        assertTrue(dates.contains(today.toString()));
    }

    @Test
    public void drawerTapShowsThatPage() {
        MainActivity activity = start(new Intent());
        activity.findViewById(R.id.btnTitle).performClick();
        assertTrue(activity.drawerLayout.isDrawerOpen(activity.drawerMenuView));

        // The 300 ms idle inside tap lets the drawer finish closing, which the last assertion
        // checks.
        tap(activity.drawerMenuView, menuRow(activity, 111));

        assertEquals("About", pageTitle(activity));
        assertTrue(activity.findViewById(R.id.lvwAbout).isShown());
        assertEquals(false, activity.drawerLayout.isDrawerOpen(activity.drawerMenuView));
    }

    // a process restore rebuilds the shown page's fragment from the saved state
    @Test
    public void eachPageComesBackAfterARestore() {
        // Menu ids 100 to 111 are the pages. Id 112 is Exit, as exitFinishesTheApp shows, so it is
        // left out because it would finish the activity.
        for (int menuId = 100; menuId <= 111; menuId++) {
            // Each round builds a fresh activity, so one page's state cannot carry over into the
            // next round.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            tap(controller.get().drawerMenuView, menuRow(controller.get(), menuId));
            Bundle saved = new Bundle();
            // State is saved between pause and stop, the lifecycle order used before a process is
            // dropped.
            controller.pause().saveInstanceState(saved).stop();

            // setup(saved) hands the Bundle to onCreate, as a restore after process death does.
            MainActivity restored = Robolectric.buildActivity(MainActivity.class).setup(saved).get();

            // The stopped first activity can still be read, so its title serves as the expected
            // one.
            assertEquals(pageTitle(controller.get()), pageTitle(restored));
        }
    }

    @Test
    public void monthDrawerShowsThePickedMonth() {
        MainActivity activity = start(new Intent());
        // the month after this one, in the same (shown) year
        LocalDate next = LocalDate.of(LocalDate.now().getYear(), LocalDate.now().getMonthValue() % 12 + 1, 1);
        activity.monthButton.performClick();

        // Month drawer rows are 0-based, one per month from January, so month 8 is row 7.
        tap((ListView) activity.findViewById(R.id.lvwMonth), next.getMonthValue() - 1);

        assertEquals(monthName(activity, next.getMonthValue()), activity.monthButton.getText().toString());
        List<String> dates = gridDates(activity);
        assertEquals(next.lengthOfMonth(), dates.size());
        assertEquals(next.toString(), dates.get(0));
    }

    @Test
    public void dayTapShowsItsDatesAndStartsAnAgendaEntry() {
        // Writing the settings before start makes the activity open on March 2025 instead of this
        // month.
        CalendarSettings settings = new CalendarSettings(RuntimeEnvironment.getApplication());
        settings.setSelectedYear(2025);
        settings.setSelectedMonth(3);
        MainActivity activity = start(new Intent());
        AdapterView grid = activity.findViewById(R.id.grdCalendar);
        int first = 0;
        // Blank cells before the 1st can push 2025-03-01 off position 0, so the cell is found by
        // its tag.
        while (!"2025-03-01".equals(grid.getAdapter().getView(first, null, grid).getTag(R.string.tag_date_masehi))) {
            first++;
        }

        // Clicking a day opens its dialog, which is then read as the latest AlertDialog.
        grid.performItemClick(grid.getAdapter().getView(first, null, grid), first, first);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView info = dialog.findViewById(R.id.lvwDailyInfo);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < info.getAdapter().getCount(); i++) {
            // An info row may nest its TextViews inside groups, so collectTexts walks each row.
            collectTexts(info.getAdapter().getView(i, null, info), texts);
        }
        // The failure message prints every text found; containsAll checks only presence, not
        // order.
        assertTrue(texts.toString(), texts.containsAll(List.of("1 March 2025", "1 Ramadan 1446")));

        dialog.findViewById(R.id.btnAlert).performClick();
        // Under Robolectric the intent is recorded, not started; getNextStartedActivity takes it
        // off the queue.
        Intent agenda = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dalbetor.calendar.activity.AgendaActivity", agenda.getComponent().getClassName());
        assertEquals("2025-03-01", agenda.getStringExtra("date"));
    }

    private static void collectTexts(View view, List<String> texts) {
        // TextView is tested first, so Buttons and other TextView subclasses count as text. Groups
        // are walked depth-first in child order, and other leaf views are ignored.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void exitFinishesTheApp() {
        MainActivity activity = start(new Intent());

        // Exit's row is found by its menu id 112 like any page row; the test only checks that the
        // activity is finishing.
        tap(activity.drawerMenuView, menuRow(activity, 112));

        assertTrue(activity.isFinishing());
    }

    @Test
    public void noticeShowsUnlessReturningFromASubScreen() throws Exception {
        // The WebServer is up for both starts and is stopped in finally even when an assertion
        // fails.
        WebServer server = WebServer.start();
        try {
            // The extra noshowdialog = 1 marks a return from a sub-screen, so no dialog of any
            // kind may appear.
            start(new Intent().putExtra("noshowdialog", 1));
            settle();
            // getShownDialogs counts every dialog shown so far in this test, so zero means the
            // first start showed none.
            assertEquals(0, ShadowDialog.getShownDialogs().size());

            start(new Intent());
            settle();
            // Only the latest AlertDialog is checked, and its txtDescription must start with the
            // notice's opening words.
            AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(((TextView) notice.findViewById(R.id.txtDescription)).getText().toString()
                    .startsWith("Welcome to the calendar"));
        } finally {
            server.stop();
        }
    }

    /**
     * Twenty idle-and-sleep rounds, about one second in all. With no idle after the loop, results
     * posted during the last sleep are not run.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
