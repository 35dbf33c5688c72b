/*
 * Sends BUTTON_CANCEL to CustomDialog.dispatchButton from the neutral slot of
 * STYLE_DELETE_EDIT_CANCEL. This is the same answer CancelOnlyListener gives, so a DialogListener
 * tells the two apart only by dialogId.
 */
package com.dalbetor.calendar.util;

import android.content.DialogInterface;

/**
 * Cancel button of the delete/edit/cancel style: answers BUTTON_CANCEL; the dialog then closes itself.
 */
class DeleteEditCancelListener implements DialogInterface.OnClickListener {
	final CustomDialog dialog;

	DeleteEditCancelListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.dispatchButton(DialogOption.BUTTON_CANCEL);
	}
}
