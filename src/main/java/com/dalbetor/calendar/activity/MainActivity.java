package com.dalbetor.calendar.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.e;
import android.view.View;
import android.widget.Button;

import com.dalbetor.calendar.adapter.AgendaAdapter;
import com.dalbetor.calendar.adapter.CalendarAdapter;
import com.dalbetor.calendar.adapter.CurrencyAdapter;
import com.dalbetor.calendar.adapter.CurrencyAdapter2;
import com.dalbetor.calendar.adapter.DailyInfoAdapter;
import com.dalbetor.calendar.adapter.DayAdapter;
import com.dalbetor.calendar.adapter.DayLabelAdapter;
import com.dalbetor.calendar.adapter.HolidayAdapter;
import com.dalbetor.calendar.adapter.NoteAdapter;
import com.dalbetor.calendar.adapter.PrayTimeAdapter;
import com.dalbetor.calendar.adapter.PrayerAdapter;
import com.dalbetor.calendar.adapter.SettingsAdapter;
import com.dalbetor.calendar.listener.InfoCallback;
import com.dalbetor.calendar.util.CalendarSettings;

import java.util.ArrayList;

// SKELETON: the shell (issue 7) and each page's methods (issues 7-16) are filled in by their issues
public class MainActivity extends e implements InfoCallback {
    CalendarSettings preferences;
    DrawerLayout drawerLayout;
    View drawerMonthView;
    ViewPager pager;
    int pageOffset;
    ArrayList monthItems;
    int monthPosition;
    int displayMonth;
    String monthLabel;
    Button monthButton;
    ArrayList yearItems;
    int yearPosition;
    int selectedYear;
    Button yearButton;

    static int access$900(MainActivity activity, int position) {
        return position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onInfo(int version, String text, String link) {
    }

    public void loadPreferences() {
    }

    public void applyTheme() {
    }

    public void refreshPager() {
    }

    public void fetchRemoteRates() {
    }

    // calendar page (issue 7)
    public void loadCalendarGrid() {
    }

    public DayLabelAdapter getConverterAdapter() {
        return null;
    }

    public CalendarAdapter getGridAdapter() {
        return null;
    }

    public void loadDayDetail() {
    }

    public HolidayAdapter getHolidayAdapter() {
        return null;
    }

    public void loadDayInfo() {
    }

    public DailyInfoAdapter getDetailAdapter() {
        return null;
    }

    // holiday pages (issue 8)
    public void loadMonthTitles() {
    }

    public DayAdapter getDateAdapter() {
        return null;
    }

    public void loadHolidayList(int group) {
    }

    public void loadMonthEvents() {
    }

    public void initData() {
    }

    public DayAdapter getDayAdapter() {
        return null;
    }

    public void loadDayEvents(int group) {
    }

    // agenda page (issue 10)
    public void loadAgendaList() {
    }

    public AgendaAdapter getAgendaAdapter() {
        return null;
    }

    public void loadAgendaItems(int group) {
    }

    public int getHeaderColor() {
        return 0;
    }

    public int getStyleId() {
        return 0;
    }

    public void setStyleId(int styleId) {
    }

    // prayer page (issue 11)
    public void loadPrayerSchedule() {
    }

    public PrayTimeAdapter getPrayerHeaderAdapter() {
        return null;
    }

    public PrayerAdapter getPrayerAdapter() {
        return null;
    }

    // rates page (issue 13)
    public void loadCurrencyRates() {
    }

    public String getUpdateInfo() {
        return null;
    }

    public CurrencyAdapter2 getCurrencyHeaderAdapter() {
        return null;
    }

    public CurrencyAdapter getCurrencyAdapter() {
        return null;
    }

    // notes page (issue 15)
    public void loadNotes(String query) {
    }

    public NoteAdapter getNoteAdapter() {
        return null;
    }

    // settings page (issue 16)
    public void loadSettingsMenu() {
    }

    public SettingsAdapter getSettingsAdapter() {
        return null;
    }
}
