/*
 * Receives the app's own broadcast actions, such as the midnight alarm set by AlarmScheduler, and
 * hands each recognized one to CalendarService through startWakefulService, which holds a wake
 * lock until the service releases it. The action is copied onto the service intent, and the
 * receiver extra set to 1 tells CalendarService that a wake lock is held for it.
 */
package com.dalbetor.calendar.service;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.dalbetor.hijri.calendar.R;

public class CalendarReceiver extends WakefulBroadcastReceiver {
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
	 * Gate for forwarding; it starts false and is set by a matching action.
	 */
	private boolean action_exist = false;

	private int receiver_app = 0;

	/**
	 * Loads the action strings from resources on each call, since a Context is only available
	 * inside onReceive.
	 */
	private void initExtras(Context context) {
		extraActionWidgetAll = context.getString(R.string.extra_action_widget_all);
		extraActionMidnight = context.getString(R.string.extra_action_midnight);
		extraActionDaily = context.getString(R.string.extra_action_daily);
		extraActionPraytime = context.getString(R.string.extra_action_praytime);
		extraActionAgenda = context.getString(R.string.extra_action_agenda);
		extraActionBootCompleted = context.getString(R.string.extra_action_boot_completed);
		extraActionWidgetCalendar1 = context.getString(R.string.extra_action_widget_calendar_1);
		extraActionWidgetCalendar2 = context.getString(R.string.extra_action_widget_calendar_2);
		extraActionWidgetPraytime = context.getString(R.string.extra_action_widget_praytime);
		extraActionWidgetDaily = context.getString(R.string.extra_action_widget_daily);
		extra_receiver = context.getString(R.string.extra_receiver);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			this.initExtras(context);
			this.action = intent.getAction();
			// Actions are compared by string value; a null action matches none of these branches.
			if (this.action != null && this.action.equals(extraActionWidgetAll)) {
				this.action_exist = true;
			} else if (this.action != null && this.action.equals(extraActionWidgetCalendar1)) {
				this.action_exist = true;
			} else if (this.action != null && this.action.equals(extraActionWidgetCalendar2)) {
				this.action_exist = true;
			} else if (this.action != null && this.action.equals(extraActionWidgetPraytime)) {
				this.action_exist = true;
			} else if (this.action != null && this.action.equals(extraActionWidgetDaily)) {
				this.action_exist = true;
			} else if (this.action != null && this.action.equals(extraActionMidnight)) {
				this.action_exist = true;
			} else if (this.action != null && this.action.equals(extraActionDaily)) {
				this.action_exist = true;
			} else if (this.action != null && this.action.equals(extraActionBootCompleted)) {
				this.action_exist = true;
			} else if (this.action != null && this.action.equals(extraActionPraytime)) {
				this.action_exist = true;
			} else if (this.action != null && this.action.equals(extraActionAgenda)) {
				this.action_exist = true;
			}
			if (this.action_exist) {
				// 1 marks the intent as coming through this wakeful path, and CalendarService
				// calls completeWakefulIntent only when it sees that mark.
				this.receiver_app = 1;
				Intent serviceIntent = new Intent(context, CalendarService.class);
				serviceIntent.putExtra(extra_receiver, this.receiver_app);
				serviceIntent.setAction(action);
				// startWakefulService acquires a wake lock tied to this intent, so the device
				// stays awake until CalendarService completes it.
				CalendarReceiver.startWakefulService(context, serviceIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
