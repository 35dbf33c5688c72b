/*
 * Fills a month grid: a title with the month name and year, a header row of day names, then one
 * row per week. Each week row is built from the day number that falls in its first column.
 */
package com.dalbetor.calendar.widget;

import android.content.Context;
import android.widget.RemoteViews;

import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.hijri.calendar.R;

/**
 * This month's calendar, Sunday first, today circled; each day also shows its Hijri day.
 */
public class WidgetCalendar1 extends CalendarWidget {
	private final boolean showHijri;

	public WidgetCalendar1() {
		this(1, R.layout.widget_calendar_1, R.string.extra_action_widget_calendar_1, true);
	}

	WidgetCalendar1(int widgetIndex, int layout, int action, boolean showHijri) {
		super(widgetIndex, layout, action);
		this.showHijri = showHijri;
	}

	@Override
	void fill(Context context, CalendarSettings settings, RemoteViews views) {
		String[] today = settings.getTodayDate().split("-");
		int year = Integer.parseInt(today[0]);
		int month = Integer.parseInt(today[1]);
		int day = Integer.parseInt(today[2]);
		views.setTextViewText(R.id.widget_title, settings.getMasehiMonthLong()[month - 1] + " " + year);
		addRow(context, settings, views, settings.getMasehiDayMedium(), -1);
		String prefix = today[0] + "-" + today[1] + "-";
		int days = settings.getDaysInMonth(month, year);
		// Blank cells before day 1, which falls on column getDayOfWeek - 1.
		int first = settings.getDayOfWeek(prefix + "01") - 1;
		// start is the day number in column 0 and may be zero or negative. For example, day 1 on a
		// Wednesday gives first 3 and start -2, so the row shows three blanks, then days 1 to 4. A
		// 31-day month then has rows starting at 5, 12, 19 and 26, and the last row ends with one
		// blank after 31.
		for (int start = 1 - first; start <= days; start += 7) {
			String[] cells = new String[7];
			for (int i = 0; i < 7; i++) {
				int d = start + i;
				cells[i] = "";
				if (d >= 1 && d <= days) {
					cells[i] = String.valueOf(d);
					if (showHijri) {
						String hijri = settings.toHijriDate(prefix + String.format("%02d", d));
						// parseInt drops the leading zero of the Hijri day, so "01" shows as 1.
						cells[i] += "\n" + Integer.parseInt(hijri.split("-")[2]);
					}
				}
			}
			// day - start is today's column only in the row that holds today: today 10 in the row
			// starting at 5 gives column 5. Every other row gives a value outside 0 to 6.
			addRow(context, settings, views, cells, day - start);
		}
	}
}
