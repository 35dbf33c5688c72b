/*
 * Supplies a pager with five prayer pages and builds each ToneSettingsFragment only when it is
 * asked for. A state adapter may destroy off-screen fragments and keep only their saved state.
 */
package com.dalbetor.calendar.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentManager;

import com.dalbetor.hijri.calendar.R;

/**
 * One ToneSettingsFragment page per prayer (0 Fajr .. 4 Isha), titled from R.array.praytimes.
 */
public class PraytimePagerAdapter extends FragmentStatePagerAdapter {
    private String[] titles;

    public PraytimePagerAdapter(Activity activity, FragmentManager fm) {
        super(fm);
        titles = activity.getResources().getStringArray(R.array.praytimes);
    }

    // section numbers are 1-based
    @Override
    public Fragment getItem(int position) {
        return ToneSettingsFragment.newInstance(position + 1);
    }

    @Override
    public int getCount() {
        // Fixed at five, so R.array.praytimes must hold at least five entries or getPageTitle
        // throws for the missing positions.
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
