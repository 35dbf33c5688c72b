package com.dalbetor.calendar.activity;

import app.calendar.date.PrayerTimeCalculator;

/**
 * Like the primary view, this is a calculator that only adds a reference to the activity.
 */
class SecondaryCalendarView extends PrayerTimeCalculator {
    final MainActivity owner;

    SecondaryCalendarView(MainActivity activity, int year, int month, int day, double latitude, double longitude,
            double altitude, double fajrAngle, double ishaAngle, double imsakOffset, double shubuhOffset,
            double dhuchaOffset, double dhuhurOffset, double asrOffset, double maghribOffset, double ishaOffset,
            int timezone, int calcMethod, int asrMethod, int highLatMethod, int hijriOffset, int adjustment) {
        // The 21 arguments go through unchanged and in order; neighbouring doubles could be
        // swapped without any compile error.
        super(year, month, day, latitude, longitude, altitude, fajrAngle, ishaAngle, imsakOffset, shubuhOffset,
                dhuchaOffset, dhuhurOffset, asrOffset, maghribOffset, ishaOffset, timezone, calcMethod, asrMethod,
                highLatMethod, hijriOffset, adjustment);
        owner = activity;
    }
}
