/*
 * Reuses WidgetCalendar1's grid with widget index 2, its own layout and action, and the Hijri day
 * line turned off.
 */
package com.dalbetor.calendar.widget;

import com.dalbetor.hijri.calendar.R;

/**
 * The compact month calendar: Gregorian days only.
 */
public class WidgetCalendar2 extends WidgetCalendar1 {
	public WidgetCalendar2() {
		super(2, R.layout.widget_calendar_2, R.string.extra_action_widget_calendar_2, false);
	}
}
