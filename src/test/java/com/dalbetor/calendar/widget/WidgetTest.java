/*
 * Creates one widget of each of the four providers through ShadowAppWidgetManager and reads the
 * cells of each rendered view. The two month grids, the daily view and the prayer time view are
 * each checked against today's date, formatted in Locale.US. A CalendarService is then built and
 * its intent handler run with the all-widgets action. That must broadcast one APPWIDGET_UPDATE to
 * each provider, carrying only that provider's widget id.
 */
package com.dalbetor.calendar.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbetor.calendar.service.CalendarService;
import com.dalbetor.hijri.calendar.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    // the cells (widget_cell) of a widget, row by row
    private static void cells(View view, List<TextView> out) {
        // Depth-first, in child order, so the list follows layout order. A cell's own children are
        // not searched.
        if (view.getId() == R.id.txtCell) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) cells(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static List<String> texts(List<TextView> cells) {
        List<String> texts = new ArrayList<>();
        for (TextView cell : cells) texts.add(cell.getText().toString());
        return texts;
    }

    @Test
    public void eachWidgetShowsTodayAndCalendarServiceUpdatesThemAll() {
        Application context = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        Class[] types = {WidgetCalendar1.class, WidgetCalendar2.class, WidgetDaily.class, WidgetPraytime.class};
        int[] layouts = {R.layout.widget_calendar_1, R.layout.widget_calendar_2, R.layout.widget_daily, R.layout.widget_praytime};
        Date now = new Date();
        String day = new SimpleDateFormat("d", Locale.US).format(now);
        String date = new SimpleDateFormat("d MMMM yyyy", Locale.US).format(now);
        int[] ids = new int[4];
        for (int i = 0; i < 4; i++) {
            ids[i] = widgets.createWidget(types[i], layouts[i]);
            View view = widgets.getViewFor(ids[i]);
            String title = ((TextView) view.findViewById(R.id.widget_title)).getText().toString();
            List<TextView> cells = new ArrayList<>();
            cells(view, cells);
            List<String> texts = texts(cells);
            if (i < 2) {
                // the month grid: day names, then whole weeks; today alone is circled
                assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.US).format(now), title);
                // The grid starts with day names from Sunday and holds whole weeks, so the cell
                // count divides by 7.
                assertEquals("Sun", texts.get(0));
                assertEquals(0, texts.size() % 7);
                int circled = 0;
                for (TextView cell : cells) {
                    // Only the circled cell has a background.
                    if (cell.getBackground() != null) {
                        circled++;
                        String text = cell.getText().toString();
                        // In the first layout a cell holds the day and then a second line after a
                        // newline; only the part before the newline is compared.
                        assertEquals(day, i == 0 ? text.substring(0, text.indexOf('\n')) : text);
                    }
                }
                assertEquals(1, circled);
            } else if (i == 2) {
                assertEquals(new SimpleDateFormat("EEE", Locale.US).format(now), title);
                // Ten cells, of which the first three are a label, the Gregorian date and a second
                // label.
                assertEquals(10, texts.size());
                assertEquals("Gregorian", texts.get(0));
                assertEquals(date, texts.get(1));
                assertEquals("Hijri", texts.get(2));
            } else {
                assertEquals(date, title);
                assertEquals(5, texts.size());
                // Each prayer cell is its name, a newline and HH:mm.
                assertTrue(texts.get(0), texts.get(0).matches("Fajr\n\\d\\d:\\d\\d"));
                assertTrue(texts.get(4), texts.get(4).matches("Isha\n\\d\\d:\\d\\d"));
            }
        }

        CalendarService service = Robolectric.buildService(CalendarService.class).create().get();
        Intent all = new Intent(context.getString(R.string.extra_action_widget_all));
        // onHandleIntent is called by reflection with the all-widgets action.
        ReflectionHelpers.callInstanceMethod(service, "onHandleIntent", ClassParameter.from(Intent.class, all));
        List<Intent> sent = shadowOf(context).getBroadcastIntents();
        for (int i = 0; i < 4; i++) {
            Intent update = null;
            for (Intent intent : sent) {
                // Keeps the last broadcast whose component is this provider.
                if (intent.getComponent().getClassName().equals(types[i].getName())) update = intent;
            }
            assertNotNull(types[i].getSimpleName(), update);
            assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
            assertArrayEquals(new int[] {ids[i]}, update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
        }
    }
}
