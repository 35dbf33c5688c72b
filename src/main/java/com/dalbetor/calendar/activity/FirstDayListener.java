/*
 * Stores the first date's day (position 0 is day 1) and its spinner index. It rebuilds
 * rawFirstDate as a zero-padded year-month-day from the stored year and month, e.g. 2024, 3, 7
 * gives "2024-03-07", and then recomputes the difference.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

class FirstDayListener implements AdapterView.OnItemSelectedListener {
    final DateCalcActivity owner;

    FirstDayListener(DateCalcActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.firstDay = position + 1;
        owner.firstDayIndex = position;
        owner.rawFirstDate = String.valueOf(owner.firstYear) + "-" + String.format("%02d", owner.firstMonth) + "-"
                + String.format("%02d", owner.firstDay);
        owner.computeDifference();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
