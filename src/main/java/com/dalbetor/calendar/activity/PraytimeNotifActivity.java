/*
 * Hosts a tabbed ViewPager for prayer-time notifications under a themed toolbar, with a banner ad
 * outside "pro" packages. onCreate runs initFields, loadSettings, bindViews, setupToolbar,
 * applyTheme and setupAds in that order, because each step reads what an earlier one set. Several
 * fields are static and can be read from other classes in the package without an instance. When
 * refreshNeeded is true at the time of Back or Up, refreshPraytime starts CalendarService with the
 * praytime action and sets the RefreshPraytime preference to 0.
 */
package com.dalbetor.calendar.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dalbetor.calendar.service.CalendarService;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.calendar.util.FontManager;
import app.calendar.type.Region;
import app.calendar.date.CountryAdConfig;
import com.dalbetor.hijri.calendar.R;

public class PraytimeNotifActivity extends android.support.v7.app.AppCompatActivity {
    private PagerTabStrip pagerTitleStrip;
    /**
     * Like activity, preferences, notifBackground, themeShape and refreshNeeded, this is static:
     * one copy shared by all instances and overwritten by initFields or loadSettings on each
     * onCreate.
     */
    static Typeface typeface;
    private AdRequest adRequest;
    private AdView adView;
    private LinearLayout adLayoutTop;
    private LinearLayout adLayoutBottom;
    private CountryAdConfig adUnitProvider;
    private Region region;
    static Activity activity;
    static CalendarSettings preferences;
    private Toolbar toolbar;
    private Button titleButton;
    private LinearLayout mainLayout;
    static int notifBackground, themeShape;
        ViewPager pager;
        PraytimePagerAdapter pagerAdapter;
        private static int pagerBackground, toolbarBackground, tabBackground;
    /**
     * Copied from preferences.getGradient(); the value 1 gives the tab strip the back gradient
     * drawable, and any other value gives it the toolbar drawable.
     */
    private static int tabStyle = 0;
    /**
     * Reset to false in onCreate and checked on Back and Up to decide whether to call
     * refreshPraytime.
     */
    static boolean refreshNeeded = false;




    /**
     * Screen type 22 selects AdSize.SMART_BANNER; every other value keeps AdSize.BANNER.
     */
    private AdSize buildAdSize() {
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

    /**
     * Needs adLayoutTop from bindViews; in "pro" packages no AdView is built and adView stays
     * null.
     */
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
            adView.setAdSize(buildAdSize());
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adLayoutTop.addView(adView);

        } else {
            adLayoutTop.setVisibility(View.GONE);
        }
    }

    /**
     * Types 32 and 42 put the top ad slot in the toolbar's linAdmob2; 22 and every other value use
     * linAdMob. The other slot is hidden.
     */
    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleButton = (Button) toolbar.findViewById (R.id.btnTitle);
        mainLayout = (LinearLayout) findViewById(R.id.linMainActivity);
        pager = (ViewPager) findViewById(R.id.pager);
        pagerTitleStrip = (PagerTabStrip)findViewById(R.id.pager_title_strip);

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


    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24);
    }

    private void initFields() {
        activity = this;
        preferences = new CalendarSettings(this);
        typeface = new FontManager(activity).getRegularFont();
    }

    /**
     * Only stores resource ids and the tab style; applyTheme applies them.
     */
    private void loadSettings() {
        pagerBackground = preferences.getPrimaryColor();
        notifBackground = preferences.getPrimaryLightColor();
        themeShape = preferences.getThemeShape();
        tabStyle = preferences.getGradient();
        toolbarBackground = preferences.getGradientDrawable();
        tabBackground = preferences.getGradientBackDrawable();
    }

    private void applyTheme () {
        toolbar.setBackgroundResource(toolbarBackground);
        titleButton.setTypeface(typeface);
        mainLayout.setBackgroundResource(notifBackground);
        toolbar.invalidate();
        pager.setBackgroundResource(pagerBackground);
        if (tabStyle == 1) {
            pagerTitleStrip.setBackgroundResource(tabBackground);
        } else {
            pagerTitleStrip.setBackgroundResource(toolbarBackground);
        }
        adLayoutTop.setBackgroundResource(toolbarBackground);
    }

    /**
     * Starts CalendarService with the action string from extra_action_praytime, then sets the
     * RefreshPraytime preference to 0; refreshNeeded itself is not reset here.
     */
    private void refreshPraytime() {

        Intent calendarService;
        calendarService = new Intent(activity, CalendarService.class);
        calendarService.setAction(getString(R.string.extra_action_praytime));
        startService (calendarService);
        preferences.setIntPreference("RefreshPraytime", 0);
    }

    /**
     * The refresh runs before super.onBackPressed, which by default finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (refreshNeeded) {
            refreshPraytime();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_praytime_notif);
        initFields();
        loadSettings();
        bindViews();
        setupToolbar();
        applyTheme();
        setupAds();
        // Cleared on each creation, so a true value left in the static field by an earlier
        // instance does not trigger a refresh.
        refreshNeeded = false;

        titleButton.setText(getString(R.string.caption_notification));
        // The pager is filled last, after the views and theme are ready; the adapter receives this
        // activity and the support fragment manager.
        pagerAdapter = new PraytimePagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * super.onDestroy runs inside the try, so an exception from it is printed rather than thrown,
     * just like one from adView.destroy.
     */
    @Override
    protected void onDestroy() {
        try{
            super.onDestroy();
            if (!activity.getPackageName().equals("com.example.almanac.pro")) {
                if (adView != null) {
                    adView.destroy();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        Intent intent;

        // Up repeats the Back refresh check, then returns to MainActivity with noshowdialog set to
        // 1.
        if (item.getItemId() == android.R.id.home) {
            if (refreshNeeded) {
                refreshPraytime();
            }
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("noshowdialog", 1);
            NavUtils.navigateUpTo(this, intent);
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * super.onPause also runs inside the try; the banner is paused with the activity.
     */
    @Override
    protected void onPause() {
        try {
            super.onPause();
            if (!activity.getPackageName().equals("com.example.almanac.pro")) {
                if (adView != null) {
                    adView.pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes the banner after the activity resumes; adView is null when no ad was built.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (!activity.getPackageName().equals("com.example.almanac.pro")) {
                if (adView != null) {
                    adView.resume();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
