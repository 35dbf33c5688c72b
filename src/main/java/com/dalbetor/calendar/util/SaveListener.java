/*
 * Reports BUTTON_SAVE through dispatchButton on the dialog fixed at construction. The platform's
 * which argument plays no part in the answer.
 */
package com.dalbetor.calendar.util;

import android.content.DialogInterface;

/**
 * Save button of the save/cancel style: answers BUTTON_SAVE; the dialog then closes itself.
 */
class SaveListener implements DialogInterface.OnClickListener {
	final CustomDialog dialog;

	SaveListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.dispatchButton(DialogOption.BUTTON_SAVE);
	}
}
