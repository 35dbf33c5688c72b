/*
 * Forwards the no click as BUTTON_NO to dispatchButton on the dialog set at construction. The
 * platform's which index is not used.
 */
package com.dalbetor.calendar.util;

import android.content.DialogInterface;

/**
 * No button of the yes/no/cancel style: answers BUTTON_NO; the dialog then closes itself.
 */
class YesNoCancelNoListener implements DialogInterface.OnClickListener {
	final CustomDialog dialog;

	YesNoCancelNoListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.dispatchButton(DialogOption.BUTTON_NO);
	}
}
