/*
 * Forwards the cancel click of a yes/no/cancel dialog as BUTTON_CANCEL to dispatchButton. The
 * which argument is ignored, so the wiring alone fixes the answer.
 */
package com.dalbetor.calendar.util;

import android.content.DialogInterface;

/**
 * Cancel button of the yes/no/cancel style: answers BUTTON_CANCEL; the dialog then closes itself.
 */
class YesNoCancelCancelListener implements DialogInterface.OnClickListener {
	final CustomDialog dialog;

	YesNoCancelCancelListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.dispatchButton(DialogOption.BUTTON_CANCEL);
	}
}
