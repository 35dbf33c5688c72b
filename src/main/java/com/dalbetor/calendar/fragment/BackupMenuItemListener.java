/*
 * Turns a backup/restore popup choice into a picker on the AgendaFragment two owner hops away:
 * backup opens a directory picker, restore a file picker.
 */
package com.dalbetor.calendar.fragment;

import android.view.MenuItem;

import com.dalbetor.calendar.util.MenuItemClickListener;
import com.dalbetor.hijri.calendar.R;

class BackupMenuItemListener implements MenuItemClickListener {
	final BackupMenuClickListener owner;

	BackupMenuItemListener(BackupMenuClickListener owner) {

		this.owner = owner;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.action_backup) {
			owner.owner.showDirPicker();
		} else if (itemId == R.id.action_restore) {
			owner.owner.showFilePicker();
		}
		// Any item, matched or not, is reported as handled.
		return true;
	}
}
