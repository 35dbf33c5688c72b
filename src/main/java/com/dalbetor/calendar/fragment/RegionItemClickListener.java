/*
 * Marks a tapped row of the fragment's region list as the only selected one. It stores the row's
 * region id tag and position, clears every item's selection flag and sets the tapped item's flag,
 * then refreshes the adapter and redraws the list.
 */
package com.dalbetor.calendar.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.hijri.calendar.R;

class RegionItemClickListener implements AdapterView.OnItemClickListener {
	
	private final PraytimeFragment fragment;

	RegionItemClickListener(final PraytimeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		fragment.selectedRegionId = (String) view.getTag(R.string.tag_region_id);
		for (int i = 0; i < fragment.regionItems.size(); i++) {
			fragment.regionItems.get(i).setSelected(0);
		}
		fragment.regionItems.get(position).setSelected(1);
		fragment.selectedLocationIndex = position;
		fragment.adpLocation.notifyDataSetChanged();
		fragment.locationList.invalidate();
	}
}
