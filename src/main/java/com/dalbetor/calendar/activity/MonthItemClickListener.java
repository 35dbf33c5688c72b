/*
 * Handles a tap in the month list by recording the tapped position on the activity, closing the
 * drawer, and deferring the month change to a MonthSelectTask posted 300 ms later.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.CalendarItem;

class MonthItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity owner;

    MonthItemClickListener(MainActivity activity) {
        owner = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The month passed on is the tapped CalendarItem's value, not the list position.
        int month = ((CalendarItem) owner.monthItems.get(position)).getValue();
        // monthPosition is updated at once, before the delayed task runs.
        owner.monthPosition = position;
        owner.drawerLayout.closeDrawer(owner.drawerMonthView);
        // apply the selection once the drawer has had time to close
        owner.drawerLayout.postDelayed(new MonthSelectTask(this, month), 300L);
    }
}
