/*
 * Forwards a tap on the bar's alert button to the dialog's public callback field.
 */
package com.dalbetor.calendar.util;

import android.view.View;

import com.dalbetor.hijri.calendar.R;

/**
 * Bar button btnAlert: passes the dialog id and R.id.btnAlert to the dialog's action callback.
 */
class AlertClickListener implements View.OnClickListener {
	final CustomDialog dialog;

	AlertClickListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// callback is not null-checked, unlike listener in dispatchButton, so it must be assigned
		// before this button can be tapped.
		dialog.callback.onAction(dialog.getDialogId(), R.id.btnAlert);
	}
}
