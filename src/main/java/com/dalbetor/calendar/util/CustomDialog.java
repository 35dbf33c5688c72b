/*
 * Builds an AppCompat AlertDialog whose custom title is an inflated bar and whose body is a layout
 * chosen by the caller, then exposes show, hide, dismiss and visibility setters over it. Every
 * constructor funnels into initFull, which stores the arguments, reads the colour and font
 * resources and calls createDialog, so the platform dialog exists before the constructor returns.
 * Bottom buttons are wired to small listener classes that call dispatchButton, which reports a
 * DialogOption to the public listener. Bar buttons call the public callback with the dialog id.
 * Both public fields can be assigned at any time before a button is pressed.
 */
package com.dalbetor.calendar.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbetor.calendar.listener.ActionCallback;
import com.dalbetor.calendar.listener.DialogListener;
import com.dalbetor.hijri.calendar.R;

/**
 * A titled dialog built once, during construction. It has a bar with an icon, a title and optional
 * action buttons, a content layout inflated from a resource, and a set of bottom buttons chosen by
 * DialogOption.
 */
public class CustomDialog
{
	/**
	 * Taken from the activity in initFull and used only for the bottom button captions.
	 */
	private Resources resources;
	private Activity activity;
	private int dialogId;
	private int iconRes;
	private int titleBarColor;
	private int backgroundColor;
	private int layoutRes;
	private boolean cancelable;
	/**
	 * All of these flags start false, and buildDialog runs inside the constructor, so every bar
	 * button, close included, starts GONE. Only the public setters can show one afterwards.
	 */
	private boolean alertVisible;
	private boolean receiptVisible;
	private boolean folderVisible;
	private boolean closeVisible;
	private String title;
	private String message;
	/**
	 * Null until buildDialog finds them in the bar, which is why the visibility setters test for
	 * null.
	 */
	private ImageButton alertButton;
	private ImageButton receiptButton;
	private ImageButton folderButton;
	private ImageButton closeButton;
	private Typeface typeface;
	/**
	 * Picks the set of bottom buttons in buildDialog's switch.
	 */
	private DialogOption style;
	/**
	 * The inflated layoutRes; getContentView returns it so callers can find their own views inside
	 * it.
	 */
	private View contentView;
	private CalendarSettings settings;
	private FontManager fontManager;
	/**
	 * Assigned in createDialog during construction, so show, hide, dismiss and isShowing can use
	 * it without a null check.
	 */
	android.support.v7.app.AlertDialog dialog = null;

	/**
	 * Receives bottom button answers through dispatchButton; while it is null, answers are
	 * dropped.
	 */
	public DialogListener listener = null;
	/**
	 * Receives bar button taps as onAction(dialogId, view id).
	 */
	public ActionCallback callback = null;

	public CustomDialog(Activity activity, int dialogId, String title, int
		iconRes, int layoutRes, DialogOption style)
	{
		init(activity, dialogId, title, iconRes, layoutRes, style);
	}

	public CustomDialog(Activity activity, int dialogId, String title, int
		layoutRes, DialogOption style)
	{
		// Same as the constructor above, with ic_info_white as the icon.
		init(activity, dialogId, title, R.drawable.ic_info_white, layoutRes, style);
	}

	/**
	 * Message-only form. It uses the progress layout, the only one that displays message, and adds
	 * no buttons.
	 */
	public CustomDialog(Activity activity, int dialogId, String title, String
		message)
	{
		initFull(activity, dialogId, title, message, R.drawable.ic_info_white, R.layout.dialog_progress, DialogOption.STYLE_NO_BUTTON);
		// buildDialog made the dialog non-cancelable, and this style has neither bottom buttons
		// nor a close button, so this call is what lets the back key dismiss it.
		setCancelable(true);
	}

	private void init(Activity activity, int dialogId, String title, int iconRes, int
		layoutRes, DialogOption style)
	{
		// Dialogs built from a layout start with an empty message; only the progress layout ever
		// shows it.
		message = "";
		initFull(activity, dialogId, title, message, iconRes, layoutRes, style);
	}

	/**
	 * Every field must be set before createDialog, because buildDialog reads layoutRes, style,
	 * colours and typeface while inflating.
	 */
	private void initFull(Activity activity, int dialogId, String title, String
		message, int iconRes, int layoutRes, DialogOption style)
	{
		this.activity = activity;
		this.title = title;
		this.iconRes = iconRes;
		this.layoutRes = layoutRes;
		this.dialogId = dialogId;
		this.style = style;

		resources = this.activity.getResources();
		this.message = message;

		// titleBarColor and backgroundColor hold resource ids, not colour values; they are passed
		// to setBackgroundResource.
		settings = new CalendarSettings(activity);

		titleBarColor = settings.getGradientDrawable();
		backgroundColor = settings.getPrimaryLightColor();

		// The regular font is used for the title, in bold, and for the progress description.
		fontManager = new FontManager(activity);
		typeface = fontManager.getRegularFont();

		createDialog();
	}

	/**
	 * No parent container exists yet at inflation time, so views are inflated with a null root and
	 * that lint check is suppressed.
	 */
	@SuppressLint("InflateParams")
	private android.support.v7.app.AlertDialog.Builder buildDialog()
	{
		android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app
			.AlertDialog.Builder(activity, 5);
		LayoutInflater inflater = LayoutInflater.from(activity);

		// Inflated fresh for each dialog, so every instance owns its own bar and buttons.
		View barView = inflater.inflate(R.layout.dialog_bar, null);
		contentView = inflater.inflate(layoutRes, null);

		closeButton = (ImageButton) barView.findViewById(R.id.btnClose);
		alertButton = (ImageButton) barView.findViewById(R.id.btnAlert);
		receiptButton = (ImageButton) barView.findViewById(R.id.btnReceipt);
		folderButton = (ImageButton) barView.findViewById(R.id.btnFolder);

		// STYLE_NO_BUTTON also hides the close button, so the bar offers no way to close the
		// dialog.
		if (style == DialogOption.STYLE_NO_BUTTON)
		{
			// closeButton is already assigned at this point, so the setter hides it at once; the
			// check further down then keeps it GONE.
			setCloseVisible(false);
		}

		// These checks run only once, at build time. Visibility setters called afterwards change
		// the views directly.
		if (isReceiptVisible())
		{
			alertButton.setVisibility(ImageButton.VISIBLE);
		}
		else
		{
			alertButton.setVisibility(ImageButton.GONE);
		}

		if (isReceiptVisible())
		{
			receiptButton.setVisibility(ImageButton.VISIBLE);
		}
		else
		{
			receiptButton.setVisibility(ImageButton.GONE);
		}

		if (isFolderVisible())
		{
			folderButton.setVisibility(ImageButton.VISIBLE);
		}
		else
		{
			folderButton.setVisibility(ImageButton.GONE);
		}

		if (isCloseVisible())
		{
			closeButton.setVisibility(ImageButton.VISIBLE);
		}
		else
		{
			closeButton.setVisibility(ImageButton.GONE);
		}

		RelativeLayout relTitleBar = (RelativeLayout) barView.findViewById(R.id
			.relTitleBar);
		// Both resource ids were read from CalendarSettings in initFull, so a later theme change
		// affects only dialogs built afterwards, never this one.
		relTitleBar.setBackgroundResource(titleBarColor);
		contentView.setBackgroundResource(backgroundColor);

		final TextView txtTitle = (TextView) barView.findViewById(R.id.txtTitle);
		final ImageView imgIcon = (ImageView) barView.findViewById(R.id.imgIcon);

		// The progress layout shows the message as its description
		if (layoutRes == R.layout.dialog_progress)
		{
			// dialog_progress must contain txtDescription, or findViewById returns null and
			// setTypeface throws.
			TextView txtDescription = (TextView) contentView
				.findViewById(R.id.txtDescription);

			txtDescription.setTypeface(typeface);
			txtDescription.setText(message);
		}

		imgIcon.setImageResource(iconRes);

		txtTitle.setTypeface(typeface, Typeface.BOLD);
		txtTitle.setText(title);
		// Here backgroundColor is resolved with getColor, so it must name a colour resource, not a
		// drawable.
		txtTitle.setTextColor(activity.getResources().getColor(backgroundColor));

		// The listener is attached even when the button is hidden, so showing it later needs no
		// rebuild.
		closeButton.setOnClickListener(new CloseClickListener(this));

		// setCancelable(false) applies to every style. The cancelable field is also false by
		// default, so isCancelable agrees until setCancelable is called.
		dialogBuilder.setCustomTitle(barView).setCancelable(false).setView(contentView);
		// Each style registers its captions and listeners. STYLE_NO_BUTTON falls to default and
		// adds none.
		switch (style)
		{
			case STYLE_CANCEL_ONLY:

				// Each bottom listener only calls dispatchButton with its DialogOption.
				// AlertDialog dismisses itself after any of its bottom buttons is pressed.
				dialogBuilder.setNeutralButton(resources.getString(R.string.caption_cancel), new CancelOnlyListener(this));

				break;

			case STYLE_DELETE_EDIT_CANCEL:

				// Delete takes the negative slot, edit the positive slot and cancel the neutral
				// slot.
				dialogBuilder.setNegativeButton(resources.getString(R.string.caption_delete), new DeleteListener(this)).setPositiveButton(resources.getString(R.string.caption_edit), new EditListener(this)).setNeutralButton(resources.getString(R.string.caption_cancel), new DeleteEditCancelListener(this));

				break;

			case STYLE_SAVE_CANCEL:

				dialogBuilder.setPositiveButton(resources.getString(R.string.caption_save), new SaveListener(this)).setNeutralButton(resources.getString(R.string.caption_cancel), new SaveCancelListener(this));

				break;

			case STYLE_OK_ONLY:

				dialogBuilder.setNeutralButton(resources.getString(R.string.caption_ok), new SingleOkListener(this));

				break;

			case STYLE_OK_CANCEL:

				dialogBuilder.setPositiveButton(resources.getString(R.string.caption_ok), new OkCancelOkListener(this)).setNeutralButton(resources.getString(R.string.caption_cancel), new OkCancelCancelListener(this));

				break;

			case STYLE_YES_NO:

				// No takes the neutral slot here, but the negative slot in STYLE_YES_NO_CANCEL.
				dialogBuilder.setPositiveButton(resources.getString(R.string.caption_yes), new YesNoYesListener(this)).setNeutralButton(resources.getString(R.string.caption_no), new YesNoNoListener(this));

				break;

			case STYLE_YES_NO_CANCEL:

				dialogBuilder.setPositiveButton(resources.getString(R.string.caption_yes), new YesNoCancelYesListener(this)).setNegativeButton(resources.getString(R.string.caption_no), new YesNoCancelNoListener(this)).setNeutralButton(resources.getString(R.string.caption_cancel), new YesNoCancelCancelListener(this));

				break;

			case STYLE_ABORT_RETRY_IGNORE:

				// Abort takes the positive slot, retry the negative slot and ignore the neutral
				// slot.
				dialogBuilder.setPositiveButton(resources.getString(R.string.caption_abort), new AbortListener(this)).setNegativeButton(resources.getString(R.string.caption_retry), new RetryListener(this)).setNeutralButton(resources.getString(R.string.caption_ignore), new IgnoreListener(this));

				break;

			case STYLE_RETRY_CANCEL:

				dialogBuilder.setPositiveButton(resources.getString(R.string.caption_retry), new RetryCancelRetryListener(this)).setNeutralButton(resources.getString(R.string.caption_cancel), new RetryCancelCancelListener(this));

				break;

			default:

				break;
		}

		// Attached regardless of visibility, so a later visibility setter is enough to make these
		// buttons usable.
		alertButton.setOnClickListener(new AlertClickListener(this));
		folderButton.setOnClickListener(new FolderClickListener(this));
		receiptButton.setOnClickListener(new ReceiptClickListener(this));

		return dialogBuilder;
	}

	private void createDialog()
	{
		// Built once; changing fields afterwards alters this dialog only through its setters.
		dialog = buildDialog().create();
	}

	public void show()
	{
		// Shows the dialog built in the constructor. After hide, calling show again reuses the
		// same window.
		dialog.show();
	}

	/**
	 * Does nothing without a listener. dialogId lets one listener tell several dialogs apart.
	 */
	public void dispatchButton(DialogOption btn)
	{
		if (listener != null)
		{
			listener.onDialogButton(dialogId, btn);
		}
	}

	public void setCancelable(boolean value)
	{
		// isCancelable reads this copy rather than asking the platform dialog.
		cancelable = value;
		dialog.setCancelable(value);
	}

	public void dismiss()
	{
		dialog.dismiss();
	}

	/**
	 * Stores the flag and, once the bar exists, updates the button at once. GONE also removes it
	 * from the layout.
	 */
	public void setReceiptVisible(boolean value)
	{
		receiptVisible = value;

		if (receiptButton != null)
		{
			if (value)
			{
				receiptButton.setVisibility(ImageButton.VISIBLE);
			}
			else
			{
				receiptButton.setVisibility(ImageButton.GONE);
			}
		}
	}

	public void hide()
	{
		// Unlike dismiss, hide leaves the dialog in place, so a later show brings it back
		// unchanged.
		dialog.hide();
	}

	/**
	 * Same pattern as setReceiptVisible, for the alert button.
	 */
	public void setAlertVisible(boolean value)
	{
		alertVisible = value;

		if (alertButton != null)
		{
			if (value)
			{
				alertButton.setVisibility(ImageButton.VISIBLE);
			}
			else
			{
				alertButton.setVisibility(ImageButton.GONE);
			}
		}
	}

	public View getContentView()
	{
		return contentView;
	}

	/**
	 * Package-private, so the bar listeners in this package can pass the id on to the callback.
	 */
	int getDialogId()
	{
		return dialogId;
	}

	/**
	 * Same pattern, for the close button. The flag is read when the dialog is built.
	 */
	public void setCloseVisible(boolean value)
	{
		closeVisible = value;

		if (closeButton != null)
		{
			if (value)
			{
				closeButton.setVisibility(ImageButton.VISIBLE);
			}
			else
			{
				closeButton.setVisibility(ImageButton.GONE);
			}
		}
	}

	public boolean isShowing()
	{
		return dialog.isShowing();
	}

	public boolean isCancelable()
	{
		// Stays false until setCancelable runs, matching the builder's setCancelable(false).
		return cancelable;
	}

	public boolean isReceiptVisible()
	{
		return receiptVisible;
	}

	public boolean isFolderVisible()
	{
		// Read by buildDialog to set the folder button's initial visibility.
		return folderVisible;
	}

	public boolean isCloseVisible()
	{
		return closeVisible;
	}
}
