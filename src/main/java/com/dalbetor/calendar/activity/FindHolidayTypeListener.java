/*
 * When a holiday type is picked, reads the region's holidays for owner.currentYear and rebuilds
 * the name spinner from them. The list left in owner.nameItems is what FindHolidayNameListener
 * indexes by position, so the two must stay in step.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.adapter.CalendarSpinnerAdapter;
import com.dalbetor.calendar.model.CalendarItem;

import java.util.ArrayList;
import java.util.List;

import app.calendar.db.Holiday;
import app.calendar.type.HolidayType;

/**
 * Holiday type (0 general, 1 Islamic): fills the name spinner with the region's holidays of that
 * type in the chosen year, each name once; an item's id is the name's string resource id.
 */
class FindHolidayTypeListener implements AdapterView.OnItemSelectedListener {
    final FindHolidayActivity owner;

    FindHolidayTypeListener(FindHolidayActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.holidayDatabase.open();
        // The database is opened only for this one read and is closed before the loop, which works
        // on the returned list alone.
        List holidays = owner.holidayDatabase.getYearHolidays(owner.currentYear, owner.region.getValue(), 0);
        owner.holidayDatabase.close();
        ArrayList names = new ArrayList();
        ArrayList nameIds = new ArrayList();
        for (int i = 0; i < holidays.size(); i++) {
            Holiday holiday = (Holiday) holidays.get(i);
            int type = holiday.getType();
            // Both Islamic holidays and important Hijri days count as Islamic.
            boolean islamic = type == HolidayType.ISLAMIC_HOLIDAY.getValue()
                    || type == HolidayType.HIJRIYAH_IMPORTANT.getValue();
            // Leave holidays never appear in either list. Position 1 keeps only the Islamic
            // entries and any other position keeps the rest. A name id already added is skipped,
            // so a holiday that falls on several dates is listed once.
            if (type != HolidayType.LEAVE_HOLIDAY.getValue() && islamic == (position == 1)
                    && !nameIds.contains(holiday.getNameResId())) {
                nameIds.add(holiday.getNameResId());
                names.add(new CalendarItem(holiday.getNameResId(), owner.resources.getString(holiday.getNameResId())));
            }
        }
        // nameItems and the spinner's adapter are replaced together from the same list, so a name
        // position always matches what is shown.
        owner.nameItems = names;
        owner.nameAdapter = new CalendarSpinnerAdapter(owner.activity.getApplicationContext(), names, 0);
        owner.nameSpinner.setAdapter(owner.nameAdapter);
        // The type adapter records the chosen row and redraws so that row is marked.
        owner.typeAdapter.setSelectedIndex(position);
        owner.typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
