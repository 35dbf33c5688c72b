/*
 * Keeps a single selection over the country list. The clicked position is stored on the fragment,
 * and every LocationItem is rewritten so that only the clicked one has selected set to 1.
 */
package com.dalbetor.calendar.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.LocationItem;

/**
 * Marks the clicked country as the chosen one; it is applied on OK.
 */
class CountryItemClickListener implements AdapterView.OnItemClickListener {
	final SettingsFragment owner;

	CountryItemClickListener(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.countryIndex = position;
		for (int i = 0; i < owner.countryItems.size(); i++) {
			((LocationItem) owner.countryItems.get(i)).setSelected(i == position ? 1 : 0);
		}
		// The adapter is refreshed so the rows redraw with their new flags.
		owner.countryAdapter.notifyDataSetChanged();
	}
}
