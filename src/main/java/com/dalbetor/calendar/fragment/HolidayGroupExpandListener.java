/*
 * When a month group of the holiday list expands, has the activity load that group's holidays by
 * index and then redraws the list.
 */
package com.dalbetor.calendar.fragment;

import android.widget.ExpandableListView;

class HolidayGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final HolidayFragment owner;

	HolidayGroupExpandListener(HolidayFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onGroupExpand(int index) {
		this.owner.mainActivity.loadHolidayList(index);
		this.owner.holidayList.invalidate();
	}
}
