/*
 * Sends BUTTON_CANCEL through CustomDialog.dispatchButton when the neutral button is pressed; the
 * answer reaches a DialogListener only if one is set.
 */
package com.dalbetor.calendar.util;

import android.content.DialogInterface;

/**
 * Cancel button of the cancel-only style: answers BUTTON_CANCEL; the dialog then closes itself.
 */
class CancelOnlyListener implements DialogInterface.OnClickListener {
	final CustomDialog dialog;

	CancelOnlyListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.dispatchButton(DialogOption.BUTTON_CANCEL);
	}
}
