/*
 * Keeps DateConvertActivity's year in step with its year spinner: it reads the chosen
 * CalendarItem's value, stores it with its index and asks the owner to recheck.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.CalendarItem;

class YearSelectedListener implements AdapterView.OnItemSelectedListener {
    final DateConvertActivity owner;

    YearSelectedListener(DateConvertActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The year is the entry's value, not its position, because the list is a range of years.
        owner.year = ((CalendarItem) owner.yearList.get(position)).getValue();
        owner.yearIndex = position;
        owner.checkHisab();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
