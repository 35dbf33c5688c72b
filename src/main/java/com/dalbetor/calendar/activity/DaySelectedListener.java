/*
 * Writes each day-spinner choice into DateConvertActivity's fields, rebuilds its date string and
 * reloads its information.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

class DaySelectedListener implements AdapterView.OnItemSelectedListener {
    final DateConvertActivity owner;

    DaySelectedListener(DateConvertActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions are 0-based and days 1-based: position 4 with year 1445 and month 3 gives
        // "1445-03-05". The year is not padded.
        owner.day = position + 1;
        owner.selectedDate = String.valueOf(owner.year) + "-" + String.format("%02d", owner.month) + "-"
                + String.format("%02d", owner.day);
        owner.loadDateInfo();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
