/*
 * Builds and shows a CustomDialog holding a message text, and acts as that dialog's listener.
 * Button answers pass through this object to the public listener field, and are dropped while that
 * field is null.
 */
package com.dalbetor.calendar.util;

import android.app.Activity;
import android.widget.TextView;

import com.dalbetor.calendar.listener.DialogListener;
import com.dalbetor.hijri.calendar.R;

/**
 * A message box in a CustomDialog, shown when created. Buttons reach the listener set after
 * construction, since it is read at click time.
 */
public class MessageDialog implements DialogListener {

	public DialogListener listener = null;

	public MessageDialog(Activity activity, int dialogId, String title, String message,
			DialogOption style, DialogOption type) {
		// Only TYPE_WARNING gets the warning icon; every other type, including TYPE_INFORMATION,
		// gets the info icon.
		int iconRes = type == DialogOption.TYPE_WARNING ? R.drawable.ic_warning_white
				: R.drawable.ic_info_white;
		CustomDialog dialog = new CustomDialog(activity, dialogId, title, iconRes,
				R.layout.dialog_progress, style);
		((TextView) dialog.getContentView().findViewById(R.id.txtDescription)).setText(message);
		// Set before show, so even the first click is routed through this object.
		dialog.listener = this;
		dialog.show();
	}

	public MessageDialog(Activity activity, int dialogId, String title, String message) {
		this(activity, dialogId, title, message, DialogOption.STYLE_OK_ONLY, DialogOption.TYPE_INFORMATION);
	}

	@Override
	public void onDialogButton(int dialogId, DialogOption option) {
		if (listener != null) {
			listener.onDialogButton(dialogId, option);
		}
	}
}
