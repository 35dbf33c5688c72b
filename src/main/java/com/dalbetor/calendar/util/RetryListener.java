/*
 * Reports BUTTON_RETRY for the abort/retry/ignore style through dispatchButton, whatever button
 * index the platform hands over, on the dialog fixed at construction.
 */
package com.dalbetor.calendar.util;

import android.content.DialogInterface;

/**
 * Retry button of the abort/retry/ignore style: answers BUTTON_RETRY; the dialog then closes itself.
 */
class RetryListener implements DialogInterface.OnClickListener {
	final CustomDialog dialog;

	RetryListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.dispatchButton(DialogOption.BUTTON_RETRY);
	}
}
