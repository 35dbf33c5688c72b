/*
 * Takes the last date's year from the item's value in lastYearList, not from the position as the
 * day and month listeners do. It keeps the spinner index and hands on to runLastHisabCheck.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.CalendarItem;

class LastYearListener implements AdapterView.OnItemSelectedListener {
    final DateCalcActivity owner;

    LastYearListener(DateCalcActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.lastYear = ((CalendarItem) owner.lastYearList.get(position)).getValue();
        owner.lastYearIndex = position;
        owner.runLastHisabCheck();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
