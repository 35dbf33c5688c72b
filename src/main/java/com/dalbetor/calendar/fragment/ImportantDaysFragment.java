/*
 * Shows the DayAdapter owned by MainActivity in an expandable list inflated from fragment_holiday.
 * Expanding a group and clicking a child are handled by listeners that are given this fragment. On
 * each view creation only the selected month is left open. The one-argument constructor is
 * required, because the no-argument one leaves mainActivity and settings unset.
 */
package com.dalbetor.calendar.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.adapter.DayAdapter;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.hijri.calendar.R;

/**
 * Expandable list of days grouped by month, opened at the selected month.
 */
public class ImportantDaysFragment extends Fragment {
	
	private CalendarSettings settings;
	private DayAdapter adapter;
	MainActivity mainActivity;

	ExpandableListView holidayList;
	
	public ImportantDaysFragment() {
	}

	public ImportantDaysFragment(Activity activity) {
		// The cast requires the host to be a MainActivity.
		mainActivity = (MainActivity)activity;
		settings = new CalendarSettings(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		// The month titles are loaded before the event adapter is read.
		mainActivity.loadEventMonths();
		adapter =  mainActivity.getEventMonthAdapter();
		
		View view = inflater.inflate(R.layout.fragment_holiday, container, false);
		
		holidayList = (ExpandableListView)view.findViewById(R.id.lvwHolidays);
		holidayList.setBackgroundResource(R.drawable.shape_light);
		holidayList.setSelector(settings.getSelectorDrawable());
		// The adapter is shared with MainActivity, so any days already loaded into it appear at
		// once.
		holidayList.setAdapter(adapter);
		holidayList.setOnGroupExpandListener(new GroupExpandListener(this));
		holidayList.setOnChildClickListener(new ChildClickListener(this));
		// Every group is collapsed first so only the selected month is left open.
		for (int i = 0; i < holidayList.getCount(); i++) {
			holidayList.collapseGroup(i);
		}
		// Months are 1-based and group positions 0-based, so month 3 opens group 2.
		holidayList.expandGroup(settings.getSelectedMonth() - 1);
		holidayList.invalidate();
		return view;
	}
	
}
