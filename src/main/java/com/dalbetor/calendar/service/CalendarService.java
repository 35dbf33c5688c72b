/*
 * Runs the work behind each app action on IntentService's worker thread, one intent at a time:
 * redrawing home-screen widgets, rescheduling prayer and agenda alarms through a new
 * AlarmScheduler, or both. Actions arrive from CalendarReceiver with a wake lock held, or from a
 * direct start, and the receiver extra decides whether that wake lock is released at the end.
 * Midnight and boot actions rebuild every alarm and then redraw all four widgets so they show the
 * new day.
 */
package com.dalbetor.calendar.service;

import android.app.IntentService;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.dalbetor.calendar.widget.WidgetCalendar1;
import com.dalbetor.calendar.widget.WidgetCalendar2;
import com.dalbetor.calendar.widget.WidgetDaily;
import com.dalbetor.calendar.widget.WidgetPraytime;
import com.dalbetor.hijri.calendar.R;

public class CalendarService extends IntentService {

	private String action;

	private String extraActionWidgetAll;

	private String extraActionMidnight;

	private String extraActionDaily;

	private String extraActionPraytime;

	private String extraActionAgenda;

	private String extraActionBootCompleted;

	private String extraActionWidgetCalendar1;

	private String extraActionWidgetCalendar2;

	private String extraActionWidgetPraytime;

	private String extraActionWidgetDaily;

	private String extra_receiver;

	/**
	 * Reset for each intent in onHandleIntent; true once a known action has been handled.
	 */
	private boolean action_exist = false;

	/**
	 * 1 when the intent came through CalendarReceiver's wakeful start.
	 */
	private int receiver_app = 0;

	private void initExtras() {
		extraActionWidgetAll = getString(R.string.extra_action_widget_all);
		extraActionMidnight = getString(R.string.extra_action_midnight);
		extraActionDaily = getString(R.string.extra_action_daily);
		extraActionPraytime = getString(R.string.extra_action_praytime);
		extraActionAgenda = getString(R.string.extra_action_agenda);
		extraActionBootCompleted = getString(R.string.extra_action_boot_completed);
		extraActionWidgetCalendar1 = getString(R.string.extra_action_widget_calendar_1);
		extraActionWidgetCalendar2 = getString(R.string.extra_action_widget_calendar_2);
		extraActionWidgetPraytime = getString(R.string.extra_action_widget_praytime);
		extraActionWidgetDaily = getString(R.string.extra_action_widget_daily);
		extra_receiver = getString(R.string.extra_receiver);
	}

	/**
	 * The name labels IntentService's worker thread.
	 */
	public CalendarService() {
		super("CalendarService");
	}

	/**
	 * Each of these helpers builds a new AlarmScheduler, which reloads current settings inside the
	 * public method it runs.
	 */
	private void updatePraytime() {
		AlarmScheduler scheduler = new AlarmScheduler(getApplicationContext());
		scheduler.updatePraytimeAlarms();
	}

	/**
	 * Asks one widget provider to redraw every placed instance. It collects all ids for that class
	 * and sends it the standard ACTION_APPWIDGET_UPDATE broadcast explicitly; if no instances are
	 * placed, the id array is empty.
	 */
	private void updateWidget(Context context, Class<?> widget) {
		ComponentName thisWidget;
		Intent updateIntent;
		int[] allWidgetIds;
		AppWidgetManager appWidgetManager;
		appWidgetManager = AppWidgetManager.getInstance(context);
		thisWidget = new ComponentName(context, widget);
		allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		updateIntent = new Intent(context, widget);
		updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
		updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		sendBroadcast(updateIntent);
	}

	private void updateAgenda() {
		AlarmScheduler scheduler = new AlarmScheduler(getApplicationContext());
		scheduler.updateAgendaAlarms();
	}

	private void refreshDailyAlarms() {
		AlarmScheduler scheduler = new AlarmScheduler(getApplicationContext());
		scheduler.createDailyAlarms();
	}

	private void updateAllWidgets() {
		this.updateWidget(getApplicationContext(), WidgetCalendar1.class);
		this.updateWidget(getApplicationContext(), WidgetCalendar2.class);
		this.updateWidget(getApplicationContext(), WidgetPraytime.class);
		this.updateWidget(getApplicationContext(), WidgetDaily.class);
	}

	/**
	 * Binding is not offered, so the service is used only through started intents.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			// An intent without an action does nothing.
			if (intent.getAction() != null) {
				this.action_exist = false;
				initExtras();
				action = intent.getAction();
				if (action != null && action.equals(extraActionWidgetAll)) {
					this.updateAllWidgets();
					this.action_exist = true;
				} else if (action != null && action.equals(extraActionWidgetCalendar1)) {
					this.updateWidget(getApplicationContext(), WidgetCalendar1.class);
					this.action_exist = true;
				} else if (action != null && action.equals(extraActionWidgetCalendar2)) {
					this.updateWidget(getApplicationContext(), WidgetCalendar2.class);
					this.action_exist = true;
				} else if (action != null && action.equals(extraActionWidgetPraytime)) {
					this.updateWidget(getApplicationContext(), WidgetPraytime.class);
					this.action_exist = true;
				} else if (action != null && action.equals(extraActionWidgetDaily)) {
					this.updateWidget(getApplicationContext(), WidgetDaily.class);
					this.action_exist = true;
				} else if (action != null && action.equals(extraActionMidnight)) {
					this.refreshDailyAlarms();
					this.updateAllWidgets();
					this.action_exist = true;
				} else if (action != null && action.equals(extraActionDaily)) {
					this.refreshDailyAlarms();
					this.action_exist = true;
				} else if (action != null && action.equals(extraActionBootCompleted)) {
					// After a reboot, the repeating midnight alarm is registered again before
					// today's alarms are rebuilt.
					new AlarmScheduler(getApplicationContext()).createDailyAlarm();
					this.refreshDailyAlarms();
					this.updateAllWidgets();
					this.action_exist = true;
				} else if (action != null && action.equals(extraActionPraytime)) {
					this.updatePraytime();
					this.action_exist = true;
				} else if (action != null && action.equals(extraActionAgenda)) {
					this.updateAgenda();
					this.action_exist = true;
				}
				if (this.action_exist) {
					Bundle extras = intent.getExtras();
					if (extras != null) {
						// getInt returns 0 when the extra is missing, so only intents that
						// CalendarReceiver marked with 1 release a wake lock.
						receiver_app = extras.getInt(extra_receiver);
					} else {
						receiver_app = 0;
					}
					if (receiver_app == 1) {
						// Releases the wake lock that startWakefulService took for this intent;
						// without this call the lock stays held.
						CalendarReceiver.completeWakefulIntent(intent);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
