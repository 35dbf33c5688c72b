/*
 * Long-pressing a folder entry in the AgendaFragment's file list picks it as the backup directory:
 * the path becomes currentDir, is saved to settings, and the row is marked as selected.
 */
package com.dalbetor.calendar.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.FileItem;

class SelectItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final AgendaFragment owner;

	SelectItemLongClickListener(AgendaFragment owner) {

		this.owner = owner;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		FileItem item = (FileItem) owner.fileAdapter.getItem(position);
		String fullPath = item.getFullPath();
		int type = item.getType();
		// Type 1 is a file; a long click on a folder selects it as the backup directory
		if (type != 1) {
			if (owner.fileAdapter != null) {
				owner.currentDir = fullPath;
				owner.settings.setPathBackup(owner.currentDir);
				owner.fileAdapter.setSelectedPosition(position);
				owner.fileAdapter.notifyDataSetChanged();
				owner.fileList.invalidate();
			}
		}
		// The long press is always consumed, even for files, so no normal click follows it.
		return true;
	}
}
