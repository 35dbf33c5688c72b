/*
 * Builds the agenda tab from the host MainActivity's list and adapter, and opens a CustomDialog
 * from each button whose list is filled by one of three loaders: loadFiles for folders,
 * loadBackupFiles for folders plus backup files, and loadSounds for built-in tones plus audio
 * files. Each loader reads settings.listFiles and replaces the shared fileAdapter. The
 * package-level click listeners read and write fields such as fileAdapter, fileList, playingFile
 * and backupFile directly. The 4000 branch of onDialogButton reads fileAdapter, enableAgendaCheck
 * and notifyMode, so those must have been set when the dialog opened. Saves, deletes and restores
 * reload the agenda through the activity so the list matches the database.
 */
package com.dalbetor.calendar.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.calendar.db.CalendarDatabase;

import com.dalbetor.calendar.activity.AgendaActivity;
import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.adapter.AgendaAdapter;
import com.dalbetor.calendar.adapter.FileAdapter;
import com.dalbetor.calendar.listener.DialogListener;
import com.dalbetor.calendar.model.AgendaEvent;
import com.dalbetor.calendar.model.Category;
import com.dalbetor.calendar.model.FileItem;
import com.dalbetor.calendar.util.AudioPlayer;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.calendar.util.CustomToast;
import com.dalbetor.calendar.util.DialogOption;
import com.dalbetor.calendar.util.FontManager;
import com.dalbetor.calendar.util.CustomDialog;
import com.dalbetor.hijri.calendar.R;

import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * Agenda tab: events grouped in an expandable list, plus dialogs for backup folder, restore file
 * and notification tone. One dialog field serves whichever dialog is open, and onDialogButton
 * tells them apart by request code.
 */
public class AgendaFragment extends Fragment implements DialogListener {
	/**
	 * Host activity; the cast in the one-argument constructor fails at once for any Activity that
	 * is not a MainActivity.
	 */
	MainActivity activity;
	CalendarSettings settings;
	private CustomDialog dialog;
	ExpandableListView agendaList;
	AgendaAdapter agendaAdapter;
	ImageButton backupButton, notifyButton;
	private Spinner startHourSpinner, startMinuteSpinner, endHourSpinner,
			endMinuteSpinner;
	private Spinner categorySpinner;
	private EditText titleInput;
	private CheckBox enableAgendaCheck;
	private CalendarDatabase database;
	/**
	 * Group index passed to loadAgendaItems after a save or delete, so the same group is reloaded.
	 */
	int selectedGroup;
	/**
	 * Row id handed to both insertAgenda and deleteEvent.
	 */
	private long eventId;
	AgendaEvent selectedEvent;
	/**
	 * currentDir is reset to the backup path whenever a picker opens; backupFile is cleared by
	 * showFilePicker, and the 3000 OK branch does nothing while it is empty.
	 */
	String currentDir, backupFile, selectedDate, selectedTime;
	ListView fileList;
	FileAdapter fileAdapter;
	ImageButton playButton, stopButton;
	AudioPlayer audioPlayer;
	/**
	 * Path of the tone chosen in the notification dialog; it is set to empty when that dialog
	 * opens or a folder is entered.
	 */
	String playingFile;
	/**
	 * Day used by saveEvent for both start and end; month is 1-based because toSeconds subtracts
	 * one.
	 */
	private int year, month, day;
	/**
	 * Raw list indexed by the category spinner position, so the spinner must list categories in
	 * the same order.
	 */
	private ArrayList categories;
	private Typeface typeface;
	/**
	 * 0 selects the reminder tone settings and 1 the agenda tone settings, both when the dialog
	 * reads them and when OK writes them.
	 */
	private int notifyMode;
	
	/**
	 * An instance made this way has null activity, settings and database, so onCreateView fails on
	 * its first activity call; the one-argument constructor is needed.
	 */
	public AgendaFragment() {
	}

	public AgendaFragment(Activity activity) {
		this.activity = (MainActivity) activity;
		this.settings = new CalendarSettings(activity);
		this.database = new CalendarDatabase(activity);
	}

	/**
	 * selectedDate and selectedTime are set by AgendaChildClickListener just before this call and
	 * are passed as the extras "date" and "time".
	 */
	final void openAgenda() {
		Intent intent = new Intent(activity, AgendaActivity.class);
		intent.putExtra("date", selectedDate);
		intent.putExtra("time", selectedTime);
		startActivity(intent);
	}
	
	/**
	 * Spinner positions are used directly as clock values, so hour spinners must start at 0 and
	 * minute spinners at 0; positions 9 and 30 give 09:30 on the stored day.
	 */
	private void saveEvent() {
		int startHour, startMinute, endHour, endMinute, categoryId;
		long startDate, endDate;
		String title;
		startHour = startHourSpinner.getSelectedItemPosition();
		startMinute = startMinuteSpinner.getSelectedItemPosition();
		endHour = endHourSpinner.getSelectedItemPosition();
		endMinute = endMinuteSpinner.getSelectedItemPosition();
		Category category = (Category) categories.get(categorySpinner
				.getSelectedItemPosition());
		categoryId = category.getId();
		startDate = toSeconds(year, month, day, startHour, startMinute, 0);
		// Start and end share the same day, so an end time earlier than the start is stored as
		// given.
		endDate = toSeconds(year, month, day, endHour, endMinute, 0);
		title = titleInput.getText().toString();

		// The database is opened just for this insert and closed straight after, so no connection
		// stays open between dialogs.
		database.open();
		database.insertAgenda(eventId, startDate, endDate, title, categoryId, 0);
		database.close();
		
		// The agenda is reloaded from the database and the view redrawn so the saved event shows
		// at once.
		activity.loadAgendaItems(selectedGroup);
		agendaList.invalidate();
	}

	private void deleteEvent() {
		database.open();
		// Same open, act, close pattern as saveEvent, followed by the same reload of
		// selectedGroup.
		database.deleteEvent(eventId);
		database.close();

		activity.loadAgendaItems(selectedGroup);
		agendaList.invalidate();
	}

	// Month is 1-based; the result is in seconds since the epoch.
	private long toSeconds(int year, int month, int day, int hour, int minute,
			int second) {
		// GregorianCalendar takes a 0-based month and the device's default time zone, so month 3
		// becomes index 2, March, in local time.
		GregorianCalendar gc = new GregorianCalendar(year, month - 1, day,
				hour, minute, second);
		// Integer division drops the milliseconds, giving whole seconds.
		return gc.getTimeInMillis() / 1000;
	}

	// Lists only the folders of dir.
	@SuppressLint("DefaultLocale") void loadFiles(String dir) {
		ArrayList files;
		FileItem fileItem;

		// When the listing is null nothing changes, and the list keeps its previous adapter.
		files = settings.listFiles(dir);
		if (files != null) {
			ArrayList items = new ArrayList();
			fileItem = new FileItem();
			for (int i = 0; i < files.size(); i++) {
				fileItem = (FileItem) files.get(i);
				// Type 1 marks a plain file, so every other entry is kept as a folder.
				if (fileItem.getType() != 1) {
					items.add(fileItem);
				}
			}
			// The adapter is attached here, so fileList must already point at the dialog's list,
			// as showDirPicker arranges.
			fileAdapter = new FileAdapter(activity, items);
			fileList.setAdapter(fileAdapter);
			fileList.invalidate();
		}
	}
	
	// Built-in sounds (azan for mode 0, tones otherwise), then folders and wav/mp3 files of dir.
	@SuppressLint("DefaultLocale") void loadSounds(String dir, int mode) {
		ArrayList files, items;
		FileItem fileItem;
		
		// A null listing skips everything, including the built-in sounds, and fileAdapter keeps
		// its old value.
		files = settings.listFiles(dir);
		if (files != null) {
			items = new ArrayList();
			fileItem = new FileItem();
			try {
				if (mode == 0) {
					String caption = activity.getString(R.string.caption_azan) + " " + activity.getString(R.string.caption_general);
					// Built-in entries use "Assets/" plus the raw resource id as decimal text, and
					// type 1 lets the click listener treat them as playable files.
					String filePath = "Assets/" + String.valueOf(R.raw.adzan_others_1);
					fileItem = new FileItem();
					fileItem.setPath(filePath);
					fileItem.setName(caption + " 1");
					fileItem.setType(1);
					fileItem.setIcon(R.drawable.ic_audiotrack_black);
					items.add(fileItem);

					caption = activity.getString(R.string.caption_azan) + " " + activity.getString(R.string.caption_general);
					filePath = "Assets/" + String.valueOf(R.raw.adzan_others_2);
					fileItem = new FileItem();
					fileItem.setPath(filePath);
					fileItem.setName(caption + " 2");
					fileItem.setType(1);
					fileItem.setIcon(R.drawable.ic_audiotrack_black);
					items.add(fileItem);
					
					caption = "Azan " + activity.getString(R.string.caption_maghrib);
					filePath = "Assets/" + String.valueOf(R.raw.adzan_maghrib);
					fileItem = new FileItem();
					fileItem.setPath(filePath);
					fileItem.setName(caption);
					fileItem.setType(1);
					fileItem.setIcon(R.drawable.ic_audiotrack_black);
					items.add(fileItem);
					
					caption = "Azan " + activity.getString(R.string.caption_fajr);
					filePath = "Assets/" + String.valueOf(R.raw.adzan_shubuh);
					fileItem = new FileItem();
					fileItem.setPath(filePath);
					fileItem.setName(caption);
					fileItem.setType(1);
					fileItem.setIcon(R.drawable.ic_audiotrack_black);
					items.add(fileItem);
				} else {
					String caption = activity.getString(R.string.caption_tone);
					String filePath = "Assets/" + String.valueOf(R.raw.tone_1);
					fileItem = new FileItem();
					fileItem.setPath(filePath);
					fileItem.setName(caption + " 1");
					fileItem.setType(1);
					fileItem.setIcon(R.drawable.ic_audiotrack_black);
					items.add(fileItem);

					filePath = "Assets/" + String.valueOf(R.raw.tone_2);
					fileItem = new FileItem();
					fileItem.setPath(filePath);
					fileItem.setName(caption + " 2");
					fileItem.setType(1);
					fileItem.setIcon(R.drawable.ic_audiotrack_black);
					items.add(fileItem);

					filePath = "Assets/" + String.valueOf(R.raw.tone_3);
					fileItem = new FileItem();
					fileItem.setPath(filePath);
					fileItem.setName(caption + " 3");
					fileItem.setType(1);
					fileItem.setIcon(R.drawable.ic_audiotrack_black);
					items.add(fileItem);

					filePath = "Assets/" + String.valueOf(R.raw.tone_4);
					fileItem = new FileItem();
					fileItem.setPath(filePath);
					fileItem.setName(caption + " 4");
					fileItem.setType(1);
					fileItem.setIcon(R.drawable.ic_audiotrack_black);
					items.add(fileItem);

					filePath = "Assets/" + String.valueOf(R.raw.tone_5);
					fileItem = new FileItem();
					fileItem.setPath(filePath);
					fileItem.setName(caption + " 5");
					fileItem.setType(1);
					fileItem.setIcon(R.drawable.ic_audiotrack_black);
					items.add(fileItem);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			String name, ext;
			String[] chunk;
			for (int i = 0; i < files.size(); i++) {
				fileItem = (FileItem) files.get(i);
				name = fileItem.getPath();
				if (fileItem.getType() == 1) {
					// The extension is the text after the last dot, compared in lower case, so
					// "Song.MP3" is kept while a name with no dot is kept only if the whole name
					// is wav or mp3.
					chunk = name.split("\\.");
					ext = chunk[chunk.length - 1];
					ext = ext.toLowerCase();
					if (ext.equals("wav") || ext.equals("mp3")) {
						items.add(fileItem);
					}
				} else {
					items.add(fileItem);
				}
			}
			
			// Unlike the other loaders this one does not attach the adapter; each caller sets it
			// on fileList itself.
			fileAdapter = new FileAdapter(activity, items);
		}
	}
	
	final void showDirPicker() {
		// Request code 2000: OK runs exportAgenda in onDialogButton.
		dialog = new CustomDialog(
				activity,
				2000,
				activity.getString(R.string.caption_select_dir),
				R.layout.dialog_dir,
				DialogOption.STYLE_OK_CANCEL);
		dialog.setCloseVisible(true);
		dialog.listener = this;

		// Browsing always starts at the stored backup path, not at the last folder visited.
		this.currentDir = settings.getBackupPath();
		View contentView = dialog.getContentView();
		fileList = (ListView) contentView.findViewById(R.id.lvwFile);
		loadFiles(currentDir);
		// A long click and a normal click are handled by two separate listeners on the same list.
		fileList.setOnItemLongClickListener(new SelectItemLongClickListener(this));
		fileList.setOnItemClickListener(new FolderItemClickListener(this));
		dialog.show();
	}
	
	final void showFilePicker() {
		// Request code 3000: OK imports backupFile in onDialogButton.
		dialog = new CustomDialog(
				activity,
				3000,
				activity.getString(R.string.caption_select_file),
				R.layout.dialog_dir,
				DialogOption.STYLE_OK_CANCEL);
		dialog.setCloseVisible(true);
		dialog.listener = this;

		this.currentDir = settings.getBackupPath();
		// Clearing the path here means an OK tap with no file picked leaves the dialog open.
		this.backupFile = "";
		View contentView = dialog.getContentView();
		fileList = (ListView) contentView.findViewById(R.id.lvwFile);
		// loadBackupFiles attaches the adapter itself because fileList was assigned on the line
		// before.
		loadBackupFiles(currentDir);
		if (this.fileAdapter != null) {
			this.fileList.setAdapter(this.fileAdapter);
		}
		fileList.setOnItemClickListener(new RestoreFileClickListener(this));
		dialog.show();
	}

	// type 0: reminder tone, type 1: agenda tone
	void showNotificationDialog(int type) {
		dialog = new CustomDialog(
				activity,
				4000,
				activity.getString(R.string.caption_notification),
				R.layout.dialog_notif_agenda, DialogOption.STYLE_OK_CANCEL);
		dialog.setCloseVisible(true);
		dialog.listener = this;
		
		int status = 0;
		String title = "";
		// Kept so onDialogButton writes the same setting pair that is read below.
		this.notifyMode = type;
		// The public external storage root is listed with mode 1, so the built-in entries are
		// tones for both reminder and agenda types.
		loadSounds(Environment.getExternalStoragePublicDirectory("").getPath(), 1);
		// Any type other than 0 or 1 leaves status 0 and an empty title.
		switch (notifyMode) {
		case 0:
			status = settings.getAgendaReminder();
			title = settings.getToneReminderTitle();
			break;
		case 1:
			status = settings.getAgendaAlarm();
			title = settings.getToneAgendaTitle();
			break;
		}
		
		View contentView = dialog.getContentView();
		fileList = (ListView) contentView.findViewById(R.id.lvwFile);
		enableAgendaCheck = (CheckBox) contentView.findViewById(R.id.chkEnableAgenda);
		TextView toneTitleText = (TextView) contentView.findViewById(R.id.txtToneTitle);
		toneTitleText.setTypeface(this.typeface, Typeface.NORMAL);
		toneTitleText.setText(title);
		// The box is checked only when the stored status is exactly 1.
		enableAgendaCheck.setChecked(status == 1);
		playButton = (ImageButton) contentView.findViewById(R.id.btnPlayFile);
		stopButton = (ImageButton) contentView.findViewById(R.id.btnStopFile);
		// Both buttons stay hidden until a file is tapped in the list.
		playButton.setVisibility(View.GONE);
		stopButton.setVisibility(View.GONE);
		playButton.setBackgroundResource(settings.getThemeCircle());
		stopButton.setBackgroundResource(settings.getThemeCircle());
		// A new player is made each time the dialog opens, and the chosen path is reset to empty.
		audioPlayer = new AudioPlayer(activity);
		playingFile = "";
		playButton.setOnClickListener(new PlayFileClickListener(this));
		stopButton.setOnClickListener(new StopFileClickListener(this));
		if (this.fileAdapter != null) {
			this.fileList.setAdapter(this.fileAdapter);
		}
		this.fileList.setOnItemClickListener(new FileItemClickListener(this));
		dialog.show();
	}
	
	// Lists folders and .inodata backup files of dir.
	@SuppressLint("DefaultLocale") void loadBackupFiles(String dir) {
		ArrayList files;
		FileItem fileItem;

		files = settings.listFiles(dir);
		if (files != null) {
			ArrayList items = new ArrayList();
			fileItem = new FileItem();
			String name, ext;
			String[] chunk;
			for (int i = 0; i < files.size(); i++) {
				fileItem = (FileItem) files.get(i);
				name = fileItem.getPath();
				if (fileItem.getType() == 1) {
					// The extension check is case-insensitive, so "BACKUP.INODATA" also counts.
					chunk = name.split("\\.");
					ext = chunk[chunk.length - 1];
					ext = ext.toLowerCase();
					if (ext.equals("inodata")) {
						items.add(fileItem);
					}
				} else {
					items.add(fileItem);
				}
			}

			this.fileAdapter = new FileAdapter(activity, items);
			// The adapter is attached only when a list view exists, so calling this before a
			// picker has opened just builds fileAdapter.
			if (fileList != null) {
				this.fileList.setAdapter(this.fileAdapter);
				this.fileList.invalidate();
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FontManager fontManager = new FontManager(activity);
		this.typeface = fontManager.getRegularFont();
		
		// The list must be loaded before the adapter is fetched, because the adapter comes from
		// that load.
		activity.loadAgendaList();
		this.agendaAdapter = activity.getAgendaAdapter();

		View rootView = inflater.inflate(R.layout.fragment_agenda, container,
				false);
		agendaList = (ExpandableListView) rootView
				.findViewById(R.id.lvwAgenda);
		backupButton = (ImageButton) rootView
				.findViewById(R.id.btnBackupRestore);
		notifyButton = (ImageButton) rootView.findViewById(R.id.btnNotify);
		// Both buttons take the circle drawable of the current theme from settings.
		backupButton.setBackgroundResource(settings.getThemeCircle());
		notifyButton.setBackgroundResource(settings.getThemeCircle());
		agendaList.setBackgroundResource(R.drawable.shape_light);
		agendaList.setSelector(activity.getSelectorDrawable());
		agendaList.setAdapter(agendaAdapter);
		agendaList.setOnGroupExpandListener(new GroupExpandListener(this));
		agendaList.setOnChildClickListener(new AgendaChildClickListener(this));
		// Every group is collapsed, then only group getExpandedGroup() is scrolled to, selected and
		// expanded.
		for (int i = 0; i < agendaList.getCount(); i++) {
			agendaList.collapseGroup(i);
		}
		int position = activity.getExpandedGroup();
		agendaList.smoothScrollToPosition(position);
		agendaList.setSelectedGroup(position);
		// The group is collapsed just before it is expanded, so it always ends up open whatever
		// its state before.
		agendaList.collapseGroup(position);
		agendaList.expandGroup(position);
		agendaList.invalidate();
		// The notify button opens the tone dialog and the backup button the backup menu, through
		// listeners holding this fragment.
		notifyButton.setOnClickListener(new AgendaMenuClickListener(this));
		backupButton.setOnClickListener(new BackupMenuClickListener(this));

		return rootView;
	}

	// 1000: event edit, 2000: backup folder, 3000: restore file, 4000: notification tone
	@Override
	public void onDialogButton(int requestCode, DialogOption result) {
		switch (requestCode) {
		case 1000:
			switch (result) {
			case BUTTON_CANCEL:
				dialog.dismiss();
				break;
			// Save and edit both go through saveEvent, which inserts using the current eventId.
			case BUTTON_SAVE:
				saveEvent();
				dialog.dismiss();
				break;
			case BUTTON_DELETE:
				deleteEvent();
				dialog.dismiss();
				break;
			case BUTTON_EDIT:
				saveEvent();
				dialog.dismiss();
				break;
			default:
				break;
			}
			break;
		case 2000:
			switch (result) {
			case BUTTON_OK:
				// The export runs without a folder argument; the dialog is closed before the
				// result toast appears.
				boolean status = settings.exportAgenda();
				dialog.dismiss();
				if (status) {
					new CustomToast(activity, activity.getString(R.string.caption_backup_success), R.drawable.ic_backup_white);
				} else {
					new CustomToast(activity, activity.getString(R.string.caption_backup_fail), R.drawable.ic_backup_white);
				}
				break;
			default:
				dialog.dismiss();
				break;
			}
			break;
		case 3000:
			switch (result) {
			case BUTTON_OK:
				// When no file was chosen, OK does nothing and the dialog stays open.
				if (!backupFile.equals("")) {
					boolean restore = settings.importAgenda(backupFile);
					dialog.dismiss();
					if (restore) {
						new CustomToast(activity, activity.getString(R.string.caption_restore_success), R.drawable.ic_restore_white);
						// After a restore the list is rebuilt and the new adapter reattached so
						// the imported events show.
						activity.loadAgendaList();
						this.agendaAdapter = activity.getAgendaAdapter();
						agendaList.setAdapter(agendaAdapter);
						agendaList.invalidate();
					} else {
						new CustomToast(activity, activity.getString(R.string.caption_restore_fail), R.drawable.ic_restore_white);
					}
				}
				break;
			default:
				dialog.dismiss();
				break;
			}
			break;
		case 4000:
			switch (result) {
			case BUTTON_OK:
				// A negative position means no tone was picked, so only the enabled flag below is
				// saved.
				int index = fileAdapter.getSelectedPosition();
				Log.i("indexSelect", "" + index);
				if (index >= 0) {
					try {
						// The bounds check guards against a selection left over from a longer
						// list.
						if (index < fileAdapter.getCount()) {
							FileItem fileItem = (FileItem) fileAdapter.getItem(fileAdapter.getSelectedPosition());
							if (fileItem != null) {
								switch (notifyMode) {
								case 0:
									settings.setToneReminderPath(fileItem.getPath());
									settings.setToneReminderTitle(fileItem.getName());
									break;
								case 1:
									settings.setToneAgendaPath(fileItem.getPath());
									settings.setToneAgendaTitle(fileItem.getName());
									break;
								}
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				
				// The checkbox state is saved for the current notifyMode whether or not a tone was
				// chosen.
				boolean status = enableAgendaCheck.isChecked();
				switch (notifyMode) {
				case 0:
					settings.setAgendaReminder(status ? 1 : 0);
					break;
				case 1:
					settings.setAgendaAlarm(status ? 1 : 0);
					break;
				}
				dialog.dismiss();
				break;
			default:
				dialog.dismiss();
				break;
			}
			break;
		default:
			break;
		}
	}
}
