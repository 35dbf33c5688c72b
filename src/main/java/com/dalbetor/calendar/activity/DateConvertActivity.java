/*
 * Runs a date converter screen. The user picks a source calendar, year, month and day from
 * spinners, and the chosen date is shown as a sectioned list: Gregorian rows (date, weekday, week
 * numbers, holidays, events, zodiac, Chinese zodiac), Hijri rows, and for Indonesia also Javanese
 * and Sundanese rows. onCreate creates settings and views, styles them, adds an optional banner
 * ad, fills the month, year and type spinners and attaches their selection listeners. checkHisab
 * converts the selected year and starts a HisabCheckTask with this activity as its listener.
 * onValue resizes the day spinner when the month length changes, formats selectedDate and calls
 * loadDateInfo, which gathers the rows and sets the list adapter. The package-private year, month,
 * day and selectedType fields are the shared selection that checkHisab, onValue and loadDateInfo
 * read.
 */
package com.dalbetor.calendar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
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

import app.calendar.db.CalendarDatabase;
import app.calendar.db.EventItem;
import app.calendar.db.Holiday;
import app.calendar.date.CountryAdConfig;

import app.calendar.type.MalaysiaZone;
import app.calendar.type.HolidayType;
import app.calendar.type.Region;
import app.calendar.local.ChineseCalendar;
import app.calendar.local.JavaneseCalendar;
import app.calendar.sunda.SuryaCalendar;
import app.calendar.sunda.SundaCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The lint suppression covers the String.format and SimpleDateFormat calls made without an
 * explicit locale. DialogListener is implemented with an empty handler, and ValueCallback is
 * implemented by onValue.
 */
@SuppressLint({"DefaultLocale", "SimpleDateFormat"})
public class DateConvertActivity extends AppCompatActivity implements DialogListener, ValueCallback {
    private LinearLayout mainLayout;
    Activity activity;
    CalendarSettings settings;
    private CalendarDatabase eventDatabase;
    private Resources resources;
    private Typeface typeface;
    private MalaysiaZone zone;
    private Region region;
    private ListView resultList;
    private TextView typeView;
    private TextView dateView;
    private TextView resultView;
    private int mainColor;
    private int spinnerColor;
    private int toolbarColor;
    private int screenStyle;
    private int screenType;
    private Toolbar toolbar;
    private Button titleButton;
    private AdRequest adRequest;
    private AdView adView;
    private DailyInfoAdapter resultAdapter;
    private CountryAdConfig adUnitProvider;
    private LinearLayout adLayout;
    private LinearLayout secondAdLayout;
    // Selected date as "yyyy-MM-dd" text in the calendar of selectedType, not necessarily
    // Gregorian. It is set by onValue and converted by loadDateInfo.
    String selectedDate;
    // Gregorian form of selectedDate, also "yyyy-MM-dd", produced by settings.fromCalendarDate at
    // the start of loadDateInfo.
    private String gregorianDate;
    private String[] gregorianMonthNames;
    private String[] hijriMonthNames;
    private String[] javaneseMonthNames;
    private String[] sundaMonthNames;
    // Each of these four lists holds maps from buildRow and becomes one list section when
    // non-empty. All four are replaced by new lists on every loadDateInfo call.
    private List gregorianRows;
    private List hijriRows;
    private List javaRows;
    private List sundaRows;

    // The TITLE and CAPTION keys must match the from-array given to each SimpleAdapter in
    // loadDateInfo, or the row text is not bound.
    private Map buildRow(String title, String caption) {
        Map map = new HashMap();
        map.put("TITLE", title);
        map.put("CAPTION", caption);
        return map;
    }

    // The result follows the default locale's week rules and is 0 when the text does not parse.
    // The format is lenient, so "2023-02-30" rolls over to 2 March.
    private int weekOfYear(String dateText) {
        int week = 0;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date parsed = formatter.parse(dateText);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsed);
            week = calendar.get(Calendar.WEEK_OF_YEAR);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return week;
    }

    // As weekOfYear, for the week of the month.
    private int weekOfMonth(String dateText) {
        int week = 0;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date parsed = formatter.parse(dateText);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsed);
            week = calendar.get(Calendar.WEEK_OF_MONTH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return week;
    }

    // Screen type 22 gets a smart banner. Every other value, 21 included, keeps the standard
    // banner.
    private AdSize adSize() {
        int screenType = settings.getScreenType();
        AdSize size = AdSize.BANNER;
        switch (screenType) {
            case 21:
                size = AdSize.BANNER;
                break;
            case 22:
                size = AdSize.SMART_BANNER;
                break;
        }
        return size;
    }

    // An ad is built only when the package name does not end in "pro". Its unit id comes from a
    // CountryAdConfig for the current region, and it is sized by adSize. adLayout must already be
    // bound by bindViews, or this throws.
    private void setupAds() {
        String packageName = activity.getPackageName();
        region = settings.getCountry();
        if (!packageName.endsWith("pro")) {
            region = settings.getCountry();
            adUnitProvider = new CountryAdConfig(region);
            String adUnitId = adUnitProvider.getBannerAdUnitId();
            // 0 is View.VISIBLE.
            adLayout.setVisibility(0);
            adView = new AdView(activity);
            adView.setAdUnitId(adUnitId);
            adView.setPadding(0, 0, 0, 0);
            adView.setAdSize(adSize());
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adLayout.addView(adView);
        } else {
            // 8 is View.GONE, so the pro build shows no ad space.
            adLayout.setVisibility(8);
        }
    }

    // Screen types 32 and 42 put the ad in the toolbar's container and leave the body container as
    // the spare. Type 22 and any other value do the reverse. This needs settings from initObjects,
    // and it must run before applyStyles and setupAds, which use adLayout.
    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleButton = (Button) toolbar.findViewById(R.id.btnTitle);
        mainLayout = (LinearLayout) findViewById(R.id.linMain);
        resultList = (ListView) findViewById(R.id.lvwDateResult);
        fromSpinner = (Spinner) findViewById(R.id.spinFrom);
        yearSpinner = (Spinner) findViewById(R.id.spinYear);
        monthSpinner = (Spinner) findViewById(R.id.spinMonth);
        daySpinner = (Spinner) findViewById(R.id.spinDay);
        typeView = (TextView) findViewById(R.id.tvwType);
        dateView = (TextView) findViewById(R.id.tvwDate);
        resultView = (TextView) findViewById(R.id.tvwResult);
        switch (settings.getScreenType()) {
            case 22:
                adLayout = (LinearLayout) findViewById(R.id.linAdMob);
                secondAdLayout = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);
                break;
            case 32:
                adLayout = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);
                secondAdLayout = (LinearLayout) findViewById(R.id.linAdMob);
                break;
            case 42:
                adLayout = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);
                secondAdLayout = (LinearLayout) findViewById(R.id.linAdMob);
                break;
            default:
                adLayout = (LinearLayout) findViewById(R.id.linAdMob);
                secondAdLayout = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);
                break;
        }
        // Only the chosen ad container can show, and the spare one is hidden.
        secondAdLayout.setVisibility(View.GONE);
    }

    // The toolbar's own title is turned off because titleButton carries the screen title. The up
    // arrow arrives at onOptionsItemSelected as android.R.id.home.
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24);
    }

    // Runs first in onCreate, because settings, resources and the month-name arrays created here
    // are used by every later setup step and by loadDateInfo.
    private void initObjects() {
        activity = this;
        settings = new CalendarSettings(this);
        eventDatabase = new CalendarDatabase(this);
        resources = getResources();
        typeface = new FontManager(activity).getRegularFont();
        hijriMonthNames = settings.getHijriMonthNames();
        javaneseMonthNames = settings.getJavaMonthNames();
        sundaMonthNames = settings.getSundaMonthNames();
        gregorianMonthNames = settings.getMasehiMonthLong();
    }

    // The color values are resource ids, which applyStyles passes to setBackgroundResource.
    private void loadPreferences() {
        mainColor = settings.getPrimaryLightColor();
        spinnerColor = settings.getPrimaryDarkColor();
        toolbarColor = settings.getGradientDrawable();
        startYear = settings.getSelectedYear();
        startMonth = settings.getSelectedMonth();
        typeIndex = settings.getCalendarIndex();
        // selectedType starts as the saved calendar index. typeIndex keeps that start value, which
        // is used for the type spinner selection and the getEvents query.
        selectedType = typeIndex;
        region = settings.getCountry();
        zone = settings.getZoneType();
    }

    // All views used here must already be bound and the colors loaded, so this runs after
    // bindViews and loadPreferences.
    private void applyStyles() {
        toolbar.setBackgroundResource(toolbarColor);
        mainLayout.setBackgroundResource(mainColor);
        titleButton.setText(activity.getString(R.string.caption_calendar_converter));
        titleButton.setTypeface(typeface);
        toolbar.invalidate();
        typeView.setTypeface(typeface, Typeface.BOLD);
        dateView.setTypeface(typeface, Typeface.BOLD);
        resultView.setTypeface(typeface, Typeface.BOLD);
        daySpinner.setBackgroundResource(spinnerColor);
        monthSpinner.setBackgroundResource(spinnerColor);
        yearSpinner.setBackgroundResource(spinnerColor);
        fromSpinner.setBackgroundResource(spinnerColor);
        adLayout.setBackgroundResource(toolbarColor);
    }

    // The selected year is converted from selectedType's calendar (using the selected month), and
    // that converted year is what the task receives. Region and zone are re-read from settings so
    // the task uses current values. The activity is handed to the task as its listener before
    // execute is called.
    final void checkHisab() {
        region = settings.getCountry();
        zone = settings.getZoneType();
        int hisabYear = settings.convertYear(selectedType, year, month);
        Log.i("checkYearHisab", "" + hisabYear);
        HisabCheckTask hisabTask = new HisabCheckTask(activity, region, zone, 1, hisabYear, true);
        hisabTask.listener = this;
        hisabTask.execute(String.valueOf(hisabYear));
    }

    // The extra noshowdialog=1 goes with the up navigation, and finish closes this screen even if
    // navigateUpTo left it on the stack.
    private void goToMainScreen() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("noshowdialog", 1);
        NavUtils.navigateUpTo(this, intent);
        finish();
    }

    // Dialog buttons are ignored on this screen.
    @Override
    public void onDialogButton(int dialogId, DialogOption option) {
    }

    // The value argument is not read. Year, month, day and selectedType must already hold the
    // current selection.
    @Override
    public void onValue(String value) {
        int monthLength=settings.getMonthLength(selectedType, year, month);
        // lastDayCount starts at 0, so the first call always builds the day spinner. Later calls
        // rebuild it only when the month length differs, for example 30 after 29.
        if (monthLength!=lastDayCount){
            dayList=settings.buildDayItems(selectedType, year, month);
            // The adapter's selected position is day-1 because day is 1-based. Day 30 selects
            // position 29.
            dayAdapter = new CalendarSpinnerAdapter(activity.getApplicationContext(), dayList, day-1);
            daySpinner.setAdapter(dayAdapter);
            daySpinner.invalidate();
        }
        lastDayCount=monthLength;
        // Year 1445, month 3 and day 7 become "1445-03-07". The zero padding keeps the shape that
        // fromCalendarDate and the later splits expect.
        selectedDate=String.valueOf(year)+"-"+String.format("%02d",month)+"-"+String.format("%02d",day);
        loadDateInfo();
    }

    // Rebuilds every row list from scratch on each call. Any exception is printed and skips the
    // rest of the body; the list is then cleared. The database is closed either way.
    public void loadDateInfo() {
        try {
            gregorianDate = settings.fromCalendarDate(selectedDate, selectedType);
            screenStyle = settings.getScreenStyle();
            screenType = settings.getScreenType();
            region = settings.getCountry();
            gregorianRows = new LinkedList();
            hijriRows = new LinkedList();
            javaRows = new LinkedList();
            sundaRows = new LinkedList();
            // The database is opened before toHijri, getHolidays, getEvents and getHolidayByDate
            // use it, and the finally block closes it.
            eventDatabase.open();
            // For "2024-03-07" the parts give year 2024, month 3 and day 7. A text without three
            // dash-separated numbers throws and ends in the empty list.
            String[] parts = gregorianDate.split("-");
            int yearValue = Integer.parseInt(parts[0]);
            int monthValue = Integer.parseInt(parts[1]);
            int dayValue = Integer.parseInt(parts[2]);
            int weekYear = weekOfYear(gregorianDate);
            int weekMonth = weekOfMonth(gregorianDate);
            // Months are 1-based, so month 3 reads gregorianMonthNames[2]. A month outside 1..12
            // throws into the catch.
            String dateText = String.valueOf(dayValue) + " " + gregorianMonthNames[monthValue - 1] + " " + String.valueOf(yearValue);
            // The Hijri date comes from the database as "y-m-d" text and is split the same way as
            // the Gregorian one.
            String[] hijriParts = eventDatabase.toHijri(gregorianDate).split("-");
            int hYear = Integer.parseInt(hijriParts[0]);
            int hMonth = Integer.parseInt(hijriParts[1]);
            int hDay = Integer.parseInt(hijriParts[2]);
            String hijriText = String.valueOf(hDay) + " " + hijriMonthNames[hMonth - 1] + " " + String.valueOf(hYear);
            hijriRows.add(buildRow(resources.getString(R.string.caption_date), hijriText));
            String neptu;
            String mongso;
            String pasaran;
            String wuku;
            String sundaCandra;
            String javaneseDate;
            String windu;
            String javaYear;
            String sundaYear;
            String sundaPasaran;
            String sundaWuku;
            String lambang;
            String sundaSurya;
            String sundaWindu;
            // Javanese, Sundanese and Surya values are computed only for Indonesia. Every other
            // region gets empty strings.
            if (region==Region.INDONESIA){
                JavaneseCalendar javanese = new JavaneseCalendar();
                String[] javaParts = javanese.toJavaDate(gregorianDate).split("-");
                int jYear = Integer.parseInt(javaParts[0]);
                int jMonth = Integer.parseInt(javaParts[1]);
                int jDay = Integer.parseInt(javaParts[2]);
                javaneseDate = String.valueOf(jDay) + " " + javaneseMonthNames[jMonth - 1] + " " + String.valueOf(jYear);
                pasaran = javanese.getPasaran(gregorianDate);
                wuku = javanese.getWuku(gregorianDate);
                mongso = javanese.getMongso(gregorianDate);
                neptu = javanese.getNeptu(yearValue, monthValue, dayValue, 0);
                // Screen types 22 and 11 replace the neptu text with the variant requested by
                // argument 1.
                if (screenType == 22 || screenType == 11) {
                    neptu = javanese.getNeptu(yearValue, monthValue, dayValue, 1);
                }
                javaYear = javanese.getYearName(jYear);
                windu = javanese.getWindu(jYear);
                lambang = javanese.getLambang(jYear);
                SundaCalendar sunda = new SundaCalendar();
                String[] sundaParts = sunda.toSundaDate(yearValue, monthValue, dayValue).split("-");
                int sYear= Integer.parseInt(sundaParts[0]);
                int sMonth= Integer.parseInt(sundaParts[1]);
                int sDay= Integer.parseInt(sundaParts[2]);
                // Split the lunar day into its fortnight (paksa) and the day within that fortnight
                int paksaIndex = sDay / 16;
                // Days 1 to 15 give paksaIndex 0 and keep their number, so day 15 stays 15. Days
                // from 16 give paksaIndex 1 and restart: day 16 gives 0+1=1, day 20 gives 4+1=5,
                // and day 30 gives 14+1=15.
                int paksaDay = sDay % 16 + paksaIndex;
                String paksaName;
                if (paksaIndex == 0) {
                    paksaName = resources.getString(R.string.caption_suklapaksa);
                } else {
                    paksaName = resources.getString(R.string.caption_kresnapaksa);
                }
                String paksaLabel = String.valueOf(paksaDay) + " (" + paksaName + ")";
                // With screenStyle 2 the label is the number plus the lower-cased first letter of
                // the paksa name, written with no space. Otherwise it is the number followed by
                // the name in brackets.
                String paksaAlt = screenStyle == 2 ? String.valueOf(paksaDay) + paksaName.substring(0, 1).toLowerCase() : paksaLabel;
                // Screen types 22 and 11 force the short form whatever the style value.
                String paksaFinal = screenType == 22 || screenType == 11 ? String.valueOf(paksaDay) + paksaName.substring(0, 1).toLowerCase() : paksaAlt;
                sundaWindu= sunda.getWindu(sYear);
                sundaCandra= paksaFinal + " " + sundaMonthNames[sMonth-1] + " " + String.valueOf(sYear);
                sundaYear= sunda.getYearName(sYear);
                sundaWuku= sunda.getWuku(gregorianDate);
                sundaPasaran= sunda.getPasaran(gregorianDate);
                SuryaCalendar suryaCalendar = new SuryaCalendar();
                // The Surya date is also "y-m-d" text, but its month name comes from SuryaCalendar
                // rather than a settings array.
                String[] convParts = suryaCalendar.toSuryaDate(gregorianDate).split("-");
                int cYear = Integer.parseInt(convParts[0]);
                int cMonth = Integer.parseInt(convParts[1]);
                int cDay = Integer.parseInt(convParts[2]);
                sundaSurya= String.valueOf(cDay) + " " + suryaCalendar.getMonthName(cMonth) + " " + String.valueOf(cYear);
            } else {
                // Outside Indonesia these empty strings are never shown. The Java and Sunda lists
                // are filled only in the INDONESIA case further down, so those two sections stay
                // empty and are skipped.
                neptu ="";
                mongso ="";
                pasaran="";
                wuku="";
                sundaCandra ="";
                javaneseDate ="";
                windu = "";
                javaYear = "";
                sundaYear = "";
                sundaPasaran = "";
                sundaWuku = "";
                lambang = "";
                sundaSurya="";
                sundaWindu ="";
            }

            gregorianRows.add(buildRow(resources.getString(R.string.caption_date), dateText));
            gregorianRows.add(buildRow(resources.getString(R.string.caption_day), settings.getWeekdayName(gregorianDate)));
            gregorianRows.add(buildRow(resources.getString(R.string.caption_weekofthemonth), String.valueOf(weekMonth)));
            gregorianRows.add(buildRow(resources.getString(R.string.caption_weekoftheyear), String.valueOf(weekYear)));
            // The holiday list is fetched with the region's code and then filtered again by region
            // code inside the loop.
            List holidays = eventDatabase.getHolidays(gregorianDate, region.getCode(), 0);
            if (holidays.size() > 0) {
                int index = 0;
                String prevName="";
                String holidayText="";
                while (index < holidays.size()) {
                    int nameRes = ((Holiday) holidays.get(index)).getNameResId();
                    String holidayName = resources.getString(nameRes);
                    String holidaySubtitle = ((Holiday) holidays.get(index)).getInfo();
                    int holidayType = ((Holiday) holidays.get(index)).getType();
                    // An entry is kept only when its region code equals the current region and its
                    // name differs from the entry just before. Adjacent duplicates such as two
                    // rows with the same name collapse into one line.
                    if (!prevName.equals(holidayName) && region.getCode() == ((Holiday) holidays.get(index)).getRegionCode()) {
                        // Leave holidays get a suffix: the leave caption in Indonesia, the
                        // replacement caption in every other region.
                        String suffix = holidayType== HolidayType.LEAVE_HOLIDAY.getValue() ? region==Region.INDONESIA ?" (" + resources.getString(R.string.caption_leave) + ")":region==Region.HIJRIYAH?" ("+resources.getString(R.string.caption_replacement)+")":" ("+resources.getString(R.string.caption_replacement)+")":"";
                        holidayText=holidayText + holidayName + " " + holidaySubtitle + suffix+"\n";
                    }
                    index++;
                    // prevName is updated even for skipped entries, so a duplicate is detected
                    // only against the immediately preceding entry.
                    prevName=holidayName;
                }
                // All kept holidays form one row, with newline-separated text as the title and an
                // empty caption. If every entry was filtered out, a row with an empty title is
                // still added.
                gregorianRows.add(buildRow(holidayText.trim(), ""));
            }
            switch (region){
                case INDONESIA:
                    // For Indonesia, events are looked up by Gregorian day and month together with
                    // the start calendar index, and a null result is tolerated.
                    List events = eventDatabase.getEvents(dayValue, monthValue, typeIndex);
                    if (events!=null&&events.size() > 0) {
                        for(int i=0; i<events.size(); i++) {
                            String eventTitle = ((EventItem)events.get(i)).getTitle();
                            gregorianRows.add(buildRow(eventTitle, ""));
                        }
                    }
                    break;
            }

            gregorianRows.add(buildRow(resources.getString(R.string.caption_zodiac), settings.getZodiac(gregorianDate)));
            // Dates before the Chinese new year belong to the previous Chinese year
            ChineseCalendar chinese = new ChineseCalendar(activity, yearValue);
            String[] cycleParts = chinese.getStartDate().split("-");
            int cycleMonth = Integer.parseInt(cycleParts[1]);
            int cycleDay = Integer.parseInt(cycleParts[2]);
            // A date before the Chinese new year uses the previous Chinese year. If the start date
            // text is "2024-02-10", then 5 February 2024 and any January date use 2023, while 10
            // February onward uses 2024.
            if (monthValue <= cycleMonth) {
                if (monthValue == cycleMonth) {
                    if (dayValue < cycleDay) {
                        chinese = new ChineseCalendar(activity, yearValue - 1);
                    }
                } else {
                    chinese = new ChineseCalendar(activity, yearValue - 1);
                }
            }
            String animal = chinese.getAnimalName();
            String element = chinese.getElementName();
            gregorianRows.add(buildRow(resources.getString(R.string.caption_chinese_zodiac), animal + " " + element));
            // Only a holiday of type HIJRIYAH_IMPORTANT on this date adds a row to the Hijri
            // section, written as name plus info.
            Holiday holiday = eventDatabase.getHolidayByDate(gregorianDate);
            if (holiday != null) {
                int nameRes = holiday.getNameResId();
                if (holiday.getType() == HolidayType.HIJRIYAH_IMPORTANT.getValue()) {
                    String holidayName = resources.getString(nameRes);
                    String subtitle = holiday.getInfo();
                    if (nameRes == R.string.hijri_0010 || nameRes == R.string.hijri_0011 || nameRes == R.string.hijri_0014 || nameRes == R.string.hijri_0005 || nameRes == R.string.hijri_0002) {
                        hijriRows.add(buildRow(holidayName + " " + subtitle, ""));
                    } else {
                        hijriRows.add(buildRow(holidayName + " " + subtitle, ""));
                    }
                }
            }
            switch (region){
                case INDONESIA:
                    javaRows.add(buildRow(resources.getString(R.string.caption_date), javaneseDate));
                    javaRows.add(buildRow(resources.getString(R.string.caption_pasaran), pasaran));
                    javaRows.add(buildRow(resources.getString(R.string.caption_wuku), wuku));
                    javaRows.add(buildRow(resources.getString(R.string.caption_mongso), mongso));
                    javaRows.add(buildRow(resources.getString(R.string.caption_year), javaYear));
                    javaRows.add(buildRow(resources.getString(R.string.caption_windu), windu));
                    javaRows.add(buildRow(resources.getString(R.string.caption_lambang), lambang));
                    javaRows.add(buildRow(resources.getString(R.string.caption_neptu), neptu));
                    sundaRows.add(buildRow(resources.getString(R.string.caption_sunda_candra), sundaCandra));
                    sundaRows.add(buildRow(resources.getString(R.string.caption_sunda_surya), sundaSurya));
                    sundaRows.add(buildRow(resources.getString(R.string.caption_pasaran), sundaPasaran));
                    sundaRows.add(buildRow(resources.getString(R.string.caption_wuku), sundaWuku));
                    sundaRows.add(buildRow(resources.getString(R.string.caption_year), sundaYear));
                    sundaRows.add(buildRow(resources.getString(R.string.caption_windu), sundaWindu));
                    break;
            }

            // A new adapter is built on every call, so sections never accumulate across dates.
            // Sections are added in Gregorian, Hijri, Javanese, Sundanese order, and only
            // non-empty lists are added.
            resultAdapter = new DailyInfoAdapter(activity);
            if (gregorianRows.size() > 0) {
                // SimpleAdapter pairs the arrays by position: TITLE fills tvwComplexCaption and
                // CAPTION fills tvwComplexTitle.
                resultAdapter.addSection(resources.getString(R.string.caption_greg_info), new SimpleAdapter(activity, gregorianRows, R.layout.list_complex_daily, new String[]{"TITLE", "CAPTION"}, new int[]{R.id.tvwComplexCaption, R.id.tvwComplexTitle}));
            }
            if (hijriRows.size() > 0) {
                resultAdapter.addSection(resources.getString(R.string.caption_hijri_info), new SimpleAdapter(activity, hijriRows, R.layout.list_complex_daily, new String[]{"TITLE", "CAPTION"}, new int[]{R.id.tvwComplexCaption, R.id.tvwComplexTitle}));
            }
            if (javaRows.size() > 0) {
                resultAdapter.addSection(resources.getString(R.string.caption_java_info), new SimpleAdapter(activity, javaRows, R.layout.list_complex_daily, new String[]{"TITLE", "CAPTION"}, new int[]{R.id.tvwComplexCaption, R.id.tvwComplexTitle}));
            }
            if (sundaRows.size() > 0) {
                resultAdapter.addSection(resources.getString(R.string.caption_sunda_info), new SimpleAdapter(activity, sundaRows, R.layout.list_complex_daily, new String[]{"TITLE", "CAPTION"}, new int[]{R.id.tvwComplexCaption, R.id.tvwComplexTitle}));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // an empty adapter, so the previous date's rows are not shown for this one
            resultAdapter = new DailyInfoAdapter(activity);
        } finally {
            // Closing in finally keeps the database from staying open when a parse or lookup
            // throws part-way.
            eventDatabase.close();
        }
        if (resultAdapter != null) {
            resultList.setAdapter(resultAdapter);
            resultList.invalidate();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // The setup order matters: objects, then preferences, views, toolbar, styles and ads, because
    // each step reads what the earlier steps set. No date is loaded here directly.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_convert);
        initObjects();
        loadPreferences();
        bindViews();
        setupToolbar();
        applyStyles();
        setupAds();
        monthList=settings.getMonthItemsUpper();
        typeList=settings.buildInfoItems();
        // The search picks the year item whose value equals startYear. If none matches, yearIndex
        // keeps its default 0 and the first year is selected.
        yearList=settings.buildRangeItems(startYear, 85);
        for(int i=0; i<yearList.size(); i++) {
            if (((CalendarItem)yearList.get(i)).getValue()==startYear) {
                yearIndex=i;
                break;
            }
        }
        // startMonth is 1-based, so month 1 selects spinner position 0.
        monthIndex=startMonth-1;
        monthAdapter = new CalendarSpinnerAdapter(activity.getApplicationContext(), monthList, monthIndex);
        monthSpinner.setAdapter(monthAdapter);
        monthSpinner.setSelection(monthIndex);
        monthSpinner.invalidate();
        yearAdapter = new CalendarSpinnerAdapter(activity.getApplicationContext(), yearList, yearIndex);
        yearSpinner.setAdapter(yearAdapter);
        yearSpinner.setSelection(yearIndex);
        yearSpinner.invalidate();
        typeAdapter = new CalendarSpinnerAdapter(activity.getApplicationContext(), typeList, typeIndex);
        fromSpinner.setAdapter(typeAdapter);
        fromSpinner.setSelection(typeIndex);
        fromSpinner.invalidate();
        // The listeners are attached after setSelection, and they receive this activity so they
        // can update its shared selection fields.
        fromSpinner.setOnItemSelectedListener(new TypeSelectedListener(this));
        daySpinner.setOnItemSelectedListener(new DaySelectedListener(this));
        monthSpinner.setOnItemSelectedListener(new MonthSelectedListener(this));
        yearSpinner.setOnItemSelectedListener(new YearSelectedListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    ArrayList monthList;
    private ArrayList typeList;
    ArrayList yearList;
    ArrayList dayList;
    CalendarSpinnerAdapter typeAdapter;
    CalendarSpinnerAdapter monthAdapter;
    CalendarSpinnerAdapter yearAdapter;
    CalendarSpinnerAdapter dayAdapter;
    Spinner yearSpinner;
    Spinner monthSpinner;
    Spinner daySpinner;
    Spinner fromSpinner;
    private int startYear;
    private int startMonth;
    private int typeIndex;
    int yearIndex;
    int monthIndex;
    // The current selection in selectedType's calendar. day is 1-based and is used as day-1 for
    // the spinner position.
    int day;
    int month;
    int year;
    int selectedType;
    // The number of days in the currently built day list, compared in onValue to decide whether
    // the day spinner must be rebuilt.
    int lastDayCount;

    // The ad is released only when the package name is not the fixed pro name and an AdView was
    // created. Any exception is printed so that teardown goes on.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (!activity.getPackageName().equals("com.dalbetor.kalenesia.pro") && adView != null) {
                adView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Only the toolbar's home arrow is handled here, by going to the main screen. All other items
    // go to the superclass.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (item.getItemId() == android.R.id.home) {
            goToMainScreen();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    // Pauses the banner with the same package and null checks as onDestroy, so the pro build,
    // which has no AdView, is skipped.
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (!activity.getPackageName().equals("com.dalbetor.kalenesia.pro") && adView != null) {
                adView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Resumes the banner under the same checks as onPause. A null adView is skipped.
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (!activity.getPackageName().equals("com.dalbetor.kalenesia.pro") && adView != null) {
                adView.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
