/*
 * Base for the widget providers: each subclass passes its index, layout and action string
 * resource, and implements fill. onUpdate builds one RemoteViews with the themed background and
 * the tap action, lets fill add the title and rows, then pushes the same views to every id of that
 * provider at once.
 */
package com.dalbetor.calendar.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.dalbetor.calendar.service.CalendarReceiver;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.hijri.calendar.R;

/**
 * What the four widgets share: the WidgetTheme<n> shape, a tap that asks CalendarReceiver to redraw
 * the widget, and rows of cells added to linWidget.
 */
abstract class CalendarWidget extends AppWidgetProvider {
	final int widgetIndex;

	final int layout;

	final int action;

	/**
	 * action is a string resource id whose text becomes the broadcast action, so each widget kind
	 * sends its own refresh request to CalendarReceiver.
	 */
	CalendarWidget(int widgetIndex, int layout, int action) {
		this.widgetIndex = widgetIndex;
		this.layout = layout;
		this.action = action;
	}

	/** Sets widget_title and adds the rows. */
	abstract void fill(Context context, CalendarSettings settings, RemoteViews views);

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		CalendarSettings settings = new CalendarSettings(context);
		RemoteViews views = new RemoteViews(context.getPackageName(), layout);
		views.setInt(R.id.widget_root, "setBackgroundResource", settings.getShapeDrawable(widgetIndex));
		Intent refresh = new Intent(context, CalendarReceiver.class);
		refresh.setAction(context.getString(action));
		// The request code widgetIndex keeps each widget kind's PendingIntent apart.
		// FLAG_UPDATE_CURRENT reuses an existing one with fresh extras, and FLAG_IMMUTABLE is
		// required for PendingIntents on recent Android versions.
		views.setOnClickPendingIntent(R.id.widget_root, PendingIntent.getBroadcast(context, widgetIndex, refresh,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		fill(context, settings, views);
		appWidgetManager.updateAppWidget(appWidgetIds, views);
	}

	/** Adds one row of cells; the cell at marked (or none for -1) gets the theme circle. */
	void addRow(Context context, CalendarSettings settings, RemoteViews views, String[] cells, int marked) {
		RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget_row);
		for (int i = 0; i < cells.length; i++) {
			RemoteViews cell = new RemoteViews(context.getPackageName(), R.layout.widget_cell);
			cell.setTextViewText(R.id.txtCell, cells[i]);
			// A marked value outside 0 to cells.length - 1, such as -1, circles nothing in this
			// row.
			if (i == marked) {
				cell.setInt(R.id.txtCell, "setBackgroundResource", settings.getCircleDrawable(widgetIndex));
			}
			row.addView(R.id.linRow, cell);
		}
		views.addView(R.id.linWidget, row);
	}
}
