/*
 * Computes today's prayer times from stored settings and registers AlarmManager alarms for them
 * and for today's agenda entries, plus a repeating midnight broadcast that starts the daily
 * refresh. Each public entry point first calls loadSettings, which fills the shared fields that
 * the private schedule methods then read: the date, the prayer date-time strings and the
 * per-prayer arrays. For each prayer id from 0 to 4, loadPraytime copies that prayer's settings,
 * and then the reminder, azan and elapsed alarms are each cancelled and rescheduled. These use
 * fixed request-code blocks of 1000, 2000 and 3000 plus the id; agenda entries use codes from 4000
 * and the midnight alarm uses 9000. An alarm whose time does not fall in a later minute than now
 * is only cancelled.
 */
package com.dalbetor.calendar.service;

import app.calendar.db.AgendaEntry;
import app.calendar.db.CalendarDatabase;
import app.calendar.date.PrayerTimeCalculator;

import com.dalbetor.calendar.util.CalendarSettings;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.dalbetor.calendar.wizard.WizardAlarm;
import com.dalbetor.hijri.calendar.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

public class AlarmScheduler {
	private CalendarSettings settings;

	private Context context;

	/**
	 * Intent action of the repeating midnight broadcast; CalendarReceiver and CalendarService
	 * match this same resource string to run the full daily refresh.
	 */
	private String actionMidnight;

	private CalendarDatabase database;

	private int year;

	private int month;

	private int day;

	/**
	 * Today's date string from settings; it prefixes every prayer date-time and is also the key
	 * for the agenda lookup.
	 */
	private String today;

	private String subuhTime;

	private String dhuhrTime;

	private String asrTime;

	private String maghribTime;

	private String ishaTime;

	/**
	 * Each prayer's date and time for today, built in loadSettings as today plus the calculator's
	 * time and parsed back in praytimeSeconds.
	 */
	private String subuhDateTime;

	private String dhuhrDateTime;

	private String asrDateTime;

	private String maghribDateTime;

	private String ishaDateTime;

	/**
	 * Result of the prayer-time calculation, keyed by names such as SHUBUH; it is kept so that
	 * getPraytimes can return it.
	 */
	private Map praytimes;

	private double latitude;

	private double longitude;

	private double timezone;

	private double elevation;

	private double fajrAngle;

	private double sunriseMinutes;

	private double dhuhaAngle;

	private double ihtiyatMinutes;

	private double dhuhurMinutes;

	private double asrShadow;

	private double ishaAngle;

	private double imsakMinutes;

	private int offsetSubuh;

	private int offsetDhuhr;

	private int offsetAsr;

	private int offsetMaghrib;

	private int offsetIsya;

	/**
	 * The six arrays below hold one slot per prayer id from 0 to 4; loadSettings allocates them
	 * and loadPraytime fills one slot, so a slot is meaningful only after both have run for that
	 * id.
	 */
	private String[] azanSounds;

	private String[] alertSounds;

	private int[] elapsedMinutes;

	private int[] reminderMinutes;

	private int[] azanEnabled;

	private int[] reminderEnabled;

	/**
	 * A value of 1 turns on agenda start alarms; agendaReminderEnabled set to 1 turns on the
	 * end-time alarms.
	 */
	private int agendaEnabled;

	private int agendaReminderEnabled;

	/**
	 * Extra keys loaded from resources; NotificationService looks up the same resource strings, so
	 * the sender and the receiver use the same keys.
	 */
	private String extraPraytime;

	private String extraType;

	private String extraIcon;

	/**
	 * A value of 0 routes alarms to NotificationService and any other value to the WizardAlarm
	 * activity; it is read in loadSettings and used for both scheduling and cancelling.
	 */
	private int notificationType;

	private AlarmManager alarmManager;

	private Calendar calendar;

	public AlarmScheduler(Context context) {
		this.context = context;
		settings = new CalendarSettings(context);
		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		database = new CalendarDatabase(context);
		actionMidnight = context.getString(R.string.extra_action_midnight);
		extraPraytime = context.getString(R.string.extra_praytime);
		extraType = context.getString(R.string.extra_type);
		extraIcon = context.getString(R.string.extra_icon);
	}

	/**
	 * Months arrive 1-based and GregorianCalendar wants them 0-based, hence month - 1, so month 3
	 * becomes index 2. The fields are read in the device's default time zone, and the division
	 * truncates to whole seconds.
	 */
	private long toUnixSeconds(int year, int month, int day, int hour, int minute, int second) {
		return new GregorianCalendar(year, month - 1, day, hour, minute, second).getTimeInMillis() / 1000;
	}

	/**
	 * Copies one prayer's sounds, intervals and enable flags into slot praytimeID; loadSettings
	 * must have allocated the arrays first, or this throws a NullPointerException.
	 */
	private void loadPraytime(int praytimeID) {
		azanSounds[praytimeID] = settings.getVoiceAzanPath(praytimeID);
		alertSounds[praytimeID] = settings.getToneAzanPath(praytimeID);
		elapsedMinutes[praytimeID] = settings.getIntervalAfter(praytimeID);
		reminderMinutes[praytimeID] = settings.getIntervalBefore(praytimeID);
		azanEnabled[praytimeID] = settings.getAzanEnable(praytimeID);
		reminderEnabled[praytimeID] = settings.getNotifEnable(praytimeID);
	}

	/**
	 * Every prayer alarm carries the generic calendar icon; PraytimeNotifier reads type 0 as the
	 * reminder, 1 as the azan and 2 as the elapsed alert.
	 */
	private void scheduleAlarm(int requestCode, long targetTime, long praytimeID, int type) {
		this.scheduleAlarmWithIcon(requestCode, targetTime, praytimeID, type, R.drawable.ic_calendar_white);
	}

	/**
	 * targetTime is in seconds. When notificationType is 0 the alarm fires NotificationService;
	 * otherwise it opens WizardAlarm. FLAG_UPDATE_CURRENT lets a reschedule with the same request
	 * code replace the extras, and the new alarm replaces the old one.
	 */
	private void scheduleAlarmWithIcon(int requestCode, long targetTime, long praytimeID, int type, int icon) {
		PendingIntent notifyIntent;
		try {
			if (notificationType == 0) {
				Intent srvIntent = new Intent(context, NotificationService.class);
				srvIntent.putExtra(extraPraytime, praytimeID);
				srvIntent.putExtra(extraType, type);
				srvIntent.putExtra(extraIcon, icon);
				notifyIntent = PendingIntent.getService(context, requestCode, srvIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			} else {
				Intent alarmIntent = new Intent(context, WizardAlarm.class);
				alarmIntent.putExtra(extraPraytime, praytimeID);
				alarmIntent.putExtra(extraType, type);
				alarmIntent.putExtra(extraIcon, icon);
				notifyIntent = PendingIntent.getActivity(context, requestCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			}
			// AlarmManager takes milliseconds, so the seconds value is scaled here; RTC_WAKEUP
			// wakes the device at that wall-clock time.
			alarmManager.set(AlarmManager.RTC_WAKEUP, targetTime * 1000, notifyIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compares whole minutes, not seconds. With now at 10:30:10, a target of 10:30:45 gives equal
	 * minute counts and returns false, so an alarm due within the current minute is never set. Any
	 * exception also yields false.
	 */
	private boolean isFuture(long target) {
		boolean result = false;
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			long now = calendar.getTimeInMillis() / 1000 / 60;
			if (target / 60 > now) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Extras are ignored when matching PendingIntents, so a bare intent with the same class and
	 * request code finds the scheduled one. Matching uses the current notificationType, so only
	 * alarms of the current notification type are found.
	 */
	private void cancelAlarm(int requestCode) {
		PendingIntent notifyIntent;
		try {
			if (notificationType == 0) {
				Intent srvIntent = new Intent(context, NotificationService.class);
				notifyIntent = PendingIntent.getService(context, requestCode, srvIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			} else {
				Intent alarmIntent = new Intent(context, WizardAlarm.class);
				notifyIntent = PendingIntent.getActivity(context, requestCode, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			}
			alarmManager.cancel(notifyIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unix seconds of a prayer time, read from "yyyy-MM-dd HH:mm:ss". An id outside 0 to 4 falls
	 * back to subuh.
	 */
	private long praytimeSeconds(int praytimeID) {
		String praytimeDateTime = subuhDateTime;
		switch (praytimeID) {
			case 0 :
				praytimeDateTime = subuhDateTime;
				break;
			case 1 :
				praytimeDateTime = dhuhrDateTime;
				break;
			case 2 :
				praytimeDateTime = asrDateTime;
				break;
			case 3 :
				praytimeDateTime = maghribDateTime;
				break;
			case 4 :
				praytimeDateTime = ishaDateTime;
				break;
			default :
				praytimeDateTime = subuhDateTime;
				break;
			}
		// Splits on the single space and then on dashes and colons; a value without the seconds
		// field or with a non-numeric part throws, and that exception ends the loop in the public
		// method that led here.
		String[] datetimes = praytimeDateTime.split(" ");
		String[] date = datetimes[0].split("-");
		String[] time = datetimes[1].split(":");

		int year = Integer.parseInt(date[0]);
		int month = Integer.parseInt(date[1]);
		int day = Integer.parseInt(date[2]);
		int hour = Integer.parseInt(time[0]);
		int minute = Integer.parseInt(time[1]);
		int second = Integer.parseInt(time[2]);

		return toUnixSeconds(year, month, day, hour, minute, second);
	}

	private void scheduleAzan(int praytimeID) {
		long targetTime = praytimeSeconds(praytimeID);
		// Azan alarms use request codes 2000 to 2004. The old alarm is cancelled before the
		// checks, so turning the azan off or a time that has already passed clears it.
		int requestCode = praytimeID + 2000;
		cancelAlarm(requestCode);
		if (isFuture(targetTime)) {
			if (azanEnabled[praytimeID] == 1) {
				Log.i("DailyService", "createAzanAlarm():" + praytimeID);
				scheduleAlarm(requestCode, targetTime, praytimeID, 1);
			}
		}
	}

	private void scheduleReminder(int praytimeID) {
		long targetTime = praytimeSeconds(praytimeID);
		// Moves the target earlier by the reminder interval: dhuhr (id 1) at 12:05:00 with 10
		// minutes gives 11:55:00, under request code 1001.
		targetTime = targetTime - (reminderMinutes[praytimeID] * 60);
		int requestCode = praytimeID + 1000;
		cancelAlarm(requestCode);
		if (isFuture(targetTime)) {
			// An interval of 0 or less means no reminder, even when the flag is 1.
			if (reminderEnabled[praytimeID] == 1 && reminderMinutes[praytimeID] > 0) {
				scheduleAlarm(requestCode, targetTime, praytimeID, 0);
			}
		}
	}

	private void scheduleAgenda() {
		try {
			database.open();
			// The database is closed before the loop, so only the returned list is used
			// afterwards.
			List<AgendaEntry> entries = database.getAgendaByDate(today);
			database.close();
			for (int i = 0; i < entries.size(); i++) {
				// Start and end times are in seconds, the unit that isFuture and
				// scheduleAlarmWithIcon expect.
				long targetTimeFrom = entries.get(i).getDate();
				long targetTimeTo = entries.get(i).getTimeTo();
				int agendaType = entries.get(i).getIcon();

				int iconID = settings.getIconResource(agendaType, 1);
				// each entry owns two request codes: its start and its end alarm
				int requestCode = (i * 2) + 4000;
				cancelAlarm(requestCode);
				cancelAlarm(requestCode + 1);

				// The end alarm (type 0) is set only when the entry has a distinct end time. It is
				// passed the start time as its id, which PraytimeNotifier hands to getAgenda.
				if (agendaReminderEnabled == 1 && targetTimeFrom != targetTimeTo) {
					if (isFuture(targetTimeTo)) {
						scheduleAlarmWithIcon(requestCode + 1, targetTimeTo, targetTimeFrom, 0, iconID);
					}
				}

				// The start alarm is type 1 and uses the same id, so both alarms of an entry refer
				// to it by its start time.
				if (agendaEnabled == 1) {
					if (isFuture(targetTimeFrom)) {
						Log.i("DailyService", "createAgendaAlarm():Agenda");
						scheduleAlarmWithIcon(requestCode, targetTimeFrom, targetTimeFrom, 1, iconID);
					}
				}
			}
			// the pair past the list's end is that of an entry deleted since the last run
			cancelAlarm(entries.size() * 2 + 4000);
			cancelAlarm(entries.size() * 2 + 4001);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void scheduleElapsed(int praytimeID) {
		long targetTime = praytimeSeconds(praytimeID);
		// Adds the elapsed interval: asr (id 2) at 15:20:00 with 15 minutes gives 15:35:00, under
		// request code 3002. It uses the same enable flag as the reminder.
		targetTime = targetTime + (elapsedMinutes[praytimeID] * 60);
		int requestCode = praytimeID + 3000;
		cancelAlarm(requestCode);
		if (isFuture(targetTime)) {
			if (reminderEnabled[praytimeID] == 1 && elapsedMinutes[praytimeID] > 0) {
				scheduleAlarm(requestCode, targetTime, praytimeID, 2);
			}
		}
	}

	/**
	 * Must run before any scheduling. It refreshes every shared field, allocates the per-prayer
	 * arrays empty and recomputes today's prayer times, so settings changed since the last call
	 * take effect.
	 */
	public void loadSettings() {
		notificationType = settings.getNotificationType();
		agendaEnabled = settings.getAgendaAlarm();
		agendaReminderEnabled = settings.getAgendaReminder();

		calendar = settings.getNow();
		today = settings.getTodayDate();

		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, so +1 stores the month 1-based; index 2 becomes 3.
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);

		latitude = settings.getRegionLatitude();
		longitude = settings.getRegionLongitude();

		timezone = settings.getRegionTimezone();
		elevation = settings.getAltitude();
		fajrAngle = settings.getFajrAngle();
		sunriseMinutes = settings.getThulu();
		dhuhaAngle = settings.getDhucha();

		ihtiyatMinutes = settings.getIhtiyat();
		dhuhurMinutes = settings.getDhuhur();
		asrShadow = settings.getAshar();
		ishaAngle = settings.getIsya();
		imsakMinutes = settings.getImsak();

		offsetSubuh = settings.getAddShubuh();
		offsetDhuhr = settings.getAddDhuhur();
		offsetAsr = settings.getAddAshar();
		offsetMaghrib = settings.getAddMaghrib();
		offsetIsya = settings.getAddIsya();

		azanSounds = new String[5];
		alertSounds = new String[5];
		elapsedMinutes = new int[5];
		reminderMinutes = new int[5];
		azanEnabled = new int[5];
		reminderEnabled = new int[5];

		praytimes =
				new PrayerTimeCalculator(year, month, day, latitude, longitude, timezone, elevation, fajrAngle, sunriseMinutes, dhuhaAngle, ihtiyatMinutes, dhuhurMinutes, asrShadow, ishaAngle, imsakMinutes, 0, offsetSubuh, offsetDhuhr, offsetAsr, offsetMaghrib, offsetIsya).calculate();
		subuhTime = (String) praytimes.get("SHUBUH");
		dhuhrTime = (String) praytimes.get("DHUHUR");
		asrTime = (String) praytimes.get("ASHAR");
		maghribTime = (String) praytimes.get("MAGHRIB");
		ishaTime = (String) praytimes.get("ISYA");

		// Joining the date and the time with a space gives the form that praytimeSeconds splits
		// apart.
		subuhDateTime = today + " " + subuhTime;
		dhuhrDateTime = today + " " + dhuhrTime;
		asrDateTime = today + " " + asrTime;
		maghribDateTime = today + " " + maghribTime;
		ishaDateTime = today + " " + ishaTime;
	}

	/**
	 * Today's times by name (SHUBUH, DHUHUR, ASHAR, MAGHRIB, ISYA, ...) after loadSettings; the
	 * prayer-time widget shows them.
	 */
	public Map getPraytimes() {
		return praytimes;
	}

	/**
	 * Registers the daily broadcast to CalendarReceiver under request code 9000 and enables that
	 * receiver component. FLAG_UPDATE_CURRENT reuses the matching PendingIntent, so a repeat call
	 * replaces the earlier schedule rather than adding a second one.
	 */
	public void createDailyAlarm() {
		Log.i("DailyService", "createDailyAlarm");
		PendingIntent midnightIntent;
		try {
			Intent dailyIntent = new Intent(context, CalendarReceiver.class);
			dailyIntent.setAction(actionMidnight);
			midnightIntent = PendingIntent.getBroadcast(context, 9000, dailyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			Calendar midnightCalendar = Calendar.getInstance();
			midnightCalendar.setTimeInMillis(System.currentTimeMillis());
			// Only the hour and minute are reset, so seconds and milliseconds keep their current
			// values. This start lies earlier today; AlarmManager delivers a past start at once
			// and then repeats every INTERVAL_DAY.
			midnightCalendar.set(Calendar.HOUR_OF_DAY, 0);
			midnightCalendar.set(Calendar.MINUTE, 0);

			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, midnightCalendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, midnightIntent);

			ComponentName bootComponent = new ComponentName(context, CalendarReceiver.class);
			PackageManager pm = context.getPackageManager();
			// DONT_KILL_APP keeps the running process alive while the component state changes.
			pm.setComponentEnabledSetting(bootComponent, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Full refresh: all fifteen prayer alarms first, then the agenda alarms. An exception in one
	 * step skips every step after it.
	 */
	public void createDailyAlarms() {
		try {
			Log.i("DailyService", "createDailyService");
			this.loadSettings();
			for (int praytimeID = 0; praytimeID < 5; praytimeID++) {
				this.loadPraytime(praytimeID);
				this.scheduleReminder(praytimeID);
				this.scheduleAzan(praytimeID);
				this.scheduleElapsed(praytimeID);
			}
			this.scheduleAgenda();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The same prayer loop as createDailyAlarms, leaving agenda alarms untouched.
	 */
	public void updatePraytimeAlarms() {
		try {
			Log.i("DailyService", "updatePraytimeAlarm");
			this.loadSettings();
			for (int praytimeID = 0; praytimeID < 5; praytimeID++) {
				this.loadPraytime(praytimeID);
				this.scheduleReminder(praytimeID);
				this.scheduleAzan(praytimeID);
				this.scheduleElapsed(praytimeID);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reloads settings for the date and the agenda flags, then reschedules only the agenda alarms.
	 */
	public void updateAgendaAlarms() {
		Log.i("DailyService", "updateAgendaAlarm");
		try {
			this.loadSettings();
			this.scheduleAgenda();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
