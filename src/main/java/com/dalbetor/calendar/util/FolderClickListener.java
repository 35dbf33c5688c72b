/*
 * Sends a tap on the folder bar button to the owning CustomDialog's action callback, tagged with
 * that dialog's id so one callback can tell several dialogs apart.
 */
package com.dalbetor.calendar.util;

import android.view.View;

import com.dalbetor.hijri.calendar.R;

/**
 * Bar button btnFolder: passes the dialog id and R.id.btnFolder to the dialog's action callback.
 */
class FolderClickListener implements View.OnClickListener {
	final CustomDialog dialog;

	FolderClickListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.callback.onAction(dialog.getDialogId(), R.id.btnFolder);
	}
}
