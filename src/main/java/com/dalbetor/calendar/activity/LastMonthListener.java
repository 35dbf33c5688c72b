/*
 * Stores the last date's month (position 0 is month 1) and its spinner index. It then hands on to
 * runLastHisabCheck rather than recomputing the difference here.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

class LastMonthListener implements AdapterView.OnItemSelectedListener {
    final DateCalcActivity owner;

    LastMonthListener(DateCalcActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.lastMonth = position + 1;
        owner.lastMonthIndex = position;
        owner.runLastHisabCheck();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
