/*
 * Saves the position of each settings group through the fragment's preferences as it expands, so
 * the most recent expansion overwrites earlier ones.
 */
package com.dalbetor.calendar.fragment;

import android.widget.ExpandableListView;

/**
 * Remembers the opened settings group, which SettingsFragment expands on its next start.
 */
class SettingsGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final SettingsFragment owner;

	SettingsGroupExpandListener(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		owner.preferences.setSettingId(groupPosition);
	}
}
