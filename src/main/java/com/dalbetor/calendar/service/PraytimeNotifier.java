/*
 * Turns an alarm's id and type into a notification. prepareAlarm chooses the title, body and sound
 * from settings or from the agenda database and may start a vibration; showPraytimeNotification
 * then builds a custom RemoteViews notification and posts it under one fixed tag and id, replacing
 * any earlier one. Ids up to 5 name prayers, 9 is a test alert, and any other id goes to the
 * agenda lookup, as AlarmScheduler does with an entry's start time. The notification, its view and
 * the vibrator are held in static fields that every instance shares.
 */
package com.dalbetor.calendar.service;

import app.calendar.db.AgendaEntry;
import app.calendar.db.CalendarDatabase;

import com.dalbetor.calendar.util.CalendarSettings;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;
import android.widget.RemoteViews;

import com.dalbetor.calendar.wizard.WizardSplash;
import com.dalbetor.hijri.calendar.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PraytimeNotifier {
	private String reminderSound;

	private String agendaSound;

	private String azanSound;

	private String alertSound;

	private int minutesUntil;

	private int elapsedMinutes;

	private String region;

	private String[] praytimeNames;

	private String title;

	private String body;

	private CalendarDatabase database;

	private CalendarSettings settings;

	private static RemoteViews notificationView;

	private static Notification notification;

	@TargetApi(Build.VERSION_CODES.ECLAIR)
	public static void cancelNotification(Context context) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		try {
			// The tagged cancel and notify calls exist from API 5 (ECLAIR); on older systems the
			// tag's hashCode serves as a plain id.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
				notificationManager.cancel("dalbetor.extra.PRAYTIME", 1230);
			} else {
				notificationManager.cancel("dalbetor.extra.PRAYTIME".hashCode());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@TargetApi(Build.VERSION_CODES.ECLAIR)
	private static void postNotification(Context context, Notification notif) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
				notificationManager.notify("dalbetor.extra.PRAYTIME", 1230, notif);
			} else {
				notificationManager.notify("dalbetor.extra.PRAYTIME".hashCode(), notif);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static Vibrator vibrator;

	private PendingIntent createCloseIntent(final Context context) {
		cancelNotification(context);
		return null;
	}

	private PendingIntent createOpenIntent(final Context context) {
		Intent destIntent = new Intent(context, WizardSplash.class);
		// Request code 12346 with flags 0 yields one shared PendingIntent that opens WizardSplash.
		return PendingIntent.getActivity(context, 12346, destIntent, 0);
	}

	public void showPraytime(Context context, long praytimeID, int type) {
		showPraytimeNotification(context, praytimeID, type, R.drawable.ic_praytime_white);
	}

	/**
	 * time is in Unix seconds and is scaled to milliseconds; the result uses the device's default
	 * locale and time zone.
	 */
	private String formatTime(long time, String format) {
		Date date = new Date(time * 1000);
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale
				.getDefault());
		return sdf.format(date);
	}

	/**
	 * Depends on prepareAlarm having set settings, title and body, which is why prepareAlarm runs
	 * first here. A null tone means there is nothing to show, and nothing is posted. An icon of 0
	 * falls back to the prayer icon.
	 */
	public void showPraytimeNotification(Context context, long praytimeID, int type, int icon) {
		if(icon==0){
			icon = R.drawable.ic_praytime_white;
		}
		Uri alarmTone = prepareAlarm(context, praytimeID, type);
		if(alarmTone!=null){
			notificationView = new RemoteViews(context.getPackageName(), R.layout.custom_notif);
			
			String appName = settings.getAppName();
			
			notification = new Notification(icon, appName, System.currentTimeMillis());
			notification.sound = alarmTone;
			notification.audioStreamType = AudioManager.STREAM_ALARM;
			// AUTO_CANCEL dismisses the notification when it is tapped; INSISTENT repeats the
			// sound, played on the alarm stream, until the notification is cancelled.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.flags |= Notification.FLAG_INSISTENT;

			notificationView.setOnClickPendingIntent(R.id.btnCloseNotif, createCloseIntent(context));
			notificationView.setOnClickPendingIntent(R.id.btnLogoNotif, createOpenIntent(context));

			notificationView.setImageViewResource(R.id.btnLogoNotif, icon);
			notificationView.setTextViewText(R.id.txtTitleNotif, title);
			notificationView.setTextViewText(R.id.txtDescNotif, body);
			notificationView.setInt(R.id.linNotify, "setBackgroundResource", settings.getPrimaryDarkColor());
			
			Log.i("views", "" + notificationView.getLayoutId());
			notification.contentView = notificationView;
			postNotification(context, notification);
		}
	}

	/**
	 * Title and body hold the values from the most recent prepareAlarm call.
	 */
	public String getTitle() {
		return title;
	}

	public String getBody() {
		return body;
	}

	/**
	 * Sets title and body, starts the vibration if enabled and returns the sound, or null when there
	 * is nothing to show. WizardAlarm shows the same through this.
	 */
	public Uri prepareAlarm(Context context, long praytimeID, int type) {
		Resources resources = context.getResources();
		settings = new CalendarSettings(context);
		database = new CalendarDatabase(context);
		// Prayer names are indexed by id, so the array needs an entry for each prayer id that
		// reaches this method.
		praytimeNames = context.getResources().getStringArray(R.array.praytimes);
		region = settings.getRegionCode();
		
		String soundPath = "";
		body = "";
		// Ids up to 5 take the prayer branch: type 0 is the advance reminder using the before
		// interval, 1 is the azan with its own sound, and 2 is the elapsed alert using the after
		// interval.
		if (praytimeID <= 5) {
			azanSound = settings.getVoiceAzanPath((int) praytimeID);
			alertSound = settings.getToneAzanPath((int) praytimeID);
			minutesUntil = settings.getIntervalBefore((int) praytimeID);
			elapsedMinutes = settings.getIntervalAfter((int) praytimeID);

			switch (type) {
				case 0 :
					title = String.valueOf(minutesUntil) + " " + resources.getString(R.string.caption_current_praytime_alert) + " " + praytimeNames[(int) praytimeID];
					body = resources.getString(R.string.caption_region) + " " + region;
					soundPath = alertSound;
					break;
				case 1 :
					title = resources.getString(R.string.caption_current_praytime_azan) + " " + praytimeNames[(int) praytimeID];
					body = resources.getString(R.string.caption_region) + " " + region;
					soundPath = azanSound;
					break;
				case 2 :
					title = String.valueOf(elapsedMinutes) + " " + resources.getString(R.string.caption_elapsed_praytime_azan) + " " + praytimeNames[(int) praytimeID];
					body = resources.getString(R.string.caption_region) + " " + region;
					soundPath = alertSound;
					break;
			}
		} else if (praytimeID == 9) {
			title = resources.getString(R.string.caption_test);
			body = resources.getString(R.string.caption_test_notify);
		} else {
			reminderSound = settings.getToneReminderPath();
			agendaSound = settings.getToneAgendaPath();
			// If no agenda entry is found, the title stays empty and the method returns null.
			database.open();
			AgendaEntry agenda = database.getAgenda(praytimeID);
			database.close();
			title = "";
			if(agenda!=null){
			switch (type) {
				case 0 :
					title = resources.getString(R.string.caption_reminder) + ": " + agenda.getAgenda();
					body = formatTime(agenda.getDate(), "HH:mm:ss");
					soundPath = reminderSound;
					break;
				case 1 :
					title = agenda.getAgenda();
					body = formatTime(agenda.getDate(), "HH:mm:ss");
					soundPath = agendaSound;
					break;
			}
			}
		}
		String sound = "";
		if (!soundPath.equals("")) {			
			// A sound path beginning with Asset names a bundled resource: the characters from
			// index 7 on are parsed as the resource id and turned into an android.resource URI.
			// Any other path is a file, used only if it exists. A nonempty path shorter than 5
			// characters makes substring throw.
			String soundTestAssets = soundPath.substring(0, 5);
			if (soundTestAssets.equals("Asset")) {
				int resID = Integer.parseInt(soundPath.substring(7).trim());
				sound += "android.resource://" + context.getPackageName() + "/" + resID;
			} else {
				File file = new File(soundPath);
				if (file.exists()) {
					sound += "file://" + soundPath;
				}
			}
		}
		if(title.equals("")){
			return null;
		}
		// A missing file or an empty sound path leaves sound empty, and the system's default
		// notification sound is used instead.
		Uri alarmTone = Uri.parse(sound);
		if (sound.equals("")) {
			alarmTone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		}
		try {
			if (settings.getVibration() == 1) {
				vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
				// Starts at once with four 1 s buzzes separated by 2 s pauses; the repeat index of
				// -1 plays the pattern once.
				long[] pattern = { 0, 1000, 2000, 1000, 2000, 1000, 2000, 1000 };
				vibrator.vibrate(pattern, -1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return alarmTone;
	}
}
