/*
 * Fires from the negative slot, passing BUTTON_DELETE to dispatchButton; the DialogInterface and
 * which arguments are not used.
 */
package com.dalbetor.calendar.util;

import android.content.DialogInterface;

/**
 * Delete button of the delete/edit/cancel style: answers BUTTON_DELETE; the dialog then closes itself.
 */
class DeleteListener implements DialogInterface.OnClickListener {
	final CustomDialog dialog;

	DeleteListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.dispatchButton(DialogOption.BUTTON_DELETE);
	}
}
