/*
 * Handles taps on agenda events. It copies the tapped event's group, the event itself, and its
 * date and time into the fragment's fields, then calls openAgenda.
 */
package com.dalbetor.calendar.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.dalbetor.calendar.model.AgendaEvent;

/**
 * Opens the clicked event in AgendaActivity.
 */
class AgendaChildClickListener implements ExpandableListView.OnChildClickListener {
	final AgendaFragment fragment;
	
	AgendaChildClickListener(AgendaFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Stored so saveEvent and deleteEvent reload this group.
		fragment.selectedGroup = groupPosition;
		// Every child of the agenda adapter must be an AgendaEvent for this cast to hold.
		fragment.selectedEvent = (AgendaEvent) fragment.agendaAdapter.getChild(groupPosition, childPosition);
		fragment.selectedDate = fragment.selectedEvent.getDate();
		fragment.selectedTime = fragment.selectedEvent.getTime();
		// Called last, so every selection field is already set by the time it runs.
		fragment.openAgenda();
		
		// True marks the click as handled.
		return true;
	}

}
