/*
 * Reads today's times from a freshly loaded AlarmScheduler and lays them out as one row of five
 * name-and-time cells. The first time still ahead of the current clock gets the circle.
 */
package com.dalbetor.calendar.widget;

import android.content.Context;
import android.widget.RemoteViews;

import com.dalbetor.calendar.service.AlarmScheduler;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.hijri.calendar.R;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

/**
 * Today's five prayer times as AlarmScheduler computes them; the next one is circled.
 */
public class WidgetPraytime extends CalendarWidget {
	private static final String[] KEYS = {"SHUBUH", "DHUHUR", "ASHAR", "MAGHRIB", "ISYA"};

	public WidgetPraytime() {
		super(4, R.layout.widget_praytime, R.string.extra_action_widget_praytime);
	}

	@Override
	void fill(Context context, CalendarSettings settings, RemoteViews views) {
		views.setTextViewText(R.id.widget_title, settings.formatDate(settings.getTodayDate(), 0));
		AlarmScheduler scheduler = new AlarmScheduler(context);
		scheduler.loadSettings();
		Map praytimes = scheduler.getPraytimes();
		// The names are read by the same i as KEYS, so the array must follow the KEYS order.
		String[] names = context.getResources().getStringArray(R.array.praytimes);
		// Locale.US keeps the digits ASCII, so the plain string comparison below lines up with the
		// scheduler's times.
		String now = new SimpleDateFormat("HH:mm:ss", Locale.US).format(settings.getNow().getTime());
		String[] cells = new String[5];
		int next = -1;
		for (int i = 0; i < 5; i++) {
			String time = (String) praytimes.get(KEYS[i]);
			cells[i] = names[i] + "\n" + time.substring(0, 5);
			// Zero-padded HH:mm:ss strings sort like times. At 13:05:00, Ashar at 15:26:59 is the
			// first later time, so it is circled. Once Isya has passed, next stays -1 and nothing
			// is circled.
			if (next == -1 && time.compareTo(now) > 0) {
				next = i;
			}
		}
		addRow(context, settings, views, cells, next);
	}
}
