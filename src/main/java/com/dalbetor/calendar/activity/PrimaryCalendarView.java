package com.dalbetor.calendar.activity;

import app.calendar.date.PrayerTimeCalculator;

/**
 * Ties a PrayerTimeCalculator to the activity without overriding any of its behaviour.
 */
class PrimaryCalendarView extends PrayerTimeCalculator {
    final MainActivity owner;

    PrimaryCalendarView(MainActivity activity, int year, int month, int day, double latitude, double longitude,
            double altitude, double fajrAngle, double ishaAngle, double imsakOffset, double shubuhOffset,
            double dhuchaOffset, double dhuhurOffset, double asrOffset, double maghribOffset, double ishaOffset,
            int timezone, int calcMethod, int asrMethod, int highLatMethod, int hijriOffset, int adjustment) {
        // All 21 arguments pass through in superclass order; many share a type, so a swapped pair
        // would still compile.
        super(year, month, day, latitude, longitude, altitude, fajrAngle, ishaAngle, imsakOffset, shubuhOffset,
                dhuchaOffset, dhuhurOffset, asrOffset, maghribOffset, ishaOffset, timezone, calcMethod, asrMethod,
                highLatMethod, hijriOffset, adjustment);
        owner = activity;
    }
}
