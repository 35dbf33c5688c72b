/*
 * Runs when the source calendar changes. It converts today's date into that calendar, rebuilds and
 * reselects the year, month and day spinners, then calls checkHisab last so that it sees the new
 * state. All state lives in DateConvertActivity fields, which this listener writes directly.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.adapter.CalendarSpinnerAdapter;
import com.dalbetor.calendar.model.CalendarItem;

/**
 * Source calendar of DateConvertActivity: resets the date to today in that calendar, rebuilds the
 * year, month and day spinners and checks the hisab of the year.
 */
class TypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final DateConvertActivity owner;

    TypeSelectedListener(DateConvertActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.selectedType = position;
        // toCalendarDate must return "year-month-day"; without three dash-separated numeric parts,
        // the parsing below throws.
        String[] today = owner.settings.toCalendarDate(position, owner.settings.getTodayDate()).split("-");
        owner.year = Integer.parseInt(today[0]);
        owner.month = Integer.parseInt(today[1]);
        owner.day = Integer.parseInt(today[2]);

        owner.monthList = owner.settings.getMonthItems(position);
        // The year list is built from the current year and 85, and the loop below finds the entry
        // whose value equals that year.
        owner.yearList = owner.settings.buildRangeItems(owner.year, 85);
        // If no entry matches, yearIndex keeps whatever value it held before.
        for (int i = 0; i < owner.yearList.size(); i++) {
            if (((CalendarItem) owner.yearList.get(i)).getValue() == owner.year) {
                owner.yearIndex = i;
                break;
            }
        }
        // Derived from month, so month 3 selects index 2.
        owner.monthIndex = owner.month - 1;
        owner.monthAdapter = new CalendarSpinnerAdapter(owner.activity.getApplicationContext(), owner.monthList, owner.monthIndex);
        owner.monthSpinner.setAdapter(owner.monthAdapter);
        owner.monthSpinner.setSelection(owner.monthIndex);
        owner.yearAdapter = new CalendarSpinnerAdapter(owner.activity.getApplicationContext(), owner.yearList, owner.yearIndex);
        owner.yearSpinner.setAdapter(owner.yearAdapter);
        owner.yearSpinner.setSelection(owner.yearIndex);
        owner.typeAdapter.setSelectedIndex(position);
        owner.typeAdapter.notifyDataSetChanged();

        // Month length and day list depend on type, year and month, so they come after all three
        // are set. Selecting day - 1 assumes today's day exists in that list.
        owner.lastDayCount = owner.settings.getMonthLength(position, owner.year, owner.month);
        owner.dayList = owner.settings.buildDayItems(position, owner.year, owner.month);
        owner.dayAdapter = new CalendarSpinnerAdapter(owner.activity.getApplicationContext(), owner.dayList, owner.day - 1);
        owner.daySpinner.setAdapter(owner.dayAdapter);
        owner.daySpinner.setSelection(owner.day - 1);
        owner.checkHisab();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
