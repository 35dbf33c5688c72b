/*
 * Reports BUTTON_YES for the two-button yes/no style through dispatchButton, whatever index the
 * platform passes.
 */
package com.dalbetor.calendar.util;

import android.content.DialogInterface;

/**
 * Yes button of the yes/no style: answers BUTTON_YES; the dialog then closes itself.
 */
class YesNoYesListener implements DialogInterface.OnClickListener {
	final CustomDialog dialog;

	YesNoYesListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.dispatchButton(DialogOption.BUTTON_YES);
	}
}
