/*
 * Forwards the retry click as BUTTON_RETRY to dispatchButton on the one CustomDialog it was built
 * with. The which index the platform passes is ignored.
 */
package com.dalbetor.calendar.util;

import android.content.DialogInterface;

/**
 * Retry button of the retry/cancel style: answers BUTTON_RETRY; the dialog then closes itself.
 */
class RetryCancelRetryListener implements DialogInterface.OnClickListener {
	final CustomDialog dialog;

	RetryCancelRetryListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.dispatchButton(DialogOption.BUTTON_RETRY);
	}
}
