/*
 * Stores the first date's month (position 0 is month 1) and its spinner index. It then hands on to
 * runFirstHisabCheck rather than recomputing the difference here.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

class FirstMonthListener implements AdapterView.OnItemSelectedListener {
    final DateCalcActivity owner;

    FirstMonthListener(DateCalcActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.firstMonth = position + 1;
        owner.firstMonthIndex = position;
        owner.runFirstHisabCheck();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
