/*
 * Dismisses the owning CustomDialog on click. dispatchButton is not called, so the DialogListener
 * receives nothing.
 */
package com.dalbetor.calendar.util;

import android.view.View;

/**
 * Bar close button: closes the dialog without answering a button.
 */
class CloseClickListener implements View.OnClickListener {
	final CustomDialog dialog;

	CloseClickListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
