/*
 * CustomDialog.dispatchButton calls this for bottom buttons, passing its dialogId and the
 * DialogOption answered.
 */
package com.dalbetor.calendar.listener;

import com.dalbetor.calendar.util.DialogOption;

/**
 * Delivers the button pressed in a dialog, with the dialog id that tells dialogs apart.
 */
public interface DialogListener
{
	void onDialogButton(int dialogId, DialogOption option);
}
