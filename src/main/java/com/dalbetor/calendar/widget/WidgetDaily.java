/*
 * The title is today's weekday name. Then each info item gets one row pairing its caption with
 * today's date, converted and formatted for that calendar.
 */
package com.dalbetor.calendar.widget;

import android.content.Context;
import android.widget.RemoteViews;

import com.dalbetor.calendar.model.CalendarItem;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.hijri.calendar.R;

import java.util.ArrayList;

/**
 * Today's day name and its date in each of the five calendars.
 */
public class WidgetDaily extends CalendarWidget {
	public WidgetDaily() {
		super(3, R.layout.widget_daily, R.string.extra_action_widget_daily);
	}

	@Override
	void fill(Context context, CalendarSettings settings, RemoteViews views) {
		String today = settings.getTodayDate();
		views.setTextViewText(R.id.widget_title, settings.getMasehiDayMedium()[settings.getDayOfWeek(today) - 1]);
		ArrayList captions = settings.buildInfoItems();
		for (int i = 0; i < captions.size(); i++) {
			// i is both the caption's position and the calendar index, so buildInfoItems must list
			// its captions in calendar index order.
			String date = settings.formatDate(settings.toCalendarDate(i, today), i);
			addRow(context, settings, views, new String[] {((CalendarItem) captions.get(i)).getTitle(), date}, -1);
		}
	}
}
