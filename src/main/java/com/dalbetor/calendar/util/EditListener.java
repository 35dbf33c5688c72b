/*
 * Fires from the positive slot of STYLE_DELETE_EDIT_CANCEL and passes BUTTON_EDIT to
 * dispatchButton, ignoring both of its arguments.
 */
package com.dalbetor.calendar.util;

import android.content.DialogInterface;

/**
 * Edit button of the delete/edit/cancel style: answers BUTTON_EDIT; the dialog then closes itself.
 */
class EditListener implements DialogInterface.OnClickListener {
	final CustomDialog dialog;

	EditListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.dispatchButton(DialogOption.BUTTON_EDIT);
	}
}
