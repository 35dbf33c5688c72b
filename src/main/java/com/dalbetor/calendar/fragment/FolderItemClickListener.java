/*
 * Handles a tap in a file list owned either by a SettingsFragment (fontAdapter) or by an
 * AgendaFragment (fileAdapter), whichever constructor was used. Tapping an entry whose type is not
 * 1 lists that path's contents and records it as the owner's folder; a type-1 entry is ignored.
 */
package com.dalbetor.calendar.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.FileItem;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
	final AgendaFragment owner;
	final SettingsFragment settingsOwner;

	FolderItemClickListener(AgendaFragment owner) {

		this.owner = owner;
		this.settingsOwner = null;
	}

	FolderItemClickListener(SettingsFragment owner) {
		this.owner = null;
		this.settingsOwner = owner;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// settingsOwner is checked first, and the AgendaFragment owner is used only when it is
		// null.
		if (settingsOwner != null) {
			FileItem item = (FileItem) settingsOwner.fontAdapter.getItem(position);
			if (item.getType() != 1) {
				settingsOwner.loadFileList(item.getFullPath());
				settingsOwner.folderPath = item.getFullPath();
			}
			return;
		}
		FileItem item = (FileItem) owner.fileAdapter.getItem(position);
		String fullPath = item.getFullPath();
		int type = item.getType();
		if (type != 1) {
			owner.loadFiles(fullPath);
			owner.currentDir = fullPath;
		}
	}
}
