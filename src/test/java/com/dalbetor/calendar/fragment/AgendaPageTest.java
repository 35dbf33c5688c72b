/*
 * Tests the agenda. Every test starts on May 2030's agenda page, chosen through CalendarSettings
 * and then the drawer. Entries are read through AgendaAdapter, whose groups are the month's days
 * (index 9 is the 10th) and whose children are that day's AgendaEvents. Entries are changed as a
 * user would change them: edit builds AgendaActivity with a date and a time, fills its fields and
 * clicks save or delete. That screen starts the agenda service, sends an intent home and finishes,
 * and openPage rebuilds MainActivity from that intent. Backup, restore and the tone choice go
 * through popup menus and file-list dialogs, and confirm accepts each one. seconds gives the epoch
 * seconds that the database and the events use.
 */
package com.dalbetor.calendar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import app.calendar.db.AgendaEntry;
import app.calendar.db.CalendarDatabase;

import com.dalbetor.calendar.activity.AgendaActivity;
import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.adapter.AgendaAdapter;
import com.dalbetor.calendar.model.AgendaEvent;
import com.dalbetor.calendar.model.DrawerItem;
import com.dalbetor.calendar.model.FileItem;
import com.dalbetor.calendar.service.AlarmScheduler;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.hijri.calendar.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

// Page 104 (May 2030) and AgendaActivity: entries, backup/restore, tones.
@RunWith(RobolectricTestRunner.class)
public class AgendaPageTest {

	/**
	 * Values set through it before MainActivity is built are what that activity opens on, as
	 * showAgendaPage relies on.
	 */
	private final CalendarSettings settings = new CalendarSettings(RuntimeEnvironment.getApplication());

	/**
	 * Replaced each time openPage rebuilds MainActivity; pick and the tone test read their views
	 * from the latest one.
	 */
	private MainActivity main;

	// May 2030's agenda, picked in the menu drawer (coming back from a sub-screen: no notice)
	@Before
	public void showAgendaPage() {
		// The year and month must be stored before MainActivity is built, because it opens on the
		// stored month.
		settings.setSelectedYear(2030);
		settings.setSelectedMonth(5);
		// noshowdialog = 1 keeps the start-up notice away, so the latest AlertDialog is always one
		// that a test opened.
		main = openPage(new Intent().putExtra("noshowdialog", 1));
		ListView menu = (ListView) main.findViewById(R.id.lvwDrawer);
		// 104 is the agenda page's menu id; after the click, the 300 ms idle runs the drawer's
		// delayed close.
		for (int i = 0; i < menu.getCount(); i++) {
			if (((DrawerItem) menu.getItemAtPosition(i)).getId() == 104) {
				menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
			}
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	@Test
	public void entryAddedEditedAndDeletedShowsUnderItsDay() {
		// The time extra "0" is given when adding an entry. Hour 9 with minute 30 saves 09:30 on
		// 10 May.
		main = openPage(edit("2030-05-10", "0", "Dentist", 9, true));
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.lvwAgenda);
		AgendaAdapter adapter = (AgendaAdapter) list.getExpandableListAdapter();
		// May has 31 days, one group each; group 9 is the 10th, and child 0 is its first entry.
		assertEquals(31, adapter.getGroupCount());
		AgendaEvent event = (AgendaEvent) adapter.getChild(9, 0);
		assertEquals("Dentist", event.getTitle());
		// getTime gives the start as epoch seconds in a String, so it is compared with
		// String.valueOf.
		assertEquals(String.valueOf(seconds(10, 9, 30)), event.getTime());

		// tapping the entry opens it in AgendaActivity, where it is moved to 14:30 and renamed
		list.expandGroup(9);
		// getFlatListPosition gives -1 for a child of a collapsed group, so the group is expanded
		// first.
		shadowOf(list).performItemClick(list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(9, 0)));
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals("2030-05-10", open.getStringExtra("date"));
		// The opened entry's time extra names the existing entry, so saving replaces it instead of
		// adding one, and the day still has one child.
		main = openPage(edit("2030-05-10", open.getStringExtra("time"), "Dentist, room 4", 14, true));
		adapter = (AgendaAdapter) ((ExpandableListView) main.findViewById(R.id.lvwAgenda)).getExpandableListAdapter();
		assertEquals(1, adapter.getChildrenCount(9));
		event = (AgendaEvent) adapter.getChild(9, 0);
		assertEquals("Dentist, room 4", event.getTitle());
		assertEquals(String.valueOf(seconds(10, 14, 30)), event.getTime());

		// With save false the fields are left alone and delete removes the entry named by its
		// current start time; the text and hour arguments are unused.
		main = openPage(edit("2030-05-10", event.getTime(), null, 0, false));
		adapter = (AgendaAdapter) ((ExpandableListView) main.findViewById(R.id.lvwAgenda)).getExpandableListAdapter();
		assertEquals(0, adapter.getChildrenCount(9));
	}

	@Test
	public void backupRestoredIntoEmptyTableBringsEntriesBack() {
		// The Backup folder is created in public external storage so the picker has a folder to
		// list.
		File folder = new File(Environment.getExternalStoragePublicDirectory(""), "Backup");
		folder.mkdirs();
		CalendarDatabase database = new CalendarDatabase(RuntimeEnvironment.getApplication());
		database.open();
		// The quoted title, icon 7 and colour 4 are checked after the restore to show the file
		// keeps those fields intact.
		database.insertAgenda(0, seconds(3, 8, 0), seconds(3, 9, 15), "Meeting \"A\"", 7, 4);
		database.insertAgenda(0, seconds(3, 12, 0), seconds(3, 13, 0), "Lunch", 6, 2);
		database.close();

		// back up into the folder chosen by a long press
		ListView files = pick(R.id.action_backup);
		int position = indexOf(files, "Backup");
		// A long press on the folder row chooses it as the backup target, and confirm then writes
		// the file.
		files.getOnItemLongClickListener().onItemLongClick(files, null, position, position);
		confirm();
		File[] written = folder.listFiles();
		assertEquals(1, written.length);
		assertTrue(written[0].getName().endsWith(".agenda.inodata"));

		database.open();
		// Both entries are deleted by their start times, so the restore goes into an empty table.
		database.deleteEvent(seconds(3, 8, 0));
		database.deleteEvent(seconds(3, 12, 0));
		database.close();

		files = pick(R.id.action_restore);
		// A plain click on the file's row picks it for the restore.
		shadowOf(files).performItemClick(indexOf(files, written[0].getName()));
		confirm();
		AgendaAdapter adapter = (AgendaAdapter) ((ExpandableListView) main.findViewById(R.id.lvwAgenda)).getExpandableListAdapter();
		// Group 2 is 3 May; both entries come back there, with the 08:00 meeting as child 0.
		assertEquals(2, adapter.getChildrenCount(2));
		assertEquals("Meeting \"A\"", ((AgendaEvent) adapter.getChild(2, 0)).getTitle());
		database.open();
		AgendaEntry entry = database.getAgenda(seconds(3, 8, 0));
		database.close();
		// The end time, icon and colour come back too, not only the title.
		assertEquals(seconds(3, 9, 15), entry.getTimeTo());
		assertEquals(7, entry.getIcon());
		assertEquals(4, entry.getColor());
	}

	@Test
	public void chosenReminderToneIsSaved() {
		// The root of public external storage is created before the reminder dialog lists files.
		Environment.getExternalStoragePublicDirectory("").mkdirs();
		main.findViewById(R.id.btnNotify).performClick();
		// The btnNotify popup offers action_reminder, whose dialog holds the file list, the play
		// and stop buttons and chkEnableAgenda.
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_reminder, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView files = (ListView) dialog.findViewById(R.id.lvwFile);
		View play = dialog.findViewById(R.id.btnPlayFile);
		View stop = dialog.findViewById(R.id.btnStopFile);

		// the bundled tones come first; a picked tone can be played and stopped
		shadowOf(files).performItemClick(indexOf(files, "Tone 2"));
		play.performClick();
		assertEquals(View.VISIBLE, stop.getVisibility());
		stop.performClick();
		assertEquals(View.VISIBLE, play.getVisibility());
		((CheckBox) dialog.findViewById(R.id.chkEnableAgenda)).setChecked(false);
		// Confirming stores the picked tone for reminders and the agenda reminder as off (0),
		// while the agenda tone stays Tone 1.
		confirm();

		// A bundled tone is stored as "Assets/" followed by its raw resource id, not as a file
		// path.
		assertEquals("Assets/" + R.raw.tone_2, settings.getToneReminderPath());
		assertEquals("Tone 2", settings.getToneReminderTitle());
		assertEquals(0, settings.getAgendaReminder());
		assertEquals("Assets/" + R.raw.tone_1, settings.getToneAgendaPath());

		// An entry of today, set when now is 00:30 local time: its start alarm is set, its end
		// reminder is not.
		TimeZone zone = TimeZone.getDefault();
		// offset is chosen so that local time is 00:30, and values past half a day become negative
		// so that it stays within ±12 h. For example, at 10:00 UTC (36,000,000 ms)
		// floorMod(1,800,000 − 36,000,000, 86,400,000) = 52,200,000, which becomes −34,200,000
		// (−9:30), and 10:00 − 9:30 = 00:30.
		long day = 86400000L, offset = Math.floorMod(1800000L - System.currentTimeMillis() % day, day);
		TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "Test"));
		try {
			// The entry runs one hour after now, 01:30 to 02:30 local time, both on the same day.
			long start = System.currentTimeMillis() / 1000 + 3600;
			CalendarDatabase database = new CalendarDatabase(RuntimeEnvironment.getApplication());
			database.open();
			database.insertAgenda(0, start, start + 3600, "Call", 0, 0);
			database.close();
			// updateAgendaAlarms runs while the shifted zone is the default, so it sees the time
			// as 00:30 on the entry's day.
			new AlarmScheduler(RuntimeEnvironment.getApplication()).updateAgendaAlarms();
		} finally {
			// The JVM-wide default zone is restored even if scheduling throws.
			TimeZone.setDefault(zone);
		}
		List<Integer> codes = new ArrayList<>();
		AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
		for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			// The request code of each alarm's PendingIntent tells the alarms apart: 4000 must be
			// scheduled and 4001 must not.
			codes.add(shadowOf(alarm.operation).getRequestCode());
		}
		assertTrue(codes.toString(), codes.contains(4000) && !codes.contains(4001));
	}

	// Saves (or with save false deletes) the entry through AgendaActivity, starting at hour:30;
	// returns the intent it goes home with.
	private Intent edit(String date, String time, String text, int hour, boolean save) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgendaActivity.class)
				.putExtra("date", date).putExtra("time", time);
		AgendaActivity screen = Robolectric.buildActivity(AgendaActivity.class, intent).setup().get();
		// Spinner positions equal their values: the hour at position hour, minute 30 at position
		// 30, and the end one hour later, so hour + 1 must still be a valid position.
		if (save) {
			((EditText) screen.findViewById(R.id.editAgenda)).setText(text);
			((Spinner) screen.findViewById(R.id.spinStartHour)).setSelection(hour);
			((Spinner) screen.findViewById(R.id.spinStartMinute)).setSelection(30);
			((Spinner) screen.findViewById(R.id.spinEndHour)).setSelection(hour + 1);
		}
		// clickMenuItem runs the options item for action_save or action_delete directly.
		shadowOf(screen).clickMenuItem(save ? R.id.action_save : R.id.action_delete);
		// Either action must start the agenda service, send an intent home with noshowdialog = 1
		// and finish the screen.
		assertEquals(screen.getString(R.string.extra_action_agenda), shadowOf(screen).getNextStartedService().getAction());
		Intent home = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(1, home.getIntExtra("noshowdialog", 0));
		assertTrue(screen.isFinishing());
		return home;
	}

	private MainActivity openPage(Intent intent) {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// The idle runs the work MainActivity posted while starting, so the agenda list is filled
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	// Opens the backup/restore menu item's picker and returns its file list.
	private ListView pick(int item) {
		// btnBackupRestore opens a popup; the chosen item then shows a dialog whose lvwFile lists
		// the files.
		main.findViewById(R.id.btnBackupRestore).performClick();
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
		return (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lvwFile);
	}

	private static int indexOf(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((FileItem) list.getAdapter().getItem(i)).getName().equals(name)) {
				return i;
			}
		}
		// Gives -1 when no row has that name.
		return -1;
	}

	private static void confirm() {
		// The positive button runs the pending backup, restore or tone save, and the idle then
		// runs whatever that posts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	// May 2030, local time, in seconds
	private static long seconds(int day, int hour, int minute) {
		// GregorianCalendar months are 0-based, so 4 is May; it uses the default zone at the
		// moment of the call.
		return new GregorianCalendar(2030, 4, day, hour, minute).getTimeInMillis() / 1000;
	}
}
