/*
 * Bridges the platform dialog's positive button to CustomDialog.dispatchButton and ignores the
 * DialogInterface and which values it receives.
 */
package com.dalbetor.calendar.util;

import android.content.DialogInterface;

/**
 * Abort button of the abort/retry/ignore style: answers BUTTON_ABORT; the dialog then closes itself.
 */
class AbortListener implements DialogInterface.OnClickListener {
	final CustomDialog dialog;

	AbortListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.dispatchButton(DialogOption.BUTTON_ABORT);
	}
}
