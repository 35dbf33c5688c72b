package com.dalbetor.calendar.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.ae;
import android.support.v4.app.u;

import com.dalbetor.hijri.calendar.R;

/**
 * One ToneSettingsFragment page per prayer (0 Fajr .. 4 Isha), titled from R.array.praytimes.
 */
public class PraytimePagerAdapter extends ae {
    private String[] titles;

    public PraytimePagerAdapter(Activity activity, u fm) {
        super(fm);
        titles = activity.getResources().getStringArray(R.array.praytimes);
    }

    // section numbers are 1-based
    @Override
    public Fragment a(int position) {
        return ToneSettingsFragment.newInstance(position + 1);
    }

    @Override
    public int b() {
        return 5;
    }

    @Override
    public CharSequence c(int position) {
        return titles[position];
    }
}
