/*
 * Handles a tap on a calendar grid cell: it stores the cell's date tag as the selected date, has
 * the activity rebuild the day info, then fetches the new detail adapter and shows it in the
 * fragment's daily dialog.
 */
package com.dalbetor.calendar.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.hijri.calendar.R;

class CalendarDayClickListener implements AdapterView.OnItemClickListener {
	final CalendarFragment owner;

	CalendarDayClickListener(CalendarFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		String date = (String) view.getTag(R.string.tag_date_masehi);
		this.owner.prefs.setSelectedDate(date);
		this.owner.mainActivity.loadDayInfo();
		this.owner.dailyAdapter = this.owner.mainActivity.getDetailAdapter();
		this.owner.showDailyInfo();
	}
}
