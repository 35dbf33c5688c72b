/*
 * Click handler for the font browser. Rows of type 1 are fonts and are only highlighted. Any other
 * row is a folder, and its path is passed to loadFonts.
 */
package com.dalbetor.calendar.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.FileItem;

/**
 * A font row is selected (saved on OK); a folder row lists that folder's fonts.
 */
class FontItemClickListener implements AdapterView.OnItemClickListener {
	final SettingsFragment owner;

	FontItemClickListener(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FileItem item = (FileItem) owner.fontAdapter.getItem(position);
		if (item.getType() == 1) {
			owner.fontAdapter.setSelectedPosition(position);
			owner.fontAdapter.notifyDataSetChanged();
		} else {
			owner.loadFonts(item.getPath());
			// The adapter is attached again after loadFonts so the list rebinds from the start.
			owner.fileList.setAdapter(owner.fontAdapter);
		}
	}
}
