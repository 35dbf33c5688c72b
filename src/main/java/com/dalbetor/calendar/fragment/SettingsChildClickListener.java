/*
 * Stores the tapped child row in SettingsFragment.detailItem, then dispatches on that row's id to
 * one of the fragment's show dialog methods.
 */
package com.dalbetor.calendar.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.dalbetor.calendar.model.SettingsDetailItem;

/**
 * Opens the dialog of the clicked settings row; the row's id is the dialog id.
 */
class SettingsChildClickListener implements ExpandableListView.OnChildClickListener {
	final SettingsFragment owner;

	SettingsChildClickListener(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
		// The cast assumes every adapter child is a SettingsDetailItem. The row is stored before
		// the switch, so detailItem is already set when a show method runs.
		owner.detailItem = (SettingsDetailItem) owner.settingsAdapter.getChild(groupPosition, childPosition);
		// Ids with no case leave only detailItem changed and open nothing.
		switch (owner.detailItem.getId()) {
			case 101: owner.showDailyDialog(); break;
			case 102: owner.showCalendarTypeDialog(); break;
			case 103: owner.showCountryDialog(); break;
			case 104: owner.showLocationDialog(); break;
			case 202: owner.showFontDialog(); break;
			case 204: owner.showThemeDialog(); break;
			case 303: owner.showVolumeDialog(); break;
			case 401: owner.showFolderDialog(); break;
			case 402: owner.showMenuDialog(); break;
		}
		// Returning true marks the click as handled, whether or not a dialog opened.
		return true;
	}
}
