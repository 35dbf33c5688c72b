/*
 * Shows the backup/restore popup menu, anchored to the owning AgendaFragment's backup button, on
 * each click of the attached view.
 */
package com.dalbetor.calendar.fragment;

import android.view.View;

import com.dalbetor.calendar.util.PopupMenuBuilder;
import com.dalbetor.hijri.calendar.R;

class BackupMenuClickListener implements View.OnClickListener {
	final AgendaFragment owner;

	BackupMenuClickListener(AgendaFragment owner) {

		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		PopupMenuBuilder popup = new PopupMenuBuilder(owner.activity,
				owner.backupButton);
		popup.inflate(R.menu.backup_restore);
		// Choices go to BackupMenuItemListener, which reaches the fragment through this listener.
		popup.setOnMenuItemClickListener(new BackupMenuItemListener(this));
		popup.show();
	}
}
