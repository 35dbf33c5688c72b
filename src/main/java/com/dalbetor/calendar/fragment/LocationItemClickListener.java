/*
 * Keeps a single selection over the zone list. The clicked position is stored on the fragment, and
 * every LocationItem is rewritten so that only the clicked one has selected set to 1.
 */
package com.dalbetor.calendar.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.LocationItem;

/**
 * Marks the clicked Malaysian zone as the chosen one; it is applied on OK.
 */
class LocationItemClickListener implements AdapterView.OnItemClickListener {
	final SettingsFragment owner;

	LocationItemClickListener(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.locationIndex = position;
		for (int i = 0; i < owner.locationItems.size(); i++) {
			((LocationItem) owner.locationItems.get(i)).setSelected(i == position ? 1 : 0);
		}
		// The adapter is refreshed so the rows redraw with their new flags.
		owner.locationAdapter.notifyDataSetChanged();
	}
}
