/*
 * Stores the id of the chosen holiday name on the find-holiday screen and reruns its search. The
 * position indexes owner.nameItems, so the list must be the one the name spinner currently shows.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.CalendarItem;

class FindHolidayNameListener implements AdapterView.OnItemSelectedListener {
    final FindHolidayActivity owner;

    FindHolidayNameListener(FindHolidayActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.selectedNameId = ((CalendarItem) owner.nameItems.get(position)).getId();
        owner.refreshResults();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
