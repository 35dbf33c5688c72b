/*
 * Opens the tool screens (date conversion, date difference and holiday finder) and drives them
 * only through their spinners. Each pick sets a selection, and settle then lets the work it starts
 * post its results. rows() flattens lvwDateResult into strings so that whole sections can be
 * matched with containsAll. The activity field holds whichever screen open built last, and every
 * helper reads its views from it.
 */
package com.dalbetor.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.dalbetor.calendar.model.CalendarItem;
import com.dalbetor.hijri.calendar.R;

import app.calendar.db.CalendarDatabase;
import app.calendar.type.HolidayType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The tools page's screens, driven through their spinners (country: Indonesia, the default).
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /**
     * Set by open; pick, indexOf and rows all read from it, so each test must call open first.
     */
    private Activity activity;

    @Test
    public void convertingAGregorianDateShowsItsHijriJavaneseAndSundaDatesAndHolidays() throws Exception {
        open(DateConvertActivity.class);
        // Year spinner positions are not years, so the year is looked up by value; month and day
        // positions are the value minus one.
        pickDate(R.id.spinYear, R.id.spinMonth, R.id.spinDay, 2024, 8, 17);
        List<String> rows = rows();
        // The failure message prints all rows; containsAll ignores order and extra rows.
        assertTrue(rows.toString(), rows.containsAll(List.of(
                "Gregorian|", "Date|17 August 2024", "Day|Saturday", activity.getString(R.string.indo_0001) + "|",
                "Hijri|", "Date|11 Safar 1446", "Javanese|", "Date|11 Sapar 1958", "Pasaran|Legi", "Sundanese|")));
    }

    @Test
    public void convertingAHijriDateGivesBackTheGregorianOne() throws Exception {
        open(DateConvertActivity.class);
        // Position 1 of spinFrom changes the input to a Hijri date, so the date spinners then take
        // a Hijri year, month and day.
        pick(R.id.spinFrom, 1);
        pickDate(R.id.spinYear, R.id.spinMonth, R.id.spinDay, 1445, 9, 1);
        // Row 0 is the Gregorian section caption, so row 1 holds its date.
        assertEquals("Date|11 March 2024", rows().get(1));
    }

    @Test
    public void calculatorGivesTheYearsMonthsAndDaysBetweenTwoDates() throws Exception {
        open(DateCalcActivity.class);
        pickDate(R.id.spinYearFirst, R.id.spinMonthFirst, R.id.spinDayFirst, 2020, 1, 15);
        // 15 January 2020 to 20 April 2023 spans 1096 days to 15 January 2023 (366 + 365 + 365)
        // plus 16 + 28 + 31 + 20 = 95 days to 20 April, 1191 in all, which is 3 years, 3 months
        // and 5 days.
        pickDate(R.id.spinYearLast, R.id.spinMonthLast, R.id.spinDayLast, 2023, 4, 20);
        List<String> rows = rows();
        assertTrue(rows.toString(), rows.containsAll(List.of("Years|3", "Days|1191",
                activity.getString(R.string.caption_complete) + "|3 Years 3 Months 5 Days")));
        // a year from March of a leap year is 365 days
        pickDate(R.id.spinYearFirst, R.id.spinMonthFirst, R.id.spinDayFirst, 2024, 3, 10);
        // 10 March 2024 to 10 March 2025 contains no 29 February, so its 365 days make exactly 1
        // year, 0 months and 0 days.
        pickDate(R.id.spinYearLast, R.id.spinMonthLast, R.id.spinDayLast, 2025, 3, 10);
        assertTrue(rows().toString(), rows().contains(activity.getString(R.string.caption_complete) + "|1 Years 0 Months 0 Days"));
    }

    @Test
    public void calculatorCountsWholeDaysAcross2038AndADaylightSavingChange() throws Exception {
        // The default zone is JVM-wide, so it is put back in finally before other tests can see
        // New York time.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            open(DateCalcActivity.class);
            // 2 November 2031, a Sunday on which New York's clocks go back, to 29 February 2040
            // passes 19 January 2038, where 32-bit second counts end. The span is 8 × 365 + 2 leap
            // days = 2922 days, plus 28 + 31 + 31 + 29 = 119 days, 3041 in all.
            pickDate(R.id.spinYearFirst, R.id.spinMonthFirst, R.id.spinDayFirst, 2031, 11, 2);
            pickDate(R.id.spinYearLast, R.id.spinMonthLast, R.id.spinDayLast, 2040, 2, 29);
            assertTrue(rows().toString(), rows().contains("Days|3041"));
            pickDate(R.id.spinYearFirst, R.id.spinMonthFirst, R.id.spinDayFirst, 2027, 1, 10);
            // The span holds March's 23-hour day, which must still count as a whole day: 21 + 28 +
            // 31 + 30 + 31 + 30 + 10 = 181.
            pickDate(R.id.spinYearLast, R.id.spinMonthLast, R.id.spinDayLast, 2027, 7, 10);
            assertTrue(rows().toString(), rows().contains("Days|181"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void finderListsTheDatesOfAHolidayInAChosenYear() throws Exception {
        // a leave day on the holiday's own date hides nothing
        CalendarDatabase db = new CalendarDatabase(RuntimeEnvironment.getApplication());
        db.open();
        // The leave day uses the same name resource and date that the finder is expected to list.
        db.insertHoliday("2024-04-10", "", R.string.hijri_0007, HolidayType.LEAVE_HOLIDAY.getValue(), "", 1, 0);
        db.close();
        open(FindHolidayActivity.class);
        pick(R.id.spinType, 1);
        pick(R.id.spinYear, indexOf(R.id.spinYear, 2024));
        String name = activity.getString(R.string.hijri_0007);
        // The name spinner's CalendarItem values are string resource ids, so the id itself is
        // searched.
        pick(R.id.spinName, indexOf(R.id.spinName, R.string.hijri_0007));
        List<String> rows = rows();
        // Row 0 is the holiday's name as a section caption, with nothing after the bar.
        assertEquals(name + "|", rows.get(0));
        assertTrue(rows.toString(), rows.containsAll(List.of("Date|10 April 2024", "Day|Wednesday")));
    }

    private void open(Class<? extends Activity> type) throws Exception {
        // setup() resumes the screen; settle then lets its start-up work finish before the first
        // pick.
        activity = Robolectric.buildActivity(type).setup().get();
        settle();
    }

    private void pickDate(int yearId, int monthId, int dayId, int year, int month, int day) throws Exception {
        pick(yearId, indexOf(yearId, year));
        pick(monthId, month - 1);
        pick(dayId, day - 1);
    }

    private void pick(int spinnerId, int position) throws Exception {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        settle();
    }

    private int indexOf(int spinnerId, int value) {
        Adapter adapter = ((Spinner) activity.findViewById(spinnerId)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every item must be a CalendarItem; the first whose value equals the wanted one wins.
            if (((CalendarItem) adapter.getItem(i)).getValue() == value) {
                return i;
            }
        }
        // A value missing from the spinner fails the test at once and names that value.
        throw new AssertionError("no " + value);
    }

    // section captions as "caption|", rows as "title|caption"
    private List<String> rows() {
        Adapter adapter = ((ListView) activity.findViewById(R.id.lvwDateResult)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Map items hold a row's TITLE and CAPTION; any other item is a section caption and is
            // shown through toString.
            rows.add(item instanceof Map ? ((Map) item).get("TITLE") + "|" + ((Map) item).get("CAPTION") : item + "|");
        }
        return rows;
    }

    // lets the hisab checks finish in the background and their results reach the main thread
    private static void settle() throws InterruptedException {
        // Ten rounds of 30 ms, about 0.3 s in all; work that posts back later than that is not
        // seen.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }
}
