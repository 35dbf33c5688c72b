/*
 * Runs the main screen and supplies every carousel page with its adapters. A page calls a load
 * method, which reads the current selections from CalendarSettings and, where needed, from
 * CalendarDatabase; the page then takes the result through the matching getter. Most getters
 * return whatever their load method last built, or null before the first call. Load methods that
 * read the database open their own CalendarDatabase and close it before returning. Because the
 * load methods read the settings each time they run, refreshPager after a change is enough for the
 * pages to show the new data.
 */
package com.dalbetor.calendar.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import app.calendar.date.DateFormatter;
import app.calendar.db.AgendaEntry;
import app.calendar.db.CalendarDatabase;
import app.calendar.db.EventItem;
import app.calendar.db.Holiday;
import app.calendar.db.Rate;
import app.calendar.local.JavaneseCalendar;
import app.calendar.type.Region;

import com.dalbetor.calendar.adapter.AgendaAdapter;
import com.dalbetor.calendar.adapter.CalendarAdapter;
import com.dalbetor.calendar.adapter.CurrencyHeaderAdapter;
import com.dalbetor.calendar.adapter.CurrencyAdapter;
import com.dalbetor.calendar.adapter.DailyInfoAdapter;
import com.dalbetor.calendar.adapter.DayAdapter;
import com.dalbetor.calendar.adapter.DayLabelAdapter;
import com.dalbetor.calendar.adapter.DrawerAdapter;
import com.dalbetor.calendar.adapter.DrawerSimpleAdapter;
import com.dalbetor.calendar.adapter.HolidayAdapter;
import com.dalbetor.calendar.adapter.MainPagerAdapter;
import com.dalbetor.calendar.adapter.FileAdapter;
import com.dalbetor.calendar.adapter.PrayTimeAdapter;
import com.dalbetor.calendar.adapter.PrayerAdapter;
import com.dalbetor.calendar.adapter.SettingsAdapter;
import com.dalbetor.calendar.listener.InfoCallback;
import com.dalbetor.calendar.model.AgendaEvent;
import com.dalbetor.calendar.model.CalendarItem;
import com.dalbetor.calendar.model.CurrencyHeaderItem;
import com.dalbetor.calendar.model.DayItem;
import com.dalbetor.calendar.model.ListItem;
import com.dalbetor.calendar.model.PrayTimeItem;
import com.dalbetor.calendar.model.SettingsDetailItem;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.calendar.util.FontManager;
import com.dalbetor.calendar.util.InfoFetchTask;
import com.dalbetor.calendar.util.MessageDialog;
import com.dalbetor.calendar.wizard.WizardSplash;
import com.dalbetor.hijri.calendar.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// The main screen (the launcher): the page carousel with its menu drawer and month/year drawer; the
// pages get their data from the methods below, a group per page.
public class MainActivity extends AppCompatActivity implements InfoCallback {
    /**
     * Source of every setting read on this screen. It is created once in onCreate, before any
     * method that reads it.
     */
    CalendarSettings preferences;
    DrawerLayout drawerLayout;
    View drawerMonthView;
    ViewPager pager;
    /**
     * Added to the selected menu's page index to choose the pager item. It is recomputed on every
     * refreshPager.
     */
    int pageOffset;
    /**
     * Rows of the month list in the month/year drawer.
     */
    ArrayList monthItems;
    /**
     * Zero-based: month 1 sits at row 0.
     */
    int monthPosition;
    int displayMonth;
    String monthLabel;
    Button monthButton;
    /**
     * Years from YEAR_RANGE below to YEAR_RANGE above selectedYear, so the selected year sits at
     * index YEAR_RANGE.
     */
    ArrayList yearItems;
    int yearPosition;
    int selectedYear;
    Button yearButton;
    ListView drawerMenuView;
    /**
     * Created in loadPreferences. applyTheme calls notifyDataSetChanged on it, so applyTheme must
     * not run before loadPreferences.
     */
    DrawerAdapter drawerAdapter;
    private Toolbar toolbar;
    private Button titleButton;
    private View mainLayout;
    private View tabStrip;
    private ListView monthList;
    private ListView yearList;
    // years listed either side of the shown one in the year drawer
    private static final int YEAR_RANGE = 85;

    // Drawer row p shows page p of the cycle: MainPagerAdapter wraps pages by the menu length.
    static int menuPage(MainActivity activity, int position) {
        return position;
    }

    // The pager starts mid-way (pageOffset, a whole number of menu cycles) on the selected menu's
    // page. Returning from a sub-screen ("noshowdialog" 1) skips the start-up notice.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        WizardSplash.prepareFirstRun(this);
        preferences = new CalendarSettings(this);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerMenuView = (ListView) findViewById(R.id.lvwDrawer);
        drawerMonthView = findViewById(R.id.linDrawerMonth);
        monthList = (ListView) findViewById(R.id.lvwMonth);
        yearList = (ListView) findViewById(R.id.lvwYear);
        mainLayout = findViewById(R.id.linMain);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleButton = (Button) findViewById(R.id.btnTitle);
        monthButton = (Button) findViewById(R.id.btnMonth);
        yearButton = (Button) findViewById(R.id.btnYear);
        pager = (ViewPager) findViewById(R.id.pager);
        tabStrip = findViewById(R.id.pager_title_strip);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleButton.setText(preferences.getAppName());
        // Picking a drawer row is handled by DrawerItemClickListener. The title button opens the
        // menu drawer.
        drawerMenuView.setOnItemClickListener(new DrawerItemClickListener(this));
        titleButton.setOnClickListener(new DrawerOpenClickListener(this, drawerMenuView));
        // The month button and the year button both open the same month/year drawer.
        monthButton.setOnClickListener(new DrawerOpenClickListener(this, drawerMonthView));
        yearButton.setOnClickListener(new DrawerOpenClickListener(this, drawerMonthView));
        monthList.setOnItemClickListener(new MonthItemClickListener(this));
        yearList.setOnItemClickListener(new YearItemClickListener(this));
        // The order matters. loadPreferences creates drawerAdapter, which applyTheme then redraws,
        // and refreshPager builds the drawer lists and pages from what loadPreferences read.
        loadPreferences();
        applyTheme();
        refreshPager();
        if (getIntent().getIntExtra("noshowdialog", 0) != 1) {
            InfoFetchTask infoTask = new InfoFetchTask(this);
            // The task reports back through onInfo on this activity.
            infoTask.callback = this;
            infoTask.execute("android");
        }
    }

    // the web service's notice, when it has one
    @Override
    public void onInfo(int version, String text, String link) {
        if (text != null && !text.isEmpty()) {
            // A null or empty text shows nothing. The link goes on a second line, and trim drops
            // any surrounding whitespace from the combined message.
            new MessageDialog(this, 9100, getString(R.string.caption_information), (text + "\n" + link).trim());
        }
    }

    // The menu of the chosen country in the drawer, and the shown month and year (in the chosen
    // calendar) on the toolbar buttons and in the month/year drawer.
    public void loadPreferences() {
        // The drawer marks the row of the menu saved as selected.
        drawerAdapter = new DrawerAdapter(this, preferences.buildMenuItems(), preferences.getSelectedMenu());
        drawerMenuView.setAdapter(drawerAdapter);
        displayMonth = preferences.getSelectedMonth();
        selectedYear = preferences.getSelectedYear();
        monthLabel = preferences.getMonthName();
        monthItems = preferences.getMonthItemsUpper();
        // For example, selectedYear 2024 yields a list that runs from 85 years before to 85 years
        // after it, with 2024 at row 85.
        yearItems = preferences.buildRangeItems(selectedYear, YEAR_RANGE);
        // For example, displayMonth 3 marks row 2.
        monthPosition = displayMonth - 1;
        yearPosition = YEAR_RANGE;
        monthButton.setText(monthLabel);
        yearButton.setText(String.valueOf(selectedYear));
        loadDrawerLists();
    }

    /**
     * Fresh adapters mark monthPosition and yearPosition. setSelection scrolls the long year list
     * so that the marked year, 85 rows down, is in view without the user scrolling.
     */
    private void loadDrawerLists() {
        monthList.setAdapter(new DrawerSimpleAdapter(this, monthItems, monthPosition));
        yearList.setAdapter(new DrawerSimpleAdapter(this, yearItems, yearPosition));
        yearList.setSelection(yearPosition);
    }

    // the theme's colours and the chosen font on the toolbar, the title strip and the drawers
    public void applyTheme() {
        // The font is looked up once and shared by the three toolbar buttons.
        Typeface typeface = new FontManager(this).getRegularFont();
        toolbar.setBackgroundResource(preferences.getGradientDrawable());
        mainLayout.setBackgroundResource(preferences.getPrimaryLightColor());
        tabStrip.setBackgroundResource(preferences.getPrimaryLightColor());
        drawerMenuView.setBackgroundResource(preferences.getPrimaryLightColor());
        drawerMonthView.setBackgroundResource(preferences.getPrimaryLightColor());
        titleButton.setTypeface(typeface, Typeface.BOLD);
        monthButton.setTypeface(typeface, Typeface.BOLD);
        yearButton.setTypeface(typeface, Typeface.BOLD);
        // The drawer rows are redrawn so they pick up the new colours.
        drawerAdapter.notifyDataSetChanged();
    }

    // Rebuilds the pages of the current menu from the current settings, showing the selected menu's
    // page; the drawer lists mark the shown month/year.
    public void refreshPager() {
        // The drawer lists are rebuilt first, so they mark the month and year the new pages will
        // show.
        loadDrawerLists();
        pageOffset = preferences.getItemHeight();
        // A new adapter replaces the old page set. setCurrentItem then jumps to the selected
        // menu's page; for example, menu 2 with an offset of N shows item N + 2.
        pager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));
        pager.setCurrentItem(menuPage(this, preferences.getSelectedMenu()) + pageOffset);
    }

    // after a year, calendar or country change: the pages show the new settings' data (the
    // database makes a year's data on first use)
    public void onSettingsChanged() {
        refreshPager();
    }

    // calendar page
    private DayLabelAdapter labelAdapter;
    private CalendarAdapter gridAdapter;
    /**
     * Filled by loadCalendarGrid and wrapped by loadDayDetail, so the grid must be built first.
     */
    private ArrayList monthHolidays;
    private HolidayAdapter monthHolidayAdapter;
    private DailyInfoAdapter detailAdapter;

    // The shown month in the chosen calendar: week-day labels from Sunday, blank cells before its
    // first day, then per day ListItem(its number, the Hijri day on a Gregorian grid or else the
    // Gregorian day, Gregorian date, "", 1 on a holiday, index). Its holidays are kept for
    // loadDayDetail, as ListItem(Gregorian date, name, shown date, info, type, name id).
    public void loadCalendarGrid() {
        int calendar = preferences.getCalendarIndex();
        int year = preferences.getSelectedYear(), month = preferences.getSelectedMonth();
        int country = preferences.getCountry().getId(), zone = preferences.getZoneType().getId();
        // Calendar 2 uses getJavaDayMedium, 3 and above use getSundaDayMedium, and 0 and 1 use
        // getMasehiDayMedium. Each array needs at least seven names.
        String[] names = calendar == 2 ? preferences.getJavaDayMedium()
                : calendar > 2 ? preferences.getSundaDayMedium() : preferences.getMasehiDayMedium();
        ArrayList labels = new ArrayList();
        for (int i = 0; i < 7; i++) {
            // Column 0 is drawn in red and the other columns in the theme's text colour.
            labels.add(new DayItem(names[i], getResources().getColor(i == 0 ? R.color.red_primary : preferences.getTextColor())));
        }
        labelAdapter = new DayLabelAdapter(this, labels);
        String first = preferences.getFirstDayString();
        ArrayList cells = new ArrayList();
        // The loop adds getDayOfWeek(first) - 1 null cells, which push day 1 into its column. For
        // example, a value of 4 gives three blanks, so the first day lands in the fourth column.
        for (int i = 1; i < preferences.getDayOfWeek(first); i++) {
            cells.add(null);
        }
        monthHolidays = new ArrayList();
        // One entry per day of the month in the chosen calendar. Its size sets how many day cells
        // follow.
        ArrayList numbers = preferences.buildDayItems(calendar, year, month);
        CalendarDatabase database = new CalendarDatabase(this);
        // A single connection serves the whole month and is closed after the loop.
        database.open();
        for (int i = 0; i < numbers.size(); i++) {
            // Day i is reached by adding i to the first day's number from toJdn, so the date rolls
            // over month and year ends. For example, first "2024-03-11" with i = 25 gives
            // "2024-04-05".
            String date = DateFormatter.fromJdn(DateFormatter.toJdn(first) + i);
            String other = calendar == 0 ? preferences.toCalendarDate(1, date) : date;
            // The shown date is built from the selected year and month with day i + 1, so it uses
            // the chosen calendar's numbering, not the converted date above.
            String shown = preferences.formatDate(String.format("%04d-%02d-%02d", year, month, i + 1), calendar);
            List<Holiday> holidays = database.getHolidays(date, country, zone);
            for (Holiday holiday : holidays) {
                monthHolidays.add(new ListItem(date, getString(holiday.getNameResId()), shown, holiday.getInfo(),
                        holiday.getType(), holiday.getNameResId()));
            }
            // The day field is parsed as an int to drop its leading zero, e.g. "2024-04-05" gives
            // "5". The last value, i, lets a cell find its place in the month.
            cells.add(new ListItem(((CalendarItem) numbers.get(i)).getTitle(), String.valueOf(Integer.parseInt(other.split("-")[2])),
                    date, "", holidays.isEmpty() ? 0 : 1, i));
        }
        database.close();
        gridAdapter = new CalendarAdapter(this, cells);
    }

    public DayLabelAdapter getLabelAdapter() {
        return labelAdapter;
    }

    public CalendarAdapter getGridAdapter() {
        return gridAdapter;
    }

    public void loadDayDetail() {
        // Wraps the list from the most recent loadCalendarGrid. Before any such call the list is
        // still null.
        monthHolidayAdapter = new HolidayAdapter(this, monthHolidays);
    }

    public HolidayAdapter getHolidayAdapter() {
        return monthHolidayAdapter;
    }

    // The day dialog of the selected date: the sections the Daily* settings turn on, each shown
    // when it has rows.
    public void loadDayInfo() {
        String date = preferences.getSelectedDate();
        // The selected date must have year, month and day parts separated by "-". The prayer
        // section parses these parts as numbers.
        String[] part = date.split("-");
        // A fresh adapter is made on each call, so sections from a previously shown date do not
        // carry over.
        detailAdapter = new DailyInfoAdapter(this);
        CalendarDatabase database = new CalendarDatabase(this);
        database.open();
        ArrayList rows = new ArrayList();
        // Each section collects its rows in rows, and addDailySection hands back an empty list, so
        // every section starts empty. Sections always appear in this fixed order, whatever is
        // switched on.
        if (preferences.getDailyHoliday() == 1) {
            for (Holiday holiday : database.getHolidays(date, preferences.getCountry().getId(), preferences.getZoneType().getId())) {
                rows.add(dailyRow(getString(holiday.getNameResId()), holiday.getInfo()));
            }
            rows = addDailySection(R.string.caption_holiday, rows);
        }
        if (preferences.getDailyPraytime() == 1) {
            // Times are calculated for this one date, using the same place and method settings as
            // the prayer page.
            Map times = new DailyPrayerCalculator(this, Integer.parseInt(part[0]), Integer.parseInt(part[1]), Integer.parseInt(part[2]),
                    preferences.getRegionLatitude(), preferences.getRegionLongitude(), preferences.getRegionTimezone(),
                    preferences.getAltitude(), preferences.getFajrAngle(), preferences.getThulu(), preferences.getDhucha(),
                    preferences.getIhtiyat(), preferences.getDhuhur(), preferences.getAshar(), preferences.getIsya(),
                    preferences.getImsak(), 0, preferences.getAddShubuh(), preferences.getAddDhuhur(),
                    preferences.getAddAshar(), preferences.getAddMaghrib(), preferences.getAddIsya()).calculate();
            String[] names = getResources().getStringArray(R.array.praytimes);
            // The keys line up with the praytimes names by index: the first five are the prayers
            // and index 5 labels IMSAK, the same pairing loadPrayerSchedule uses.
            String[] keys = {"SHUBUH", "DHUHUR", "ASHAR", "MAGHRIB", "ISYA", "IMSAK"};
            for (int i = 0; i < keys.length; i++) {
                // Only the first five characters of each time are kept, so every returned time
                // must have at least five characters.
                rows.add(dailyRow(names[i], ((String) times.get(keys[i])).substring(0, 5)));
            }
            rows = addDailySection(R.string.caption_praytime, rows);
        }
        if (preferences.getDailyMasehi() == 1) {
            rows.add(dailyRow(getString(R.string.caption_date), preferences.formatDate(date, 0)));
            rows.add(dailyRow(getString(R.string.caption_day), preferences.getWeekdayName(date)));
            rows.add(dailyRow(getString(R.string.caption_zodiac), preferences.getZodiac(date)));
            rows = addDailySection(R.string.caption_greg_info, rows);
        }
        if (preferences.getDailyHijri() == 1) {
            // The Hijri date is the selected date converted to calendar 1 and formatted in
            // calendar 1's style. The blocks below do the same with calendars 2, 3 and 4.
            rows.add(dailyRow(getString(R.string.caption_date), preferences.formatDate(preferences.toCalendarDate(1, date), 1)));
            rows = addDailySection(R.string.caption_hijri_info, rows);
        }
        if (preferences.getDailyAgenda() == 1) {
            for (AgendaEntry entry : database.getAgendaByDate(date)) {
                // Entry times are stored in seconds. Multiplying by 1000 gives the milliseconds
                // that %tR expects, and %tR prints 24-hour hours and minutes, e.g. "14:05".
                rows.add(dailyRow(String.format("%tR", entry.getDate() * 1000), entry.getAgenda()));
            }
            rows = addDailySection(R.string.caption_agenda, rows);
        }
        if (preferences.getDailyJava() == 1) {
            JavaneseCalendar javanese = new JavaneseCalendar();
            rows.add(dailyRow(getString(R.string.caption_date), preferences.formatDate(preferences.toCalendarDate(2, date), 2)));
            rows.add(dailyRow(getString(R.string.caption_pasaran), javanese.getPasaran(date)));
            rows.add(dailyRow(getString(R.string.caption_wuku), javanese.getWuku(date)));
            rows = addDailySection(R.string.caption_java_info, rows);
        }
        if (preferences.getDailySunda() == 1) {
            rows.add(dailyRow(getString(R.string.caption_sunda_candra), preferences.formatDate(preferences.toCalendarDate(3, date), 3)));
            rows.add(dailyRow(getString(R.string.caption_sunda_surya), preferences.formatDate(preferences.toCalendarDate(4, date), 4)));
            rows = addDailySection(R.string.caption_sunda_info, rows);
        }
        if (preferences.getDailyTahlilan() == 1) {
            // the 3rd, 7th, 40th, 100th and 1000th day, the selected date being the first
            for (int count : new int[]{3, 7, 40, 100, 1000}) {
                // Adding count - 1 days makes the selected date day 1. For example, a selected
                // 2024-03-01 gives the 7th day as 2024-03-07 and the 40th as 2024-04-09.
                rows.add(dailyRow(count + " " + getString(R.string.caption_days),
                        preferences.formatDate(DateFormatter.fromJdn(DateFormatter.toJdn(date) + count - 1), 0)));
            }
            // This is the last section, so the empty list returned here is not kept.
            addDailySection(R.string.caption_tahlilan, rows);
        }
        // The one connection opened above serves both the holiday section and the agenda section.
        database.close();
    }

    /**
     * The CAPTION and TITLE keys must match the from-keys in addDailySection, which bind them to
     * the caption and title views.
     */
    private Map dailyRow(String caption, String title) {
        Map row = new HashMap();
        row.put("CAPTION", caption);
        row.put("TITLE", title);
        return row;
    }

    // adds the rows, if any, as a section under the caption; gives an empty list for the next one
    private ArrayList addDailySection(int caption, ArrayList rows) {
        // A section with no rows is left out, so an enabled section can still be missing for a
        // given date.
        if (!rows.isEmpty()) {
            detailAdapter.addSection(getString(caption), new SimpleAdapter(this, rows, R.layout.list_complex_daily,
                    new String[]{"CAPTION", "TITLE"}, new int[]{R.id.tvwComplexCaption, R.id.tvwComplexTitle}));
        }
        return new ArrayList();
    }

    public DailyInfoAdapter getDetailAdapter() {
        return detailAdapter;
    }

    // holiday pages
    private ArrayList holidayMonths;
    private DayAdapter holidayMonthAdapter;
    private DayAdapter eventMonthAdapter;

    /**
     * Must run before resetHolidayAdapter or loadHolidayList, because both rely on holidayMonths
     * and the adapter created here.
     */
    public void loadMonthTitles() {
        holidayMonths = preferences.getMonthItems(preferences.getCalendarIndex());
        resetHolidayAdapter();
    }

    public DayAdapter getHolidayMonthAdapter() {
        return holidayMonthAdapter;
    }

    /**
     * group is the zero-based month position. Only that month's days are read, at the moment the
     * page asks for them.
     */
    public void loadHolidayList(int group) {
        holidayMonthAdapter.setChildren(group, loadMonthDays(group, true));
    }

    // a fresh adapter over the month titles; a month's holidays are read when its group opens
    public void resetHolidayAdapter() {
        // Any children already filled in are dropped, so each month is read again when it is next
        // opened.
        holidayMonthAdapter = new DayAdapter(this, holidayMonths);
    }

    public void loadEventMonths() {
        // Events use their own adapter over a fresh month list, independent of the holiday
        // adapter.
        eventMonthAdapter = new DayAdapter(this, preferences.getMonthItems(preferences.getCalendarIndex()));
    }

    public DayAdapter getEventMonthAdapter() {
        return eventMonthAdapter;
    }

    public void loadDayEvents(int group) {
        eventMonthAdapter.setChildren(group, loadMonthDays(group, false));
    }

    // The holidays of the chosen country (or the important days) in month group + 1 of the selected
    // year and calendar, as ListItem(Gregorian date, name, shown date, info, holiday type, name id).
    private ArrayList loadMonthDays(int group, boolean holidays) {
        int calendar = preferences.getCalendarIndex();
        int year = preferences.getSelectedYear();
        int country = preferences.getCountry().getId();
        int zone = preferences.getZoneType().getId();
        ArrayList items = new ArrayList();
        CalendarDatabase database = new CalendarDatabase(this);
        database.open();
        // group is zero-based. For example, group 8 reads every day of month 9 in the selected
        // year, up to that month's length in the chosen calendar.
        for (int day = 1; day <= preferences.getMonthLength(calendar, year, group + 1); day++) {
            String local = String.format("%04d-%02d-%02d", year, group + 1, day);
            // Each local date is converted to a Gregorian date, which is used for the database
            // look-ups and the item's date field.
            String date = preferences.fromCalendarDate(local, calendar);
            // Shown as the weekday name, a comma and the date formatted in the chosen calendar.
            String shown = preferences.getWeekdayName(date) + ", " + preferences.formatDate(local, calendar);
            if (holidays) {
                for (Holiday holiday : database.getHolidays(date, country, zone)) {
                    items.add(new ListItem(date, getString(holiday.getNameResId()), shown, holiday.getInfo(),
                            holiday.getType(), holiday.getNameResId()));
                }
            } else {
                String[] part = date.split("-");
                // Events are looked up by the converted date's day and month together with the
                // calendar index. They get type -1 and name id 0, where holidays carry their own
                // type and name id.
                for (EventItem event : database.getEvents(Integer.parseInt(part[2]), Integer.parseInt(part[1]), calendar)) {
                    items.add(new ListItem(date, event.getTitle(), shown, "", -1, 0));
                }
            }
        }
        // The connection stays open across the whole month and is closed only once.
        database.close();
        return items;
    }

    // agenda page
    private AgendaAdapter agendaAdapter;
    /**
     * Starts at 0, the first day group.
     */
    private int expandedGroup;

    // A group per day of the shown month (in the chosen calendar), as Gregorian "yyyy-MM-dd", each
    // with its entries.
    public void loadAgendaList() {
        int calendar = preferences.getCalendarIndex();
        int year = preferences.getSelectedYear();
        int month = preferences.getSelectedMonth();
        ArrayList days = new ArrayList();
        // One date per day of the selected month in the chosen calendar. These strings become the
        // adapter's groups, and loadAgendaItems queries by them.
        for (int day = 1; day <= preferences.getMonthLength(calendar, year, month); day++) {
            days.add(preferences.fromCalendarDate(String.format("%04d-%02d-%02d", year, month, day), calendar));
        }
        agendaAdapter = new AgendaAdapter(this, days);
        // Every day's entries are read up front, with one database open and close per day.
        for (int i = 0; i < days.size(); i++) {
            loadAgendaItems(i);
        }
    }

    public AgendaAdapter getAgendaAdapter() {
        return agendaAdapter;
    }

    // The entries of one day; an event's time is its start in seconds, the key AgendaActivity edits.
    public void loadAgendaItems(int group) {
        // The date is read back from the adapter, so loadAgendaList must have built the adapter
        // first.
        String date = (String) agendaAdapter.getGroup(group);
        ArrayList events = new ArrayList();
        CalendarDatabase database = new CalendarDatabase(this);
        database.open();
        for (AgendaEntry entry : database.getAgendaByDate(date)) {
            // The entry's stored time in seconds is kept as a string, because it identifies the
            // entry when the entry is edited.
            events.add(new AgendaEvent(entry.getAgenda(), date, String.valueOf(entry.getDate()), entry.getIcon()));
        }
        database.close();
        agendaAdapter.setChildren(group, events);
    }

    public int getSelectorDrawable() {
        return preferences.getSelectorDrawable();
    }

    // The agenda group to open: the last one expanded, 0 after a month change.
    public int getExpandedGroup() {
        return expandedGroup;
    }

    public void setExpandedGroup(int expandedGroup) {
        this.expandedGroup = expandedGroup;
    }

    // prayer page
    private ArrayList prayerLabels;
    private ArrayList prayerCells;

    // This month's schedule for the saved place: per day the date, Imsak and the five prayers,
    // today's row in the theme colour.
    public void loadPrayerSchedule() {
        // Uses today's date from the settings, not the selected month. Calendar.MONTH is
        // zero-based, hence the + 1.
        Calendar now = preferences.getNow();
        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH) + 1, today = now.get(Calendar.DATE);
        double latitude = preferences.getRegionLatitude(), longitude = preferences.getRegionLongitude();
        double timezone = preferences.getRegionTimezone(), altitude = preferences.getAltitude();
        double fajr = preferences.getFajrAngle(), thulu = preferences.getThulu(), dhucha = preferences.getDhucha();
        double ihtiyat = preferences.getIhtiyat(), dhuhur = preferences.getDhuhur(), ashar = preferences.getAshar();
        double isya = preferences.getIsya(), imsak = preferences.getImsak();
        int addShubuh = preferences.getAddShubuh(), addDhuhur = preferences.getAddDhuhur(),
                addAshar = preferences.getAddAshar(), addMaghrib = preferences.getAddMaghrib(), addIsya = preferences.getAddIsya();
        // Colour resources are resolved once, before the loop.
        int textColor = getResources().getColor(preferences.getTextColor());
        int todayColor = getResources().getColor(preferences.getPrimaryColor());
        String[] names = getResources().getStringArray(R.array.praytimes);
        String[] keys = {"IMSAK", "SHUBUH", "DHUHUR", "ASHAR", "MAGHRIB", "ISYA"};

        prayerLabels = new ArrayList();
        prayerLabels.add(new PrayTimeItem(getString(R.string.caption_date)));
        // The header order is date, Imsak (names[5]), then the five prayers, matching the order of
        // keys used for each row.
        prayerLabels.add(new PrayTimeItem(names[5]));
        for (int i = 0; i < 5; i++) {
            prayerLabels.add(new PrayTimeItem(names[i]));
        }
        prayerCells = new ArrayList();
        // Each day adds seven cells, row by row: the day number, then six times. A 30-day month
        // therefore gives 210 cells, and every cell in today's row gets todayColor.
        for (int day = 1; day <= now.getActualMaximum(Calendar.DATE); day++) {
            // A calculator is built for each day from the settings read once above the loop.
            Map times = new PrayerScheduleCalculator(this, year, month, day, latitude, longitude, timezone, altitude,
                    fajr, thulu, dhucha, ihtiyat, dhuhur, ashar, isya, imsak, 0,
                    addShubuh, addDhuhur, addAshar, addMaghrib, addIsya).calculate();
            int color = day == today ? todayColor : textColor;
            prayerCells.add(new DayItem(String.valueOf(day), color));
            for (String key : keys) {
                // The first five characters of each time are kept, so each value must have at
                // least five.
                prayerCells.add(new DayItem(((String) times.get(key)).substring(0, 5), color));
            }
        }
    }

    /**
     * Each call wraps the lists from the last loadPrayerSchedule in a new adapter. A new
     * PrayerAdapter is built the same way.
     */
    public PrayTimeAdapter getPrayerHeaderAdapter() {
        return new PrayTimeAdapter(this, prayerLabels);
    }

    public PrayerAdapter getPrayerAdapter() {
        return new PrayerAdapter(this, prayerCells);
    }

    // rates page
    private CurrencyHeaderAdapter currencyHeaderAdapter;
    private CurrencyAdapter currencyAdapter;
    private String updateInfo;

    // the chosen bank's stored rates as grid cells (currency, buy, sell) under their labels, and
    // when they were fetched
    public void loadCurrencyRates() {
        int bank = preferences.getIdBank();
        CalendarDatabase database = new CalendarDatabase(this);
        database.open();
        // The connection is closed right after the read; everything below works on the returned
        // list.
        List<Rate> rates = database.getRates(bank);
        database.close();
        ArrayList labels = new ArrayList();
        for (String label : getResources().getStringArray(R.array.currency_labels)) {
            labels.add(new CurrencyHeaderItem(label));
        }
        ArrayList cells = new ArrayList();
        // Groups thousands and keeps two decimals using the default locale's symbols, e.g. 15234.5
        // becomes 15,234.50 where the separators are ',' and '.'.
        DecimalFormat number = new DecimalFormat("#,##0.00");
        // Three cells per rate, in the order code, buy, sell, so the grid lines up only with three
        // columns.
        for (Rate rate : rates) {
            cells.add(rate.getCode());
            cells.add(number.format(rate.getBuy()));
            cells.add(number.format(rate.getSell()));
        }
        // The bank setting also serves as an index into the bank names array, so it must lie
        // within that array.
        String bankName = getResources().getStringArray(R.array.currency_banks)[bank];
        // With no stored rates, only the bank is named. Otherwise the first rate's time is shown
        // as the update time, as a medium date with a short time in the default locale.
        updateInfo = rates.isEmpty() ? getString(R.string.label_rate_none, bankName)
                : getString(R.string.label_rate_updated, bankName, DateFormat.getDateTimeInstance(
                        DateFormat.MEDIUM, DateFormat.SHORT).format(rates.get(0).getTime()));
        currencyHeaderAdapter = new CurrencyHeaderAdapter(this, labels);
        currencyAdapter = new CurrencyAdapter(this, cells);
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public CurrencyHeaderAdapter getCurrencyHeaderAdapter() {
        return currencyHeaderAdapter;
    }

    public CurrencyAdapter getCurrencyAdapter() {
        return currencyAdapter;
    }

    // notes page
    private FileAdapter noteAdapter;

    // the note files under the app folder whose names contain the query
    public void loadNotes(String query) {
        ArrayList files = preferences.searchAgendaFiles(query);
        // When the search returns null, noteAdapter stays null and getNoteAdapter returns null, so
        // callers must allow for it.
        noteAdapter = files == null ? null : new FileAdapter(this, files);
    }

    public FileAdapter getNoteAdapter() {
        return noteAdapter;
    }

    // settings page
    private SettingsAdapter settingsAdapter;

    // the settings rows (id = the dialog they open), grouped by the hundreds of their ids
    public void loadSettingsMenu() {
        ArrayList general = new ArrayList(), display = new ArrayList(), alarm = new ArrayList(), other = new ArrayList();
        general.add(new SettingsDetailItem(101, getString(R.string.caption_daily), "", R.drawable.ic_receipt_black, -1));
        general.add(new SettingsDetailItem(102, getString(R.string.caption_calendar_type), "", R.drawable.ic_calendar_black, -1));
        general.add(new SettingsDetailItem(103, getString(R.string.caption_country), "", R.drawable.ic_place_black, -1));
        // The region row (104) appears only when Malaysia is the chosen country.
        if (preferences.getCountry() == Region.MALAYSIA) {
            general.add(new SettingsDetailItem(104, getString(R.string.caption_region), "", R.drawable.ic_place_black, -1));
        }
        display.add(new SettingsDetailItem(202, getString(R.string.caption_font), "", R.drawable.ic_font_black, -1));
        // The theme row passes icon 0 and the current theme as its last value, where every other
        // row passes -1.
        display.add(new SettingsDetailItem(204, getString(R.string.caption_theme), "", 0, preferences.getTheme()));
        alarm.add(new SettingsDetailItem(303, getString(R.string.caption_volume), "", R.drawable.ic_audiotrack_black, -1));
        other.add(new SettingsDetailItem(401, getString(R.string.caption_select_dir), preferences.getBackupPath(), R.drawable.ic_folder_black, -1));
        other.add(new SettingsDetailItem(402, getString(R.string.caption_menu), "", R.drawable.ic_build_black, -1));
        ArrayList groups = new ArrayList();
        groups.add(getString(R.string.caption_general));
        groups.add(getString(R.string.caption_display));
        groups.add(getString(R.string.caption_notification));
        groups.add(getString(R.string.caption_other));
        // groups and children pair up by index, so each section title and its rows must be added
        // in the same order.
        ArrayList children = new ArrayList();
        children.add(general);
        children.add(display);
        children.add(alarm);
        children.add(other);
        settingsAdapter = new SettingsAdapter(this, groups, children);
    }

    public SettingsAdapter getSettingsAdapter() {
        return settingsAdapter;
    }
}
