/*
 * Stores the last date's day (position 0 is day 1) and its spinner index. It rebuilds rawLastDate
 * as a zero-padded year-month-day from the stored year and month, e.g. 2024, 12, 5 gives
 * "2024-12-05", and recomputes the difference.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

class LastDayListener implements AdapterView.OnItemSelectedListener {
    final DateCalcActivity owner;

    LastDayListener(DateCalcActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.lastDay = position + 1;
        owner.lastDayIndex = position;
        owner.rawLastDate = String.valueOf(owner.lastYear) + "-" + String.format("%02d", owner.lastMonth) + "-"
                + String.format("%02d", owner.lastDay);
        owner.computeDifference();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
