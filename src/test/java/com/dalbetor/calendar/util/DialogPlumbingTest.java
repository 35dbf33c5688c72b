/*
 * Checks the app's dialog and popup helpers on a bare Activity. Each helper is shown, one of its
 * controls is clicked through Robolectric's shadows, and the answers list records what the
 * registered listener received, in order.
 */
package com.dalbetor.calendar.util;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.PopupMenu;

import com.dalbetor.hijri.calendar.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

// A dialog button and a popup item each reach the listener the screen registered.
@RunWith(RobolectricTestRunner.class)
public class DialogPlumbingTest {

	private final List<Object> answers = new ArrayList<>();
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void noButtonOfYesNoBoxReachesOnDialogButton() {
		// As NoteActivity.confirmSave does: the listener is set after the box has shown itself.
		MessageDialog box = new MessageDialog(activity, 8000, "Save", "Save changes?",
				DialogOption.STYLE_YES_NO, DialogOption.TYPE_QUESTION);
		// The constructor has already shown the box, which is why the latest AlertDialog below is
		// this box.
		box.listener = (id, option) -> { answers.add(id); answers.add(option); };

		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		// Pressing the neutral button must arrive as DialogOption.BUTTON_NO, after the dialog id
		// 8000.
		shown.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(getMainLooper()).idle();

		assertEquals(List.of(8000, DialogOption.BUTTON_NO), answers);
		assertFalse(shown.isShowing());
	}

	@Test
	public void messageOnlyDialogClosesOnBack() {
		new CustomDialog(activity, 1000, "Process", "Please wait").show();
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		shown.onBackPressed();
		assertFalse(shown.isShowing());
	}

	@Test
	public void popupItemReachesItsListener() {
		PopupMenuBuilder popup = new PopupMenuBuilder(activity, new View(activity));
		popup.inflate(R.menu.agenda_item);
		popup.setOnMenuItemClickListener(item -> answers.add(item.getItemId()));
		popup.show();

		PopupMenu shown = ShadowPopupMenu.getLatestPopupMenu();
		// Runs the menu action as if the item were tapped, which calls the listener given to
		// PopupMenuBuilder.
		shown.getMenu().performIdentifierAction(R.id.action_time, 0);

		assertEquals(List.of(R.id.action_time), answers);
	}
}
