/*
 * Toggles the checked flag of the CheckItem at the clicked position in the fragment's checkItems,
 * then refreshes checkAdapter so the tick redraws.
 */
package com.dalbetor.calendar.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.CheckItem;

/**
 * Ticks or unticks a daily-info row; the choice is saved on OK.
 */
class DailyItemClickListener implements AdapterView.OnItemClickListener {
	final SettingsFragment owner;

	DailyItemClickListener(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CheckItem item = (CheckItem) owner.checkItems.get(position);
		// Each click flips the state, so two clicks restore it.
		item.setChecked(!item.isChecked());
		owner.checkAdapter.notifyDataSetChanged();
	}
}
