/*
 * Builds the tools page in code as a ListView of three DrawerItems, with no layout file. Clicks go
 * to ToolItemClickListener, and openTool maps a position to the activity to start. The row order
 * and the TOOLS array share one order: the row at position 1 matches DateCalcActivity. A new tool
 * must therefore go into both at the same place.
 */
package com.dalbetor.calendar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalbetor.calendar.activity.DateCalcActivity;
import com.dalbetor.calendar.activity.DateConvertActivity;
import com.dalbetor.calendar.activity.FindHolidayActivity;
import com.dalbetor.calendar.adapter.DrawerAdapter;
import com.dalbetor.calendar.model.DrawerItem;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.hijri.calendar.R;

import java.util.ArrayList;

/**
 * Tools page: a list that opens the date converter, the date calculator and the holiday finder.
 */
public class FeatureFragment extends Fragment {
    /**
     * Set only by the one-argument constructor.
     */
    Activity activity;
    private CalendarSettings settings;
    private static final Class[] TOOLS = {
            DateConvertActivity.class, DateCalcActivity.class, FindHolidayActivity.class};

    /**
     * onCreateView uses both activity and settings, so it needs the fragment to have been built
     * with the one-argument constructor.
     */
    public FeatureFragment() {
    }

    public FeatureFragment(Activity activity) {
        this.activity = activity;
        settings = new CalendarSettings(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList items = new ArrayList();
        items.add(new DrawerItem(0, activity.getString(R.string.caption_calendar_converter), R.drawable.ic_calendar_black, 0));
        items.add(new DrawerItem(1, activity.getString(R.string.caption_calc_date), R.drawable.ic_build_black, 0));
        items.add(new DrawerItem(2, activity.getString(R.string.caption_find_holiday), R.drawable.ic_btn_find, 0));
        ListView toolList = new ListView(activity);
        toolList.setBackgroundResource(R.drawable.shape_light);
        toolList.setSelector(settings.getSelectorDrawable());
        toolList.setAdapter(new DrawerAdapter(activity, items, -1));
        toolList.setOnItemClickListener(new ToolItemClickListener(this));
        return toolList;
    }

    final void openTool(int position) {
        // position must be 0 to 2 to fall inside TOOLS.
        activity.startActivity(new Intent(activity, TOOLS[position]));
    }
}
