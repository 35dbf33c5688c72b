/*
 * Checks the holiday page and the important-days page by storing a year, month and country,
 * building MainActivity, and tapping the page's drawer row. rows() lays the expandable list out at
 * a fixed size and reads its visible children. It therefore returns the month headers plus the
 * days of whichever month is expanded. label() formats a date through CalendarSettings so that
 * expected rows compare as plain strings. move() changes a holiday's date through the dialog a tap
 * opens; after it, the tests fetch the list view from the activity again.
 */
package com.dalbetor.calendar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import app.calendar.type.Region;
import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.model.DrawerItem;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.hijri.calendar.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.WebServer;

// Pages 102 (holidays by month, with moving a holiday) and 103 (Indonesia's important days).
@RunWith(RobolectricTestRunner.class)
public class HolidayPagesTest {

    /**
     * Defaults to the current year, and a test may overwrite it before open(). JUnit makes a fresh
     * instance for each test, so the change stays within that test.
     */
    private int year = Calendar.getInstance().get(Calendar.YEAR);
    private MainActivity activity;

    @Test
    public void holidayPageListsTheCountrysHolidaysUnderTheirMonths() throws Exception {
        ExpandableListView list = open(102, Region.USA, 7);
        List<String> rows = rows(list);
        // Twelve month headers plus one day row: only the stored month, July, is expanded, and it
        // holds one holiday.
        assertEquals(12 + 1, rows.size());
        // A month's day rows follow directly after its header.
        assertEquals(label(year, 7, 4) + "|" + activity.getString(R.string.usa_0006), rows.get(rows.indexOf("July") + 1));
    }

    @Test
    public void movedHolidayShowsUnderItsNewDate() throws Exception {
        ExpandableListView list = open(102, Region.INDONESIA, 8);
        String name = activity.getString(R.string.indo_0001);
        // Moves the 17 August holiday to 2 September; the month argument is 1-based here.
        move(list, label(year, 8, 17) + "|" + name, 9, 2);

        // the page is made anew, August open again: the holiday is gone from there
        list = (ExpandableListView) activity.findViewById(R.id.lvwHolidays);
        List<String> rows = rows(list);
        assertFalse(rows.toString(), rows.contains(label(year, 8, 17) + "|" + name));
        int september = rows.indexOf("September");
        // Tapping the header expands September, and the idle lets the list add its day rows before
        // they are read.
        list.performItemClick(list.getChildAt(september), september, september);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rows(list).toString(), rows(list).contains(label(year, 9, 2) + "|" + name));
    }

    @Test
    public void movingAHolidayKeepsAnotherOnItsOldDate() throws Exception {
        // Pinned to 2026 because the test needs Thaipusam and the territory day to share 1
        // February, as its assertions show.
        year = 2026;
        ExpandableListView list = open(102, Region.MALAYSIA, 2);
        String thaipusam = activity.getString(R.string.hindu_0003), territoryDay = activity.getString(R.string.malay_0004);
        move(list, label(year, 2, 1) + "|" + thaipusam, 2, 2);

        List<String> rows = rows((ExpandableListView) activity.findViewById(R.id.lvwHolidays));
        // Only the tapped holiday moves. The territory day must still be on 1 February, listed
        // alongside Thaipusam on 2 February.
        assertTrue(rows.toString(), rows.containsAll(List.of(label(year, 2, 1) + "|" + territoryDay,
                label(year, 2, 2) + "|" + thaipusam)));
    }

    @Test
    public void importantDaysPageListsIndonesiasImportantDays() throws Exception {
        ExpandableListView list = open(103, Region.INDONESIA, 4);
        // Compared with literal text rather than with a string resource.
        assertTrue(rows(list).toString(), rows(list).contains(label(year, 4, 21) + "|Hari Kartini"));
    }

    // starts the app in a year, month and country, and opens the page with its drawer row
    private ExpandableListView open(int page, Region country, int month) throws Exception {
        CalendarSettings settings = new CalendarSettings(RuntimeEnvironment.getApplication());
        // Stored before the activity is built, so it starts on this country, year and month.
        settings.setCountry(country);
        settings.setSelectedYear(year);
        settings.setSelectedMonth(month);
        // The server runs only through activity start-up and the first idle, so requests made
        // while starting get an answer. It is stopped before the page is opened.
        WebServer server = WebServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        ListView menu = (ListView) activity.findViewById(R.id.lvwDrawer);
        // Taps every drawer row whose item id equals the page number, without stopping at the
        // first match; if none matches, nothing is tapped.
        for (int i = 0; i < menu.getCount(); i++) {
            if (((DrawerItem) menu.getItemAtPosition(i)).getId() == page) {
                menu.performItemClick(null, i, i);
            }
        }
        // idleFor advances the paused main looper's clock by one second and runs the work that
        // falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return (ExpandableListView) activity.findViewById(R.id.lvwHolidays);
    }

    // taps a shown holiday row and moves it to a day of the year in the date dialog
    private void move(ExpandableListView list, String shown, int month, int day) {
        // rows() reads children in order, so its index is the child index. A text that is not
        // shown gives -1.
        int row = rows(list).indexOf(shown);
        list.performItemClick(list.getChildAt(row), row, 0);
        // DatePicker months count from 0, so month - 1 turns September (9) into 8.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dialog.findViewById(R.id.dtpDate)).updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the text of the shown rows: a month's name, or "date|name" for a day
    private static List<String> rows(ExpandableListView list) {
        // Measures and lays out the list at 720 by 4000 pixels, so it creates children for every
        // row that fits that height. Without a layout pass, getChildCount() stays 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView month = (TextView) row.findViewById(R.id.txtItem);
            // Month headers carry txtItem. Day rows lack it and are read as caption and title
            // joined by "|".
            rows.add(month != null ? month.getText().toString()
                    : ((TextView) row.findViewById(R.id.tvwComplexCaption)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tvwComplexTitle)).getText());
        }
        return rows;
    }

    private String label(int y, int m, int d) {
        CalendarSettings settings = new CalendarSettings(activity);
        // Builds a yyyy-MM-dd string, for example 2026-02-01 for (2026, 2, 1). It then turns that
        // into the weekday name, ", " and formatDate(date, 0), all from the activity's settings.
        String date = String.format("%04d-%02d-%02d", y, m, d);
        return settings.getWeekdayName(date) + ", " + settings.formatDate(date, 0);
    }
}
