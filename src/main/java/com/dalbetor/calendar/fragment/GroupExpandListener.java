package com.dalbetor.calendar.fragment;

import android.widget.ExpandableListView;

// Loads the opened month of ImportantDaysFragment, or the opened group of AgendaFragment.
class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final ImportantDaysFragment owner;
    final AgendaFragment agendaOwner;

    GroupExpandListener(ImportantDaysFragment owner) {
        this.owner = owner;
        this.agendaOwner = null;
    }

    GroupExpandListener(AgendaFragment agendaOwner) {
        this.owner = null;
        this.agendaOwner = agendaOwner;
    }

    @Override
    public void onGroupExpand(int position) {
        if (agendaOwner != null) {
            // the opened day is the one the page opens on next (getExpandedGroup)
            agendaOwner.activity.setExpandedGroup(position);
            agendaOwner.activity.loadAgendaItems(position);
            agendaOwner.agendaList.invalidate();
            return;
        }
        // The expanded group's position is passed as is to loadDayEvents, then the list is
        // redrawn.
        owner.mainActivity.loadDayEvents(position);
        owner.holidayList.invalidate();
    }
}
