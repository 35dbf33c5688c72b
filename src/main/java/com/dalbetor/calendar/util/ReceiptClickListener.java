/*
 * Sends a tap on the receipt bar button to the owning CustomDialog's callback, passing that
 * dialog's id so a shared callback knows where the tap came from.
 */
package com.dalbetor.calendar.util;

import android.view.View;

import com.dalbetor.hijri.calendar.R;

/**
 * Bar button btnReceipt: passes the dialog id and R.id.btnReceipt to the dialog's action callback.
 */
class ReceiptClickListener implements View.OnClickListener {
	final CustomDialog dialog;

	ReceiptClickListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.callback.onAction(dialog.getDialogId(), R.id.btnReceipt);
	}
}
