/*
 * Lists the holidays stored in CalendarDatabase for a chosen year, holiday name and the user's
 * country, grouped under the holiday's name. onCreate runs a fixed setup order (fields, settings,
 * view binding, toolbar, theme, ads), fills the year and type spinners, and attaches three
 * listener classes that each receive this activity. They can read and change the package-private
 * fields such as currentYear, selectedNameId and the spinners. loadHolidays starts a
 * HisabCheckTask for a year with this activity as its listener, and onValue reruns refreshResults,
 * which queries the database and rebuilds the result list. A banner ad is built unless the package
 * name ends in "pro", and the lifecycle methods pause, resume and destroy it.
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
import app.calendar.db.CalendarDatabase;
import app.calendar.db.Holiday;
import app.calendar.type.MalaysiaZone;
import app.calendar.type.HolidayType;
import app.calendar.type.Region;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@SuppressLint({"DefaultLocale", "SimpleDateFormat"})
public class FindHolidayActivity extends android.support.v7.app.AppCompatActivity implements DialogListener, ValueCallback {

    @Override
    public void onDialogButton(int buttonId, DialogOption dialogCode) {

    }

    // The text passed in is ignored; refreshResults reads currentYear, selectedNameId and
    // region from the fields.
    @Override
    public void onValue(String text) {
        refreshResults();
    }

    // Set to this in initFields and used wherever an Activity or Context is needed, including
    // inside the lifecycle methods.
    Activity activity;
    Resources resources;
    private AdView adView;
    private AdRequest adRequest;
    // Seeded from preferences.getSelectedYear(); it is both the year for the database query and
    // the year preselected in the year spinner.
    int currentYear;
    // Position of currentYear within yearItems; it stays at the int default 0 if buildRangeItems
    // returns no item with that id.
    private int yearPosition;
    // Also serves as a string resource id: refreshResults passes it to resources.getString for the
    // section header.
    int selectedNameId;
    private LinearLayout adLayoutTop;
    private LinearLayout adLayoutBottom;
    private Toolbar toolbar;
    private Button titleButton;
    private LinearLayout mainLayout;
    ArrayList yearItems;
    Spinner yearSpinner;
    CalendarSpinnerAdapter yearAdapter;
    private ArrayList typeItems;
    CalendarSpinnerAdapter typeAdapter;
    Spinner typeSpinner;
    CalendarSpinnerAdapter nameAdapter;
    Spinner nameSpinner;
    private TextView holidayTypeText, holidayNameText, holidayYearText, resultText;
    // Opened and closed around each query in refreshResults rather than held open between queries.
    CalendarDatabase holidayDatabase;
    private ListView resultList;
    private DailyInfoAdapter resultAdapter;
    // Replaced by a new list on each refresh that finds holidays; each entry is a map made by
    // buildRow.
    private List resultRows;
    List nameItems;
    private Typeface typeface;
    private CalendarSettings preferences;
    private int backgroundColor, spinnerBackground, toolbarBackground;
    // Reread from preferences.getCountry() in loadSettings, setupAds and loadHolidays;
    // refreshResults passes its getValue() to the query.
    Region region;
    private MalaysiaZone zone;
    private CountryAdConfig adUnitProvider;

    // The keys TITLE and CAPTION must match the from-array of the SimpleAdapter in refreshResults;
    // renaming one requires renaming the other.
    private Map buildRow(String title, String caption) {
        Map row;
        row = new HashMap();
        row.put("TITLE", title);
        row.put("CAPTION", caption);
        return row;
    }

    // Rereads the country and zone from preferences right before starting the task, so a change
    // made since onCreate is picked up. The listener is assigned before execute, so it is in place
    // before the task can run.
    final void loadHolidays(int year) {

        region = preferences.getCountry();
        zone = preferences.getZoneType();

        HisabCheckTask hisabTask = new HisabCheckTask(activity, region, zone
                                                    , 1, year, true);
        hisabTask.listener = this;
        hisabTask.execute (new String[] {String.valueOf(year)});
    }


    // Screen type 22 selects AdSize.SMART_BANNER; every other value, including 21, keeps AdSize.BANNER.
    private AdSize resolveAdSize() {
        int screen;
        AdSize size;
        screen = preferences.getScreenType();
        size = AdSize.BANNER;
        switch (screen) {
            case 21:
                size = AdSize.BANNER;
                break;
            case 22:
                size = AdSize.SMART_BANNER;
                break;
        }
        return size;
    }

    // Needs adLayoutTop from bindViews. When the package name ends in "pro", no AdView is created,
    // so adView stays null and the lifecycle methods skip it.
    private void setupAds() {
        String adUnitId, packageName;

        packageName = activity.getPackageName();
        region = preferences.getCountry();
        if (!packageName.endsWith("pro")) {
            region = preferences.getCountry();
            adUnitProvider = new CountryAdConfig(region);
            adUnitId = adUnitProvider.getBannerAdUnitId();

            adLayoutTop.setVisibility(View.VISIBLE);
            adView = new AdView(activity);
            adView.setAdUnitId(adUnitId);
            adView.setPadding(0, 0, 0, 0);
            adView.setAdSize(resolveAdSize());
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adLayoutTop.addView(adView);

        } else {
            adLayoutTop.setVisibility(View.GONE);
        }
    }

    // Needs preferences from initFields to read the screen type. Types 32 and 42 make the
    // toolbar's linAdmob2 the top ad slot and linAdMob the bottom one; 22 and every other value do
    // the reverse. Only adLayoutTop is used afterwards, and the bottom slot is hidden here.
    private void bindViews() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleButton = (Button) toolbar.findViewById(R.id.btnTitle);
        mainLayout = (LinearLayout) findViewById(R.id.linMain);
        resultList = (ListView) findViewById(R.id.lvwDateResult);
        typeSpinner = (Spinner) findViewById(R.id.spinType);
        yearSpinner = (Spinner) findViewById(R.id.spinYear);
        nameSpinner = (Spinner) findViewById(R.id.spinName);
        holidayTypeText = (TextView) findViewById(R.id.tvwType);
        holidayNameText = (TextView) findViewById(R.id.tvwName);
        holidayYearText = (TextView) findViewById(R.id.tvwYear);
        resultText = (TextView) findViewById(R.id.tvwResult);


        switch (preferences.getScreenType()) {
            case 22:
                adLayoutTop = (LinearLayout) findViewById(R.id.linAdMob);
                adLayoutBottom = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);
                break;
            case 32:
                adLayoutTop = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);
                adLayoutBottom = (LinearLayout) findViewById(R.id.linAdMob);
                break;
            case 42:
                adLayoutTop = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);
                adLayoutBottom = (LinearLayout) findViewById(R.id.linAdMob);
                break;
            default:
                adLayoutTop = (LinearLayout) findViewById(R.id.linAdMob);
                adLayoutBottom = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);
                break;
        }
        adLayoutBottom.setVisibility(View.GONE);
    }

    // Hides the action bar title in favour of titleButton and shows the Up arrow, whose press
    // reaches onOptionsItemSelected as android.R.id.home.
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24);
    }

     // activity must be assigned first because the FontManager call at the end reads it.
     private void initFields() {
        activity = this;
        preferences = new CalendarSettings(this);
        holidayDatabase = new CalendarDatabase(this);
        currentYear = preferences.getSelectedYear();
        resources = getResources();
        // With 0 nothing is listed until a name is picked.
        selectedNameId = 0;
        typeface = new FontManager(activity).getRegularFont();
    }

    // Only copies values from preferences into fields; applyTheme applies the colours afterwards.
    private void loadSettings() {
        backgroundColor = preferences.getPrimaryLightColor();
        spinnerBackground = preferences.getPrimaryDarkColor();
        toolbarBackground = preferences.getGradientDrawable();

        region = preferences.getCountry();
        zone = preferences.getZoneType();
    }

    // Uses views from bindViews and resource ids from loadSettings, so it must run after both.
    private void applyTheme() {
        toolbar.setBackgroundResource(toolbarBackground);
        mainLayout.setBackgroundResource(backgroundColor);
        titleButton.setText(activity.getString(R.string.caption_find_holiday));
        titleButton.setTypeface(typeface);
        toolbar.invalidate();
        holidayTypeText.setTypeface(typeface, Typeface.BOLD);
        holidayNameText.setTypeface(typeface, Typeface.BOLD);
        holidayYearText.setTypeface(typeface, Typeface.BOLD);
        resultText.setTypeface(typeface, Typeface.BOLD);
        nameSpinner.setBackgroundResource(spinnerBackground);
        yearSpinner.setBackgroundResource(spinnerBackground);
        typeSpinner.setBackgroundResource(spinnerBackground);
        adLayoutTop.setBackgroundResource(toolbarBackground);
    }

    // Passes the noshowdialog extra set to 1 with the Up intent to MainActivity, then finishes
    // this screen.
    private void goHome() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("noshowdialog", 1);
        NavUtils.navigateUpTo(this, intent);
        finish();
    }

    // Does nothing when selectedNameId is 0 or the query returns no rows, and the list then keeps
    // its old adapter. For each holiday it adds a date row, a weekday row, an info row if info is
    // not empty, and a blank spacer row.
    public void refreshResults() {
        int type, count;
        String previousDate, holidayDate, strDate, strInfo;
        List holidayList;

        if (selectedNameId != 0) {
            holidayDatabase.open();
            holidayList = holidayDatabase.getHolidays(currentYear, selectedNameId
                    , region.getValue(), 0);
            holidayDatabase.close();

            count = holidayList.size();
            if (count > 0) {
                resultRows = new LinkedList();
                previousDate = "";
                // Example: A on date d1, B on d1, C a leave holiday on d2 and D on d2 give rows
                // for A, none for B (same date), none for C, and rows for D, because C left
                // previousDate at d1.
                for (int i = 0; i < count; i++) {
                    holidayDate = ((Holiday) holidayList.get(i)).getDate();
                    strDate = preferences.formatDate(holidayDate, 0);
                    type = ((Holiday) holidayList.get(i)).getType();

                    strInfo = ((Holiday) holidayList.get(i)).getInfo();
                    //skip an entry that has the same date as the previous one
                    if (type != HolidayType.LEAVE_HOLIDAY.getValue()) {
                        // A leave holiday adds no rows and does not set previousDate.
                        if (!previousDate.equals(holidayDate)) {
                            resultRows.add(buildRow(resources.getString(R.string.caption_date)
                                                  , strDate));
                            resultRows.add(buildRow(resources.getString(R.string.caption_day)
                                                  , preferences.getWeekdayName(holidayDate)));
                            if (!strInfo.equals("")) {
                                resultRows.add(buildRow(resources.getString(R.string.caption_add_info)
                                                      , strInfo));
                            }
                            resultRows.add(buildRow("", ""));
                        }
                        previousDate = holidayDate;
                    }
                }
                // A new DailyInfoAdapter replaces the old one whenever the query returned rows; if
                // every row was a leave holiday, it gets no section and the list shows nothing.
                resultAdapter = new DailyInfoAdapter(activity);

                if (resultRows.size() > 0) {
                    // TITLE is shown in tvwComplexCaption and CAPTION in tvwComplexTitle, both
                    // views of list_complex_daily.
                    SimpleAdapter holidayAdapter = new SimpleAdapter(activity, resultRows
                            , R.layout.list_complex_daily, new String[]{"TITLE", "CAPTION"}
                            , new int[]{R.id.tvwComplexCaption, R.id.tvwComplexTitle});
                    resultAdapter.addSection(resources.getString(selectedNameId), holidayAdapter);
                }
                if (resultAdapter != null)  {
                    resultList.setAdapter(resultAdapter);
                    resultList.invalidate();
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // The setup order matters: initFields creates preferences, which loadSettings and bindViews
    // read, and applyTheme and setupAds use the views that bindViews found.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_find_holiday);
        initFields();
        loadSettings();
        bindViews();
        setupToolbar();
        applyTheme();
        setupAds();

        // The loop finds currentYear's position among the generated year items so the spinner
        // opens on it.
        yearItems = preferences.buildRangeItems(currentYear, 85);
        for (int i = 0; i < yearItems.size(); i++) {
            if (((CalendarItem) yearItems.get(i)).getId() == currentYear) {
                yearPosition = i;
                break;
            }
        }
        yearAdapter = new CalendarSpinnerAdapter(activity.getApplicationContext()
                , yearItems, yearPosition);
        yearSpinner.setAdapter(yearAdapter);
        yearSpinner.setSelection(yearPosition);
        yearSpinner.invalidate();

        // Type item ids are 0 for general and 1 for Islamic, in that spinner order, with general
        // preselected.
        typeItems = new ArrayList();
        typeItems.add(new CalendarItem(0, resources.getString(R.string.caption_general)));
        typeItems.add(new CalendarItem(1, resources.getString(R.string.caption_islamic)));
        typeAdapter = new CalendarSpinnerAdapter(activity.getApplicationContext(), typeItems, 0);
        typeSpinner.setAdapter(typeAdapter);
        typeSpinner.setSelection(0);
        typeSpinner.invalidate();

        // Listeners are attached only after the year and type spinners have their adapters and
        // selections; nameSpinner is given no adapter in this method.
        typeSpinner.setOnItemSelectedListener(new FindHolidayTypeListener(this));
        yearSpinner.setOnItemSelectedListener(new FindHolidayYearListener(this));
        nameSpinner.setOnItemSelectedListener(new FindHolidayNameListener(this));
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    // The null check covers runs where setupAds built no AdView; any exception is caught and
    // printed so teardown continues.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (!activity.getPackageName().equals("com.example.almanac.pro")) {
                if (adView != null) {
                    adView.destroy();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Up goes through goHome; every other item is left to the superclass.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        if (item.getItemId() == android.R.id.home) {
            goHome();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    // Pauses the banner together with the activity; onResume resumes it.
    @Override
    protected void onPause() {
        super.onPause();
        try{
            if (!activity.getPackageName().equals("com.example.almanac.pro")) {
                if (adView != null) {
                    adView.pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (!activity.getPackageName().equals("com.example.almanac.pro")) {
                if (adView != null){
                    adView.resume();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
