/*
 * Builds the drawer item list once, at construction, and answers titles by index from it. Settings
 * changed later don't show until a new provider is made.
 */
package com.dalbetor.calendar.util;

import android.app.Activity;

import com.dalbetor.calendar.model.DrawerItem;

import java.util.ArrayList;

// The main pager's page titles: the drawer menu titles, by menu index.
public class PageTitleProvider {
    private ArrayList menuItems;

    public PageTitleProvider(Activity activity) {
        menuItems = new CalendarSettings(activity).buildMenuItems();
    }

    public CharSequence getTitle(int menuIndex) {
        // An index outside the list throws instead of giving a default title.
        return ((DrawerItem) menuItems.get(menuIndex)).getTitle();
    }
}
