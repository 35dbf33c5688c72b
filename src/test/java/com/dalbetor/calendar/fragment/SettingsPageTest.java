/*
 * Drives the settings page (100) one choice at a time. start() must run first: it opens
 * MainActivity through Pages and stores it in main, which every helper reads. setting() finds a
 * settings row by its shown title and clicks it, pick() clicks a row in the dialog's list by its
 * text, and click() presses a dialog button. Each helper idles afterwards so that posted work
 * lands before the next step. The tests then check the main screen, other pages or files on disk.
 */
package com.dalbetor.calendar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.hijri.calendar.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

// The settings page (100): each choice takes effect on the main screen.
@RunWith(RobolectricTestRunner.class)
public class SettingsPageTest {

	private MainActivity main;

	@Test
	public void hijriCalendarTypeShowsTheMonthInHijri() {
		start();
		AlertDialog dialog = setting(R.string.caption_calendar_type);
		((RadioButton) dialog.findViewById(R.id.rbHijr)).setChecked(true);
		click(dialog, DialogInterface.BUTTON_POSITIVE);

		CalendarSettings settings = new CalendarSettings(main);
		// toCalendarDate returns a dash-separated year-month-day string. For example, "1446-09-12"
		// gives month 9, read from index 8 of month_hijri_name and upper-cased, and year 1446 with
		// parseInt dropping any leading zeros.
		String[] hijri = settings.toCalendarDate(1, settings.getTodayDate()).split("-");
		assertEquals(main.getResources().getStringArray(R.array.month_hijri_name)[Integer.parseInt(hijri[1]) - 1].toUpperCase(),
				((Button) main.findViewById(R.id.btnMonth)).getText().toString());
		assertEquals(String.valueOf(Integer.parseInt(hijri[0])), ((Button) main.findViewById(R.id.btnYear)).getText().toString());
		// today's cell gives its Hijri day, with the Gregorian day below it
		Pages.show(main, 101);
		GridView grid = main.findViewById(R.id.grdCalendar);
		String today = settings.getTodayDate();
		// Cells are built fresh from the adapter and matched by their Gregorian date tag. The
		// first match ends the test; running out of cells fails it.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			if (today.equals(cell.getTag(R.string.tag_date_masehi))) {
				// (the Hijri day is written in Arabic-Indic digits, which parseInt reads too)
				assertEquals(Integer.parseInt(hijri[2]), Integer.parseInt(((TextView) cell.findViewById(R.id.txtDay)).getText().toString()));
				// The third dash-separated part of today's date, with leading zeros dropped, so
				// "05" becomes "5".
				assertEquals(String.valueOf(Integer.parseInt(today.split("-")[2])), ((TextView) cell.findViewById(R.id.txtDaySub)).getText().toString());
				return;
			}
		}
		throw new AssertionError("no cell for " + today);
	}

	@Test
	public void malaysiaChangesTheHolidaysAndTheMenu() {
		start();
		AlertDialog dialog = setting(R.string.caption_country);
		pick(dialog, R.id.lvwCountry, main.getString(R.string.country_malaysia));
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		// Choosing Malaysia adds the region row to the settings list.
		assertTrue(settingTitles().contains(main.getString(R.string.caption_region)));

		Pages.show(main, 102);
		ExpandableListView holidays = main.findViewById(R.id.lvwHolidays);
		// Groups count from 0, so group 7 is the eighth. It is expanded and idled before its
		// children are read.
		holidays.expandGroup(7);
		idle();
		List<String> august = new ArrayList<>();
		for (int c = 0; c < holidays.getExpandableListAdapter().getChildrenCount(7); c++) {
			august.add(((TextView) holidays.getExpandableListAdapter().getChildView(7, c, false, null, holidays)
					.findViewById(R.id.tvwComplexTitle)).getText().toString());
		}
		// The message is the whole list, so a failure shows what the group did hold.
		assertTrue(august.toString(), august.contains(main.getString(R.string.malay_0001))
				&& !august.contains(main.getString(R.string.indo_0001)));

		// The exact menu pages, in order. 103 and 106 are absent.
		assertEquals(List.of(100, 101, 102, 104, 105, 107, 108, 109, 110, 111, 112), Pages.menu(main));
	}

	@Test
	public void themeChoiceRecolours() {
		start();
		AlertDialog dialog = setting(R.string.caption_theme);
		pick(dialog, R.id.lvwTheme, main.getString(R.string.caption_theme_blue));
		// The theme dialog is confirmed with the neutral button, not the positive one.
		click(dialog, DialogInterface.BUTTON_NEUTRAL);
		// The toolbar background must be a ColorDrawable, or this cast throws.
		assertEquals(main.getResources().getColor(R.color.blue_primary),
				((ColorDrawable) main.findViewById(R.id.toolbar).getBackground()).getColor());
	}

	@Test
	public void fontChoiceIsApplied() {
		start();
		Typeface font = Typeface.createFromAsset(main.getAssets(), "fonts/Noto_Mono.ttf");
		// Checked first so that the later equality shows the choice itself changed the font.
		assertNotEquals(font, firstRow().getTypeface());
		AlertDialog dialog = setting(R.string.caption_font);
		// The list row's text differs from the asset path's file name.
		pick(dialog, R.id.lvwFile, "Noto Mono.ttf");
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(font, firstRow().getTypeface());
	}

	@Test
	public void exportWritesTheYearsHijriTable() throws Exception {
		// The folder is made before the page opens, so that the folder list includes it.
		File backup = new File(Environment.getExternalStoragePublicDirectory(""), "Backup");
		backup.mkdirs();
		start();
		AlertDialog dialog = setting(R.string.caption_select_dir);
		ListView folders = dialog.findViewById(R.id.lvwFile);
		int row = titles(folders, R.id.tvwTitle).indexOf("Backup");
		// The long-click listener is called directly, with no view and with the row as both
		// position and id, to choose the folder.
		folders.getOnItemLongClickListener().onItemLongClick(folders, null, row, row);
		click(dialog, DialogInterface.BUTTON_POSITIVE);

		// The file is named after the current year on the Calendar clock, followed by
		// ".calendar.inodata".
		File export = new File(backup, Calendar.getInstance().get(Calendar.YEAR) + ".calendar.inodata");
		// Decoded with the default charset; only the opening of the JSON object is checked.
		assertTrue(new String(Files.readAllBytes(export.toPath())).startsWith("{\"data\":["));
		assertEquals(main.getString(R.string.caption_backup_success),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
	}

	private void start() {
		main = Pages.open(null, 100);
	}

	private TextView firstRow() {
		ExpandableListView list = main.findViewById(R.id.lvwSettings);
		return list.getExpandableListAdapter().getChildView(0, 0, false, null, list).findViewById(R.id.txtTitle);
	}

	// clicks the settings row with this title and returns the dialog it opens
	private AlertDialog setting(int title) {
		ExpandableListView list = main.findViewById(R.id.lvwSettings);
		String name = main.getString(title);
		for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
			for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
				View row = list.getExpandableListAdapter().getChildView(g, c, false, null, list);
				if (((TextView) row.findViewById(R.id.txtTitle)).getText().toString().equals(name)) {
					list.expandGroup(g);
					list.performItemClick(row, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), c);
					idle();
					return ShadowAlertDialog.getLatestAlertDialog();
				}
			}
		}
		throw new AssertionError(name + " not in " + settingTitles());
	}

	private List<String> settingTitles() {
		ExpandableListView list = main.findViewById(R.id.lvwSettings);
		List<String> titles = new ArrayList<>();
		for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
			for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
				titles.add(((TextView) list.getExpandableListAdapter().getChildView(g, c, false, null, list)
						.findViewById(R.id.txtTitle)).getText().toString());
			}
		}
		return titles;
	}

	// clicks the row showing this text in a dialog's list
	private void pick(AlertDialog dialog, int listId, String text) {
		ListView list = dialog.findViewById(listId);
		// Country rows keep their text in txtTitle; the other dialog lists use tvwTitle.
		List<String> titles = titles(list, listId == R.id.lvwCountry ? R.id.txtTitle : R.id.tvwTitle);
		int row = titles.indexOf(text);
		assertTrue(text + " not in " + titles, row >= 0);
		// Clicks with no view, passing the row as both position and id.
		list.performItemClick(null, row, row);
		idle();
	}

	/**
	 * getView is called with no view to reuse, so each row is newly built from the adapter rather
	 * than taken from the screen.
	 */
	private static List<String> titles(ListView list, int textId) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
		}
		return titles;
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	private static void idle() {
		Pages.idle();
	}
}
