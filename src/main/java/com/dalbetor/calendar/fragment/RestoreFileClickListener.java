/*
 * Item handler for the agenda's restore file picker. A file with the accepted extension becomes
 * the restore path, both on the fragment and in settings, and its row is highlighted. A folder is
 * opened in its place.
 */
package com.dalbetor.calendar.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.FileItem;

class RestoreFileClickListener implements AdapterView.OnItemClickListener {
	final AgendaFragment owner;

	RestoreFileClickListener(AgendaFragment owner) {
		this.owner = owner;
	}

	/**
	 * Restore picker: a matching file is selected and saved as the restore path. Any folder is
	 * opened through loadBackupFiles, not loadFiles.
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FileItem item = (FileItem) owner.fileAdapter.getItem(position);
		String fullPath = item.getFullPath();
		int type = item.getType();
		// Files can be picked for restore; folders are opened
		if (type == 1) {
			// The extension is the text after the last dot, lower-cased, so "x.INODATA" matches. A
			// name with no dot uses the whole name. Other files are ignored without feedback.
			String[] parts = fullPath.split("\\.");
			// A dot that appears only in a folder name still splits the path, so "a.b/file" yields
			// "b/file" and is ignored.
			String ext = parts[parts.length - 1].toLowerCase();
			if (ext.equals("inodata")) {
				if (owner.fileAdapter != null) {
					owner.backupFile = fullPath;
					owner.settings.setPathRestore(owner.backupFile);
					owner.fileAdapter.setSelectedPosition(position);
					owner.fileAdapter.notifyDataSetChanged();
					// The list is invalidated so the new highlight is drawn.
					owner.fileList.invalidate();
				}
			}
		} else {
			// The folder's full path is passed in, so the list then shows that folder's contents.
			owner.loadBackupFiles(fullPath);
		}
	}
}
