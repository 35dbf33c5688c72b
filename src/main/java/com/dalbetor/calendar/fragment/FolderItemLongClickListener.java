/*
 * Long-press handler on the file list. Any entry whose type is not 1 is treated as a folder. Its
 * full path is stored on the fragment, saved as the backup path straight away, and its row is
 * highlighted.
 */
package com.dalbetor.calendar.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.FileItem;

/**
 * A long press on a folder makes it the backup folder, where OK exports the Hijri table.
 */
class FolderItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final SettingsFragment owner;

	FolderItemLongClickListener(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		FileItem item = (FileItem) owner.fontAdapter.getItem(position);
		if (item.getType() != 1) {
			owner.folderPath = item.getFullPath();
			owner.preferences.setPathBackup(owner.folderPath);
			owner.fontAdapter.setSelectedPosition(position);
			owner.fontAdapter.notifyDataSetChanged();
		}
		// Returns true even for files, so a long press is always consumed and never also fires the
		// click handler.
		return true;
	}
}
