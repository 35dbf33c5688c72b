/*
 * Resets the date calculator whenever a calendar type is picked, setting both the first and the
 * last date to today's date in that calendar. It converts today through settings.toCalendarDate
 * and splits the result into year, month and day. It then rebuilds the month, year and day
 * spinners for both dates with fresh adapters, marks the chosen type in the type spinner's
 * adapter, and ends by calling computeDifference. All state lives in DateCalcActivity's
 * package-private fields, which this listener only writes. The activity's settings and spinners
 * must therefore be set up before the first selection event arrives.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.adapter.CalendarSpinnerAdapter;
import com.dalbetor.calendar.model.CalendarItem;

class DateCalcSpinnerListener implements AdapterView.OnItemSelectedListener {

    final DateCalcActivity activity;

    DateCalcSpinnerListener(DateCalcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent
                             , View view, int position, long id) {
        String[] today;
        int year, month, day;

        // The spinner position is used directly as the calendar type, so the order of the type
        // spinner's items must match the type codes that settings expects.
        activity.calendarType = position;
        // The string is split on dashes as year, month, day; for example "1445-09-12" gives year
        // 1445, month 9, day 12, and a non-numeric part makes parseInt throw
        // NumberFormatException.
        today = activity.settings.toCalendarDate(activity.calendarType
                , activity.settings.getTodayDate()).split("-");
        month = Integer.parseInt(today[1]);
        year = Integer.parseInt(today[0]);
        day = Integer.parseInt(today[2]);
        activity.firstMonth = month; activity.firstYear = year;
        activity.firstDay = day;
        activity.lastMonth = month; activity.lastYear = year;
        activity.lastDay = day;
        // Zero-padded; for example, year 2024, month 3, day 7 gives "2024-03-07". Set before the
        // spinners below, whose listeners may compute the difference at once.
        activity.rawFirstDate = String.valueOf(activity.firstYear) + "-" + String.format("%02d", activity.firstMonth)
                + "-" + String.format("%02d", activity.firstDay);
        activity.rawLastDate = String.valueOf(activity.lastYear) + "-" + String.format("%02d", activity.lastMonth)
                + "-" + String.format("%02d", activity.lastDay);

        activity.firstMonthList = activity.settings.getMonthItems(activity.calendarType);
        activity.firstYearList = activity.settings.buildRangeItems(year, 85);
        activity.lastMonthList = activity.settings.getMonthItems(activity.calendarType);
        activity.lastYearList = activity.settings.buildRangeItems(year, 85);
        // Looks for the position of today's year in the list; if no item has that id,
        // firstYearIndex keeps whatever value it held before.
        for (int i=0; i <activity.firstYearList.size(); i++) {
            if (((CalendarItem) activity.firstYearList.get(i)).getId() == year) {
                activity.firstYearIndex = i;
                break;
            }
        }

        for (int i=0; i <activity.lastYearList.size(); i++) {
            if (((CalendarItem) activity.lastYearList.get(i)).getId() == year) {
                activity.lastYearIndex = i;
                break;
            }
        }
        // Months are 1-based and list positions 0-based, so month 3 selects position 2.
        activity.firstMonthIndex = month - 1;
        activity.firstMonthAdapter = new CalendarSpinnerAdapter(activity.activity.getApplicationContext()
                , activity.firstMonthList, activity.firstMonthIndex);
        // setSelection comes after setAdapter because the new adapter replaces the items the
        // position refers to.
        activity.firstMonthSpinner.setAdapter(activity.firstMonthAdapter);
        activity.firstMonthSpinner.setSelection(activity.firstMonthIndex);
        activity.firstMonthSpinner.invalidate();

        activity.lastMonthIndex = month - 1;
        activity.lastMonthAdapter = new CalendarSpinnerAdapter(activity.activity.getApplicationContext()
                , activity.lastMonthList, activity.firstMonthIndex);
        activity.lastMonthSpinner.setAdapter(activity.lastMonthAdapter);
        activity.lastMonthSpinner.setSelection(activity.lastMonthIndex);
        activity.lastMonthSpinner.invalidate();

        activity.firstYearAdapter = new CalendarSpinnerAdapter(activity.activity.getApplicationContext()
                , activity.firstYearList, activity.firstYearIndex);
        activity.firstYearSpinner.setAdapter(activity.firstYearAdapter);
        activity.firstYearSpinner.setSelection(activity.firstYearIndex);
        activity.firstYearSpinner.invalidate();

        activity.lastYearAdapter = new CalendarSpinnerAdapter(activity.activity.getApplicationContext()
                , activity.lastYearList, activity.firstYearIndex);
        activity.lastYearSpinner.setAdapter(activity.lastYearAdapter);
        activity.lastYearSpinner.setSelection(activity.lastYearIndex);
        activity.lastYearSpinner.invalidate();

        // The type adapter tracks its own selected index, and notifyDataSetChanged makes the
        // spinner redraw its rows with the new choice.
        activity.calendarTypeAdapter.setSelectedIndex(position);
        activity.calendarTypeAdapter.notifyDataSetChanged();
        activity.calendarTypeSpinner.invalidate();

        // Month lengths depend on calendar type, year and month, so both are recomputed for the
        // new type.
        activity.firstMonthLength = activity.settings.getMonthLength (activity.calendarType
                , activity.firstYear, activity.firstMonth);
        activity.lastMonthLength = activity.settings.getMonthLength (activity.calendarType
                , activity.lastYear, activity.lastMonth);

        // Day 7 selects position 6 in the day list.
        activity.firstDayIndex = day - 1;
        activity.lastDayIndex = day - 1;
        activity.firstDayList = activity.settings.buildDayItems(activity.calendarType
                , activity.firstYear, activity.firstMonth);

        activity.firstDayAdapter = new CalendarSpinnerAdapter(activity.activity.getApplicationContext()
                , activity.firstDayList, activity.firstDayIndex);
        // The day adapter is given the index both in its constructor and through setSelectedIndex
        // before the spinner itself is set to that position.
        activity.firstDayAdapter.setSelectedIndex(activity.firstDayIndex);
        activity.firstDaySpinner.setAdapter(activity.firstDayAdapter);
        activity.firstDaySpinner.setSelection(activity.firstDayIndex);
        activity.firstDaySpinner.invalidate();

        activity.lastDayList = activity.settings.buildDayItems(activity.calendarType
                , activity.firstYear, activity.firstMonth);
        activity.lastDayAdapter = new CalendarSpinnerAdapter(activity.activity.getApplicationContext()
                , activity.lastDayList, activity.firstDayIndex);
        activity.lastDayAdapter.setSelectedIndex(activity.firstDayIndex);
        activity.lastDaySpinner.setAdapter(activity.lastDayAdapter);
        activity.lastDaySpinner.setSelection(activity.lastDayIndex);
        activity.lastDaySpinner.invalidate();

        // Runs last, once every first and last field has been reset, so it reads a consistent pair
        // of dates.
        activity.computeDifference();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
