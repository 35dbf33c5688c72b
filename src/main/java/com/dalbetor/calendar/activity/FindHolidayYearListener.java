/*
 * Takes the picked item's id as the find-holiday screen's current year and has the owner reload
 * that year's holidays. The type listener later reads this same currentYear.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.CalendarItem;

class FindHolidayYearListener implements AdapterView.OnItemSelectedListener {
    final FindHolidayActivity owner;

    FindHolidayYearListener(FindHolidayActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.currentYear = ((CalendarItem) owner.yearItems.get(position)).getId();
        owner.loadHolidays(owner.currentYear);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
