/*
 * Works the notes page and the note editor the way a user would. Notes are created in the editor
 * or written as files into folder, MainActivity is opened on page 110, and taps on rows, toolbar
 * items, popup items and dialog buttons drive it. Each editor is built from the intent the
 * previous screen started. back() rebuilds the main screen from the intent the editor started, so
 * the list is always read from a fresh activity. Every action is followed by a main-looper idle,
 * so dialogs and list updates exist before they are read.
 */
package com.dalbetor.calendar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toolbar;

import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.activity.NoteActivity;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.hijri.calendar.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

// The notes page (110) and the note editor: new, reopen, search, delete, leave unsaved.
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

	/**
	 * The subfolder of the app folder that the notes page lists. write() puts files there before
	 * start, and the unsaved-changes test reads the saved file back from it.
	 */
	private final File folder = new File(new CalendarSettings(RuntimeEnvironment.getApplication()).getAppFolder(), "2024-05-01");

	@Test
	public void newTextNoteShowsInTheListAndOpensWithItsText() throws Exception {
		NoteActivity note = newNote(start(null), R.id.action_note_text);
		((EditText) note.findViewById(R.id.txtNoteContent)).setText("Buy milk");
		saveAs(note, "Shopping");

		MainActivity main = back(note);
		// Saved text notes are listed by file name with the .inotext ending; checklists get
		// .inolist.
		assertEquals(List.of("Shopping.inotext"), rows(main));
		note = open(main, "Shopping.inotext");
		assertEquals("Buy milk", ((TextView) note.findViewById(R.id.txtNoteContent)).getText().toString());
	}

	@Test
	public void checklistKeepsItsEntriesColoursAndTicks() throws Exception {
		NoteActivity note = newNote(start(null), R.id.action_note_list);
		// Spinner positions 2 and 5 are the ones the assertions later read back as the green and
		// pink colours.
		addEntry(note, "Milk", 2);
		note.findViewById(R.id.btnAddList).performClick();
		addEntry(note, "Bread", 5);
		ListView list = note.findViewById(R.id.lvwNoteContent);
		// Tapping position 1 ticks "Bread", which then shows struck through, while "Milk" stays
		// unticked.
		list.performItemClick(null, 1, 1);
		saveAs(note, "Groceries");

		note = open(back(note), "Groceries.inolist");
		list = note.findViewById(R.id.lvwNoteContent);
		assertEquals(List.of("Milk|" + color(note, R.color.green_primary_dark) + "|false",
				"Bread|" + color(note, R.color.pink_primary_dark) + "|true"), entries(list));

		// deleting an entry asks before leaving
		menu(note, R.id.action_edit);
		// In edit mode, the first entry's delete button is pressed. isFinishing() being false only
		// shows that back did not close the editor.
		list.getAdapter().getView(0, null, list).findViewById(R.id.btnDeleteList).performClick();
		note.onBackPressed();
		assertFalse(note.isFinishing());
	}

	@Test
	public void searchFindsANoteByPartOfItsName() throws Exception {
		write("Trip plan.inotext", "Bandung");
		// An empty list file is enough to be listed, and it must not match the search.
		write("Groceries.inolist", "");
		MainActivity main = start(null);
		main.findViewById(R.id.btnSearchNote).performClick();
		AlertDialog search = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) search.findViewById(R.id.editSearch)).setText("TRIP");
		// "TRIP" finds "Trip plan", so matching ignores case.
		click(search, DialogInterface.BUTTON_POSITIVE);
		assertEquals(List.of("Trip plan.inotext"), rows(main));
	}

	@Test
	public void deletedNoteLeavesTheList() throws Exception {
		write("Old.inotext", "gone soon");
		write("Kept.inotext", "stays");
		NoteActivity note = open(start(null), "Old.inotext");
		menu(note, R.id.action_delete);
		// Confirms the deletion of the open note's file.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		// the open text can still be saved under a new name
		menu(note, R.id.action_edit);
		saveAs(note, "New");
		// "Old.inotext" is gone, and the saved copy is listed beside the untouched note.
		assertEquals(List.of("Kept.inotext", "New.inotext"), rows(back(note)));
	}

	@Test
	public void failedSaveSaysSo() {
		NoteActivity note = newNote(start(null), R.id.action_note_text);
		// A name with a slash points into a folder that does not exist. The write therefore fails,
		// and a toast with the save-fail caption appears.
		saveAs(note, "no/such");
		// The toast's custom view holds its text in a view with id text.
		TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
		assertEquals(note.getString(R.string.caption_save_fail), toast.getText().toString());
	}

	@Test
	public void leavingWithUnsavedChangesAsksFirst() throws Exception {
		write("Diary.inotext", "Monday");
		NoteActivity note = open(start(null), "Diary.inotext");
		menu(note, R.id.action_edit);
		((EditText) note.findViewById(R.id.txtNoteContent)).setText("Tuesday");
		// Back with edited text is held: a confirm dialog naming the file appears, and the editor
		// keeps running.
		note.onBackPressed();
		idle();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(note.getString(R.string.caption_change_confirm, "Diary.inotext"),
				((TextView) ask.findViewById(R.id.txtDescription)).getText().toString());
		assertFalse(note.isFinishing());

		// Accepting saves the edited text and closes the editor, so the file now holds "Tuesday"
		// instead of "Monday".
		click(ask, DialogInterface.BUTTON_POSITIVE);
		assertTrue(note.isFinishing());
		assertEquals("Tuesday", new String(Files.readAllBytes(new File(folder, "Diary.inotext").toPath())));
	}

	// the main screen on the notes page, started by the intent given (or a plain start)
	private static MainActivity start(Intent intent) {
		// A null intent makes buildActivity use a plain launch intent; back() passes the intent
		// the editor started instead.
		return Pages.open(intent, 110);
	}

	private static NoteActivity newNote(MainActivity main, int kind) {
		// The add button's popup picks the note kind, and next() builds the editor that this
		// starts.
		main.findViewById(R.id.btnAddNote).performClick();
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(kind, 0);
		return next(main);
	}

	private static NoteActivity open(MainActivity main, String name) {
		ListView list = main.findViewById(R.id.lvwNote);
		// The position comes from the rendered titles, so it matches the adapter order; a missing
		// name gives -1.
		int row = rows(main).indexOf(name);
		list.performItemClick(null, row, row);
		return next(main);
	}

	private static NoteActivity next(Activity from) {
		// getNextStartedActivity() hands out each started intent only once, so next() must
		// directly follow the action that started the editor.
		Intent intent = shadowOf(from).getNextStartedActivity();
		NoteActivity note = Robolectric.buildActivity(NoteActivity.class, intent).setup().get();
		idle();
		return note;
	}

	// leaves the editor with back and follows it to the main screen
	private static MainActivity back(NoteActivity note) {
		// Back must start MainActivity. The assertion checks that target before the main screen is
		// rebuilt on the notes page.
		note.onBackPressed();
		idle();
		Intent up = shadowOf(note).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
		return start(up);
	}

	private static void saveAs(NoteActivity note, String name) {
		menu(note, R.id.action_save);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.editFileName)).setText(name);
		click(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	private static void addEntry(NoteActivity note, String text, int color) {
		((EditText) note.findViewById(R.id.editListContent)).setText(text);
		((Spinner) note.findViewById(R.id.spinColor)).setSelection(color);
		note.findViewById(R.id.btnDone).performClick();
		idle();
	}

	/**
	 * Performs a toolbar item as if it had been chosen, then idles so any dialog it opens can be
	 * fetched.
	 */
	private static void menu(Activity activity, int id) {
		((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
		idle();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	private static List<String> rows(MainActivity main) {
		ListView list = main.findViewById(R.id.lvwNote);
		List<String> rows = new ArrayList<>();
		// Titles come from adapter views rendered one at a time, without any layout pass.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.tvwTitle)).getText().toString());
		}
		return rows;
	}

	// each entry as text|colour|struck through
	private static List<String> entries(ListView list) {
		List<String> entries = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView text = list.getAdapter().getView(i, null, list).findViewById(R.id.txtNote);
			// The colour is the int from getCurrentTextColor(), compared with the resource colour.
			// "true" means the strike-through paint flag is set.
			entries.add(text.getText() + "|" + text.getCurrentTextColor() + "|"
					+ ((text.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0));
		}
		return entries;
	}

	private static int color(Activity activity, int res) {
		return activity.getResources().getColor(res);
	}

	private void write(String name, String text) throws Exception {
		// Creates the folder if needed and overwrites any file of the same name. The text is
		// stored in the platform's default charset.
		folder.mkdirs();
		Files.write(new File(folder, name).toPath(), text.getBytes());
	}

	private static void idle() {
		// The same main-looper idle that Pages uses.
		Pages.idle();
	}
}
