/*
 * Reports BUTTON_OK for a single-button dialog through dispatchButton. It is bound to one
 * CustomDialog for life and ignores the which index.
 */
package com.dalbetor.calendar.util;

import android.content.DialogInterface;

/**
 * OK button of the OK-only style: answers BUTTON_OK; the dialog then closes itself.
 */
class SingleOkListener implements DialogInterface.OnClickListener {
	final CustomDialog dialog;

	SingleOkListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.dispatchButton(DialogOption.BUTTON_OK);
	}
}
