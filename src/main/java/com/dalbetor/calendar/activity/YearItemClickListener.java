/*
 * Handles a tap in the year list by recording the tapped position on the activity, closing the
 * drawer, and deferring the year change to a YearSelectTask posted 300 ms later.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.CalendarItem;

class YearItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity owner;

    YearItemClickListener(MainActivity activity) {
        owner = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The year passed on is the tapped CalendarItem's value, not the list position.
        int year = ((CalendarItem) owner.yearItems.get(position)).getValue();
        // yearPosition is updated at once, before the delayed task runs.
        owner.yearPosition = position;
        owner.drawerLayout.closeDrawer(owner.drawerMonthView);
        // apply the selection once the drawer has had time to close
        owner.drawerLayout.postDelayed(new YearSelectTask(this, year), 300L);
    }
}
