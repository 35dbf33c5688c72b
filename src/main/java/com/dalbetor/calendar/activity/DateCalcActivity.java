/*
 * A screen where the user picks two dates in a chosen calendar type and sees the span between them
 * as years, months and days in a list. onCreate first reads colours, the saved year and month, and
 * the calendar index from CalendarSettings. It then binds and themes the views, adds a banner ad
 * unless the package name ends in "pro", and fills the calendar-type, year and month spinners. The
 * day spinners stay empty until onValue runs: it rebuilds a day list when that month's length
 * changes, formats both dates as zero-padded year-month-day strings and calls computeDifference.
 * The date and index fields have package access, and each spinner's listener is built with this
 * activity.
 */
package com.dalbetor.calendar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.dalbetor.calendar.adapter.CalendarSpinnerAdapter;
import com.dalbetor.calendar.adapter.DailyInfoAdapter;
import com.dalbetor.calendar.listener.DialogListener;
import com.dalbetor.calendar.listener.ValueCallback;
import com.dalbetor.calendar.model.CalendarItem;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.calendar.util.DialogOption;
import com.dalbetor.calendar.util.FontManager;
import com.dalbetor.calendar.util.HisabCheckTask;
import com.dalbetor.hijri.calendar.R;
import app.calendar.date.CountryAdConfig;
import app.calendar.type.MalaysiaZone;
import app.calendar.type.Region;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The activity implements ValueCallback, and onValue is the step that turns the current first and
 * last date fields into a displayed result. The DialogListener callback is implemented with an
 * empty body.
 */
@SuppressLint({"DefaultLocale", "SimpleDateFormat"})
public class DateCalcActivity extends android.support.v7.app.AppCompatActivity implements
        DialogListener, ValueCallback {
    Activity activity;
    CalendarSettings settings;

    private Toolbar toolbar;
    private Button titleButton;
    private LinearLayout contentLayout;

    private TextView typeLabel;
    private TextView firstDateLabel;
    private TextView lastDateLabel;
    private TextView resultLabel;
    private ListView resultList;
    Spinner calendarTypeSpinner, firstYearSpinner,
            firstMonthSpinner, firstDaySpinner,
            lastYearSpinner, lastMonthSpinner, lastDaySpinner;

    private LinearLayout adContainer;
    private LinearLayout hiddenAdContainer;
    private AdView adView;
    private AdRequest adRequest;
    private CountryAdConfig adHelper;
    private Typeface typeface;
    private Resources resources;

    CalendarSpinnerAdapter calendarTypeAdapter,
            firstYearAdapter, firstMonthAdapter, firstDayAdapter,
            lastYearAdapter, lastMonthAdapter, lastDayAdapter;

    private ArrayList calendarTypeList;
    ArrayList firstYearList, firstMonthList, firstDayList,
            lastYearList, lastMonthList, lastDayList;

    private List resultRows;
    private DailyInfoAdapter resultAdapter;
    // These hold resource ids read from settings and are later passed to setBackgroundResource,
    // not raw colour values.
    private int mainBackground, spinnerBackground, headerBackground;
    // These are the year, month and calendar index stored in settings at creation. savedMonth is
    // 1-based and becomes a 0-based spinner index by subtracting one.
    private int savedMonth, savedYear, savedCalendarType;

    int calendarType;
    int firstYear, firstMonth, firstDay;
    // Cached month lengths start at the int default 0. The first onValue call therefore builds
    // both day lists unless settings reports a month length of 0.
    int firstMonthLength, lastYear, lastMonth, lastDay;
    int lastMonthLength;

    // These are positions in the spinner lists. A year index keeps its default of 0 when savedYear
    // is not found in the generated range.
    int firstYearIndex, firstMonthIndex, firstDayIndex;
    int lastYearIndex, lastMonthIndex, lastDayIndex;
    // Dates in the selected calendar type, formatted by onValue as year-month-day with two-digit
    // month and day, for example year 1445, month 3, day 7 gives "1445-03-07".
    String rawFirstDate, rawLastDate;
    // These are the raw dates after conversion by settings.fromCalendarDate, and computeDifference
    // splits them on "-".
    private String firstDateText, lastDateText;
    private Region region;
    private MalaysiaZone zone;

    // Must run before loadSettings and bindViews, because both read from the settings object
    // created here.
    private void initHelpers() {
        activity = this;
        settings = new CalendarSettings(activity);
        resources = getResources();
        typeface = new FontManager(activity).getRegularFont();
    }

    private void bindViews() {
        toolbar = ( Toolbar ) findViewById(R.id.toolbar);
        titleButton = (Button) toolbar.findViewById(R.id.btnTitle);
        contentLayout = (LinearLayout) findViewById(R.id.linMain);
        resultList = (ListView) findViewById(R.id.lvwDateResult);
        calendarTypeSpinner = (Spinner) findViewById(R.id.spinFrom);
        firstYearSpinner = (Spinner) findViewById(R.id.spinYearFirst);
        firstMonthSpinner = (Spinner) findViewById(R.id.spinMonthFirst);
        firstDaySpinner = (Spinner) findViewById(R.id.spinDayFirst);
        lastYearSpinner = (Spinner) findViewById(R.id.spinYearLast);
        lastMonthSpinner = (Spinner) findViewById(R.id.spinMonthLast);
        lastDaySpinner = (Spinner) findViewById(R.id.spinDayLast);

        typeLabel = (TextView) findViewById(R.id.tvwType);
        firstDateLabel = (TextView) findViewById(R.id.tvwDateFirst);
        lastDateLabel = (TextView) findViewById(R.id.tvwDateLast);
        resultLabel = (TextView) findViewById(R.id.tvwResult);

        // The screen type picks which of two containers holds the banner, one in the main layout
        // and one inside the toolbar. Types 32 and 42 use the toolbar slot; 22 and any other value
        // use the layout slot.
        switch (settings.getScreenType()) {
            case 22:
                adContainer = (LinearLayout) findViewById(R.id.linAdMob);
                hiddenAdContainer = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);
                break;
            case 32:
                adContainer = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);
                hiddenAdContainer = (LinearLayout) findViewById(R.id.linAdMob);
                break;
            case 42:
                adContainer = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);
                hiddenAdContainer = (LinearLayout) findViewById(R.id.linAdMob);
                break;
            default:
                adContainer = (LinearLayout) findViewById(R.id.linAdMob);
                hiddenAdContainer = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);
                break;
        }

        // Only the container not chosen for the ad is hidden. The chosen one is shown or hidden
        // later by setupAds.
        hiddenAdContainer.setVisibility(View.GONE);
    }

    // The title is hidden because the toolbar's own button shows the caption set in applyTheme.
    private void setupActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24);
    }

    private void loadSettings() {
        mainBackground = settings.getPrimaryLightColor();
        spinnerBackground = settings.getPrimaryDarkColor();
        headerBackground = settings.getGradientDrawable();
        savedYear = settings.getSelectedYear();
        savedMonth = settings.getSelectedMonth();
        savedCalendarType = settings.getCalendarIndex();
        calendarType = savedCalendarType;
        region = settings.getCountry();
        zone = settings.getZoneType();
    }

    // This needs both the views from bindViews and the resource ids from loadSettings, which is
    // why onCreate calls it after both.
    private void applyTheme() {
        toolbar.setBackgroundResource(headerBackground);
        contentLayout.setBackgroundResource(mainBackground);
        titleButton.setText(activity.getString(R.string.caption_calc_date));
        titleButton.setTypeface(typeface);
        toolbar.invalidate();
        typeLabel.setTypeface(typeface, Typeface.BOLD);
        firstDateLabel.setTypeface(typeface, Typeface.BOLD);
        lastDateLabel.setTypeface(typeface, Typeface.BOLD);
        resultLabel.setTypeface(typeface, Typeface.BOLD);
        firstDaySpinner.setBackgroundResource(spinnerBackground);
        firstMonthSpinner.setBackgroundResource(spinnerBackground);
        firstYearSpinner.setBackgroundResource(spinnerBackground);
        lastDaySpinner.setBackgroundResource(spinnerBackground);
        lastMonthSpinner.setBackgroundResource(spinnerBackground);
        lastYearSpinner.setBackgroundResource(spinnerBackground);
        calendarTypeSpinner.setBackgroundResource(spinnerBackground);
        adContainer.setBackgroundResource(headerBackground);
    }

    // Package names ending in "pro" get no ad and the container is hidden. In that case adView
    // stays null, which the lifecycle methods check before touching it.
    private void setupAds() {
        String pkgName = activity.getPackageName();

        region = settings.getCountry();

        if (!pkgName.endsWith("pro")) {
            region = settings.getCountry();
            adHelper = new CountryAdConfig(region);

            String bannerUnitId = adHelper.getBannerAdUnitId();

            adContainer.setVisibility(View.VISIBLE);
            adView = new AdView(activity);
            adView.setAdUnitId(bannerUnitId);
            adView.setPadding(0, 0, 0, 0);
            adView.setAdSize(createAdSize());
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adContainer.addView(adView);
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    // Screen type 22 gets SMART_BANNER and every other type gets BANNER. The BANNER initial value
    // is only a default that the switch always overwrites.
    private AdSize createAdSize() {
        int screenType = settings.getScreenType();
        AdSize adSize = AdSize.BANNER;
        switch (screenType) {
            case 22:
                adSize = AdSize.SMART_BANNER;
                break;
            default:
                adSize = AdSize.BANNER;
                break;
        }
        return adSize;
    }

    // settings.convertYear turns the first date's year and month in the chosen calendar type into
    // the year to check. That year is passed both to the task's constructor and, as a string, to
    // execute. The listener is assigned before execute so it is set before the task starts.
    final void runFirstHisabCheck() {
        region = settings.getCountry();
        zone = settings.getZoneType();
        int checkYear = settings.convertYear(calendarType, firstYear, firstMonth);

        Log.i("checkYearHisab", "" + checkYear);
        HisabCheckTask runCheck = new HisabCheckTask(activity, region, zone,
                1, checkYear, true);
        runCheck.listener = this;
        runCheck.execute(new String[]{String.valueOf(checkYear)});
    }

    // This mirrors runFirstHisabCheck but takes the year from the last date's year and month.
    final void runLastHisabCheck() {
        region = settings.getCountry();
        zone = settings.getZoneType();
        int checkYear = settings.convertYear(calendarType, lastYear, lastMonth);

        Log.i("checkYearHisab", "" + checkYear);

        HisabCheckTask runCheck = new HisabCheckTask(activity, region, zone,
                1, checkYear, true);
        runCheck.listener = this;
        runCheck.execute(new String[]{String.valueOf(checkYear)});
    }

    // Applies Gregorian month lengths. For February: divisible by 4 and not by 100, or divisible
    // by 400, gives 29 days, so 2000 gives 29 and 2100 gives 28. For other months, the zero-based
    // index mod 7 that is odd gives 30. April (3), June (5), September (8 mod 7 = 1) and November
    // (10 mod 7 = 3) give 30, and the rest give 31.
    private int daysInMonth(int month, int year) {
        int mod = month - 1;

        if (month == 2) {
            if ((year % 4) == 0) {
                if ((year % 100) != 0) {
                    return 29;
                } else {
                    if ((year % 400) == 0) {
                        return 29;
                    } else {
                        return 28;
                    }
                }
            } else {
                return 28;
            }
        } else {
            return ((mod % 7) % 2 != 0) ? 30 : 31;
        }
    }

    // Year length follows from February alone, so 2000 gives 366 and 2100 gives 365.
    private int daysInYear(int year) {
        int febDays = daysInMonth(2, year);
        return febDays == 29 ? 366 : 365;
    }

    // Reads only the year and month parts and counts both end months. For 2019-11 to 2020-02 this
    // gives (2 - 11 + 1) + 12 = 4. It throws NumberFormatException if either part is not an
    // integer.
    private int monthsBetween(String startDate, String endDate) {
        String[] startParts = startDate.split("-");
        String[] endParts = endDate.split("-");
        int sYear = Integer.parseInt(startParts[0]);
        int sMonth = Integer.parseInt(startParts[1]);
        int eYear = Integer.parseInt(endParts[0]);
        int eMonth = Integer.parseInt(endParts[1]);

        return (eMonth - sMonth + 1) + (eYear - sYear) * 12;
    }

    // Both raw dates go through settings.fromCalendarDate before the day count, so the month walk
    // below uses Gregorian month lengths on the converted dates.
    final void computeDifference() {
        firstDateText = settings.fromCalendarDate(rawFirstDate, calendarType);
        lastDateText  = settings.fromCalendarDate(rawLastDate, calendarType);
        Log.i(firstDateText, lastDateText);

        int days = settings.getDaysBetween(firstDateText, lastDateText);
        int years = 0;
        String[] sdParts = firstDateText.split("-");
        int iMonth, sYear = Integer.parseInt(sdParts[0]), sMonth = Integer.parseInt(sdParts[1]);
        int months = monthsBetween(firstDateText, lastDateText);
        // dd holds the days not yet used up by whole months, and yearRest holds the days not yet
        // used up by whole years. Both start at the total day count.
        int yDays, dd = days, yearRest = days;

        // Walk month by month from the first date while the remaining days still cover a whole month
        for (iMonth = 0; iMonth <= months; iMonth ++) {
            int rY = sYear, rM = sMonth + iMonth;

            // Month numbers past 12 wrap into later years. Start month 11 plus 3 gives 14, which
            // is month 2 of the next year. Start month 11 plus 13 gives 24, which first yields
            // month 0 of year +2 and is then corrected to month 12 of year +1.
            if (rM > 12) {
                rY = sYear + ((sMonth + iMonth) / 12);
                rM = (sMonth + iMonth) - (((sMonth + iMonth) / 12) * 12);

                if (rM == 0) {
                    rY -= 1;
                    rM = 12;
                }
            }

            int md = daysInMonth(rM, rY);

            // The loop stops at the first month longer than the remaining days. If every month
            // through the end month fits, it ends with iMonth equal to months + 1. Either way,
            // iMonth counts the whole months used.
            if (md > dd) {
                break;
            } else {
                dd -= md;
                // A start after February means the first February within a year of the start falls
                // in the next calendar year, so that later year's length is used.
                yDays = daysInYear(sYear + years + (sMonth > 2 ? 1 : 0));
                // Counts a year only while the days not yet assigned to years still cover the
                // length of the next year from the start date, whose February decides it.
                if (yDays <= yearRest) {
                    years++;
                }
                // yearRest shrinks by a full year on every whole-month step, so after 800 days
                // years reaches 2 on the second step and no more years are added after that.
                yearRest -= yDays;
            }
        }

        // The combined text shows the months left over after whole years, while the separate
        // months row below shows the total whole-month count.
        String sResult = String.valueOf(years) + " "
                + resources.getString(R.string.caption_years) + " "
                + String.valueOf(iMonth - (years * 12)) + " "
                + resources.getString(R.string.caption_months) + " "
                + String.valueOf(dd) + " "
                + resources.getString(R.string.caption_days);

        resultRows = new LinkedList();
        resultRows.add(createRow(resources.getString(R.string.caption_years),
                String.valueOf(years)));
        resultRows.add(createRow(resources.getString(R.string.caption_months),
                String.valueOf(iMonth)));
        // This row shows the full day count from settings, not the leftover dd.
        resultRows.add(createRow(resources.getString(R.string.caption_days),
                String.valueOf(days)));
        resultRows.add(createRow(resources.getString(R.string.caption_complete),
                sResult));

        resultAdapter = new DailyInfoAdapter(activity);

        if (resultRows.size() > 0) {
            // The "TITLE" value goes into the view with id tvwComplexCaption, and "CAPTION" goes
            // into tvwComplexTitle.
            SimpleAdapter adapter = new SimpleAdapter(activity, resultRows,
                    R.layout.list_complex_daily,
                    new String[]{"TITLE", "CAPTION"},
                    new int[]{R.id.tvwComplexCaption, R.id.tvwComplexTitle});

            resultAdapter.addSection(resources.getString(R.string.caption_count), adapter);
        }

        if (resultAdapter != null) {
            resultList.setAdapter(resultAdapter);
            resultList.invalidate();
        }
    }

    // Builds one list row keyed by the same "TITLE" and "CAPTION" strings that the SimpleAdapter
    // mapping reads.
    private Map createRow(String title, String caption) {
        Map row;
        row = new HashMap();
        row.put("TITLE", title);
        row.put("CAPTION", caption);
        return row;
    }

    // The "noshowdialog" extra with value 1 is passed to MainActivity on the way up. finish then
    // closes this screen.
    private void returnToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("noshowdialog", 1);
        NavUtils.navigateUpTo(this, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_calc);

        initHelpers();
        loadSettings();
        bindViews();
        setupActionBar();
        applyTheme();
        setupAds();

        // Year spinners offer a range built around the saved year with 85 as the second argument.
        // The loop finds the saved year's position in that range.
        firstMonthList = settings.getMonthItemsUpper();
        calendarTypeList = settings.buildInfoItems();
        firstYearList = settings.buildRangeItems(savedYear, 85);
        for (int i = 0; i < firstYearList.size(); i++) {
            CalendarItem item = (CalendarItem) firstYearList.get(i);
            if (item.getValue() == savedYear) {
                firstYearIndex = i;
                break;
            }
        }

        lastMonthList = settings.getMonthItemsUpper();
        lastYearList = settings.buildRangeItems(savedYear, 85);
        for (int i = 0; i < lastYearList.size(); i++) {
            CalendarItem item = (CalendarItem) lastYearList.get(i);
            if (item.getValue() == savedYear) {
                lastYearIndex = i;
                break;
            }
        }

        // Both month spinners start on the saved month, converted from 1-based to a 0-based index.
        firstMonthIndex = (savedMonth - 1);
        firstMonthAdapter = new CalendarSpinnerAdapter(activity.getApplicationContext(),
                firstMonthList, firstMonthIndex);
        firstMonthSpinner.setAdapter(firstMonthAdapter);
        firstMonthSpinner.setSelection(firstMonthIndex);
        firstMonthSpinner.invalidate();

        lastMonthIndex = (savedMonth - 1);
        lastMonthAdapter = new CalendarSpinnerAdapter(activity.getApplicationContext(),
                lastMonthList, firstMonthIndex);
        lastMonthSpinner.setAdapter(lastMonthAdapter);
        lastMonthSpinner.setSelection(lastMonthIndex);
        lastMonthSpinner.invalidate();

        firstYearAdapter = new CalendarSpinnerAdapter(activity.getApplicationContext(),
                firstYearList, firstYearIndex);
        firstYearSpinner.setAdapter(firstYearAdapter);
        firstYearSpinner.setSelection(firstYearIndex);
        firstYearSpinner.invalidate();

        lastYearAdapter = new CalendarSpinnerAdapter(activity.getApplicationContext(),
                lastYearList, firstYearIndex);
        lastYearSpinner.setAdapter(lastYearAdapter);
        lastYearSpinner.setSelection(lastYearIndex);
        lastYearSpinner.invalidate();

        // The saved calendar index is used directly as the type spinner's position.
        calendarTypeAdapter = new CalendarSpinnerAdapter(activity.getApplicationContext(),
                calendarTypeList, savedCalendarType);
        calendarTypeSpinner.setAdapter(calendarTypeAdapter);
        calendarTypeSpinner.setSelection(savedCalendarType);
        calendarTypeSpinner.invalidate();

        // Listeners are attached only after every initial selection is set, and the day spinners
        // still have no adapter at this point.
        calendarTypeSpinner.setOnItemSelectedListener(new DateCalcSpinnerListener(this));
        firstDaySpinner.setOnItemSelectedListener(new FirstDayListener(this));
        lastDaySpinner.setOnItemSelectedListener(new LastDayListener(this));
        firstMonthSpinner.setOnItemSelectedListener(new FirstMonthListener(this));
        lastMonthSpinner.setOnItemSelectedListener(new LastMonthListener(this));
        firstYearSpinner.setOnItemSelectedListener(new FirstYearListener(this));
        lastYearSpinner.setOnItemSelectedListener(new LastYearListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only the one exact package name checked here skips the ad call. Any exception from
        // destroying the ad is printed rather than rethrown.
        try {
            if (!activity.getPackageName().equals("com.dalbetor.kalenesia.pro")) {
                if (adView != null) {
                    adView.destroy();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow goes to returnToMain rather than the default handling.
        if (id == android.R.id.home) {
            returnToMain();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // This uses the same exact package-name test as onDestroy, and the null check covers runs
        // where setupAds created no ad.
        try {
            if (!activity.getPackageName().equals("com.dalbetor.kalenesia.pro")) {
                if (adView != null) {
                    adView.pause();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The ad is resumed under the same package and null checks used when pausing it.
        try {
            if (!activity.getPackageName().equals("com.dalbetor.kalenesia.pro")) {
                if (adView != null) {
                    adView.resume();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDialogButton(int id, DialogOption dialog) {

    }

    @Override
    public void onValue(String value) {

        int monthLength = settings.getMonthLength(calendarType, firstYear, firstMonth);
        // The day list is rebuilt only when the month length differs from the cached one. The new
        // adapter gets firstDay - 1 as its selected index, but no setSelection call is made on the
        // day spinner.
        if (monthLength != firstMonthLength) {
            firstDayList = settings.buildDayItems(calendarType, firstYear, firstMonth);
            firstDayAdapter = new CalendarSpinnerAdapter(activity.getApplicationContext(),
                    firstDayList, firstDay - 1);
            firstDaySpinner.setAdapter(firstDayAdapter);
            firstDaySpinner.invalidate();
        }
        // The cache is updated even when the length is unchanged, so the next call compares
        // against this month.
        firstMonthLength = monthLength;
        rawFirstDate = String.valueOf(firstYear) + "-"
                + String.format("%02d", firstMonth) + "-"
                + String.format("%02d", firstDay);


        // The same rebuild-on-length-change step is repeated for the last date.
        monthLength = settings.getMonthLength(calendarType, lastYear, lastMonth);
        if (monthLength != lastMonthLength) {
            lastDayList = settings.buildDayItems(calendarType, lastYear, lastMonth);
            lastDayAdapter = new CalendarSpinnerAdapter(activity.getApplicationContext(),
                    lastDayList, lastDay - 1);
            lastDaySpinner.setAdapter(lastDayAdapter);
            lastDaySpinner.invalidate();
        }
        lastMonthLength = monthLength;
        rawLastDate = String.valueOf(lastYear) + "-"
                + String.format("%02d", lastMonth) + "-"
                + String.format("%02d", lastDay);
        // The difference is computed only after both raw dates are rebuilt, because
        // computeDifference reads both fields.
        computeDifference();
    }
}
