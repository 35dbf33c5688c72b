/*
 * Supplies the main pager with fragments chosen from the menu items built by CalendarSettings. The
 * pager reports pageCount pages, taken from settings, while a modulo maps each position back onto
 * the first cycleSize menu items. As a result, the same screens repeat as the user swipes, and
 * PageTitleProvider gives titles for the same wrapped index. getItem builds each page fresh from
 * the DrawerItem id. Because getItemPosition answers POSITION_NONE, notifyDataSetChanged drops and
 * rebuilds every page.
 */
package com.dalbetor.calendar.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentManager;

import com.dalbetor.calendar.fragment.AboutFragment;
import com.dalbetor.calendar.fragment.CalendarFragment;
import com.dalbetor.calendar.fragment.CurrencyFragment;
import com.dalbetor.calendar.fragment.AgendaFragment;
import com.dalbetor.calendar.fragment.FeatureFragment;
import com.dalbetor.calendar.fragment.HolidayFragment;
import com.dalbetor.calendar.fragment.ImportantDaysFragment;
import com.dalbetor.calendar.fragment.NearbyPlacesFragment;
import com.dalbetor.calendar.fragment.NoteListFragment;
import com.dalbetor.calendar.fragment.PraytimeFragment;
import com.dalbetor.calendar.fragment.QiblaFragment;
import com.dalbetor.calendar.fragment.SettingsFragment;
import com.dalbetor.calendar.model.DrawerItem;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.calendar.util.PageTitleProvider;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList menuItems;
    private CalendarSettings settings;

    private Activity activity;

    private int pageCount;

    private PageTitleProvider titleProvider;
    private int cycleSize;

    public MainPagerAdapter(Activity activity, FragmentManager fm) {
        super(fm);

        this.activity = activity;

        this.settings = new CalendarSettings(activity);
        this.menuItems = settings.buildMenuItems();

        this.titleProvider = new PageTitleProvider(activity);
        this.pageCount = settings.getListHeight();
        this.cycleSize = settings.getLastMenuIndex();
    }

    // Pages repeat over the menu items
    private int wrapPosition(int position) {
        // Example: with cycleSize 5, positions 0, 5 and 10 all give 0, and position 7 gives 2. A
        // cycleSize of 0 throws ArithmeticException, and wrapped indexes must stay below
        // menuItems.size().
        return position % cycleSize;
    }

    // -2: the page is always recreated
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment frag = null;
        // Ids 100 to 111 each pick one screen; any other id falls to the default about screen, so
        // frag is never null when setRetainInstance is called.
        switch(((DrawerItem) menuItems.get(wrapPosition(position))).getId()) {
            case 100:
                frag = new SettingsFragment(activity);
                break;
            case 101:
                frag = new CalendarFragment(activity);
                break;
            case 102:
                frag = new HolidayFragment(activity);
                break;
            case 103:
                frag = new ImportantDaysFragment(activity);
                break;
            case 104:
                frag = new AgendaFragment(activity);
                break;
            case 105:
                frag = new PraytimeFragment(activity);
                break;
            case 106:
                frag = new CurrencyFragment(activity);
                break;
            case 107:
                frag = new QiblaFragment(activity);
                break;
            case 108:
                frag = new FeatureFragment(activity);
                break;
            case 109:
                frag = new NearbyPlacesFragment(activity);
                break;
            case 110:
                frag = new NoteListFragment(activity);
                break;
            case 111:
                frag = new AboutFragment(activity);
                break;
            default:
                frag = new AboutFragment(activity);
                break;

        }
        // Retaining the instance keeps the fragment object across configuration changes instead of
        // recreating it along with the activity.
        frag.setRetainInstance(true);
        return frag;
    }

    @Override
    public int getCount() {
        // This count does not depend on the number of menu items, which lets the cycle repeat past
        // the last menu entry.
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleProvider.getTitle(wrapPosition(position));
    }
}
