package com.dalbetor.calendar.fragment;

import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final HolidayFragment2 owner;

    GroupExpandListener(HolidayFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onGroupExpand(int position) {
        // The expanded group's position is passed as is to loadDayEvents, then the list is
        // redrawn.
        owner.mainActivity.loadDayEvents(position);
        owner.holidayList.invalidate();
    }
}
