/*
 * Forwards the OK click as BUTTON_OK to dispatchButton. It keeps one CustomDialog, set at
 * construction, and ignores which button index the platform reports.
 */
package com.dalbetor.calendar.util;

import android.content.DialogInterface;

/**
 * OK button of the OK/cancel style: answers BUTTON_OK; the dialog then closes itself.
 */
class OkCancelOkListener implements DialogInterface.OnClickListener {
	final CustomDialog dialog;

	OkCancelOkListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.dispatchButton(DialogOption.BUTTON_OK);
	}
}
