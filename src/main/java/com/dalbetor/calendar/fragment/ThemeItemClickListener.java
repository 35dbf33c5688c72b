/*
 * Records the clicked theme position in SettingsFragment.themeIndex and rewrites the checked flags
 * so that only the clicked ColorItem holds 1.
 */
package com.dalbetor.calendar.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.ColorItem;

/**
 * Moves the check to the clicked theme; it is saved on OK.
 */
class ThemeItemClickListener implements AdapterView.OnItemClickListener {
	final SettingsFragment owner;

	ThemeItemClickListener(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.themeIndex = position;
		// Every item is rewritten. For example, clicking position 2 of 4 gives flags 0,0,1,0, and
		// the adapter then redraws.
		for (int i = 0; i < owner.themeItems.size(); i++) {
			((ColorItem) owner.themeItems.get(i)).setChecked(i == position ? 1 : 0);
		}
		owner.themeAdapter.notifyDataSetChanged();
	}
}
