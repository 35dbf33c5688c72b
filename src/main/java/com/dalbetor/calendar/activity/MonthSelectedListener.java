/*
 * Keeps DateConvertActivity's month in step with its month spinner: a selection stores the month
 * and its index on the owner, then asks it to recheck.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

class MonthSelectedListener implements AdapterView.OnItemSelectedListener {
    final DateConvertActivity owner;

    MonthSelectedListener(DateConvertActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Spinner positions are 0-based and months 1-based, so position 0 stores month 1.
        owner.month = position + 1;
        owner.monthIndex = position;
        owner.checkHisab();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
