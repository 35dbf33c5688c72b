/*
 * Takes the first date's year from the item's value in firstYearList, not from the position as the
 * day and month listeners do. It keeps the spinner index and hands on to runFirstHisabCheck, as
 * the month listener does.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.CalendarItem;

class FirstYearListener implements AdapterView.OnItemSelectedListener {
    final DateCalcActivity owner;

    FirstYearListener(DateCalcActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.firstYear = ((CalendarItem) owner.firstYearList.get(position)).getValue();
        owner.firstYearIndex = position;
        owner.runFirstHisabCheck();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
