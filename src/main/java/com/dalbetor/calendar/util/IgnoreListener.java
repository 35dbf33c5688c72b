/*
 * Turns the platform's dialog button click into a fixed option for CustomDialog.dispatchButton.
 * The which argument is ignored, so the button's position plays no part.
 */
package com.dalbetor.calendar.util;

import android.content.DialogInterface;

/**
 * Ignore button of the abort/retry/ignore style: answers BUTTON_IGNORE; the dialog then closes itself.
 */
class IgnoreListener implements DialogInterface.OnClickListener {
	final CustomDialog dialog;

	IgnoreListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.dispatchButton(DialogOption.BUTTON_IGNORE);
	}
}
