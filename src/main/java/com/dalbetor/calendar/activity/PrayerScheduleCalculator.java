/*
 * Builds a PrayerTimeCalculator for one date and place from the activity's settings, and keeps a
 * reference to the MainActivity that made it. All the calculation lives in the superclass.
 */
package com.dalbetor.calendar.activity;

import app.calendar.date.PrayerTimeCalculator;

/**
 * Ties a PrayerTimeCalculator to the activity without overriding any of its behaviour.
 */
class PrayerScheduleCalculator extends PrayerTimeCalculator {
    /**
     * Held for the calculator's whole lifetime, so the activity stays reachable for as long as
     * this object is.
     */
    final MainActivity owner;

    PrayerScheduleCalculator(MainActivity activity, int year, int month, int day, double latitude, double longitude,
            double timezone, double elevation, double fajrAngle, double sunriseMinutes, double dhuhaAngle,
            double ihtiyatMinutes, double dhuhurMinutes, double asrShadow, double ishaAngle, double imsakMinutes,
            int unused, int addShubuh, int addDhuhur, int addAshar, int addMaghrib, int addIsya) {
        // All 21 arguments pass through in superclass order; many share a type, so a swapped pair
        // would still compile.
        super(year, month, day, latitude, longitude, timezone, elevation, fajrAngle, sunriseMinutes, dhuhaAngle,
                ihtiyatMinutes, dhuhurMinutes, asrShadow, ishaAngle, imsakMinutes, unused, addShubuh, addDhuhur,
                addAshar, addMaghrib, addIsya);
        owner = activity;
    }
}
