/*
 * Extends PrayerTimeCalculator with a final link to the MainActivity that created it and passes
 * every calculation argument to the superclass constructor.
 */
package com.dalbetor.calendar.activity;

import app.calendar.date.PrayerTimeCalculator;

/**
 * Like PrayerScheduleCalculator, this is a calculator that only adds a reference to the activity.
 */
class DailyPrayerCalculator extends PrayerTimeCalculator {
    /**
     * A strong reference, so the activity stays reachable for as long as this calculator is. It is
     * package-private, and the superclass never receives it.
     */
    final MainActivity owner;

    DailyPrayerCalculator(MainActivity activity, int year, int month, int day, double latitude, double longitude,
            double timezone, double elevation, double fajrAngle, double sunriseMinutes, double dhuhaAngle,
            double ihtiyatMinutes, double dhuhurMinutes, double asrShadow, double ishaAngle, double imsakMinutes,
            int unused, int addShubuh, int addDhuhur, int addAshar, int addMaghrib, int addIsya) {
        // The 21 arguments go through unchanged and in order; neighbouring doubles could be
        // swapped without any compile error.
        super(year, month, day, latitude, longitude, timezone, elevation, fajrAngle, sunriseMinutes, dhuhaAngle,
                ihtiyatMinutes, dhuhurMinutes, asrShadow, ishaAngle, imsakMinutes, unused, addShubuh, addDhuhur,
                addAshar, addMaghrib, addIsya);
        owner = activity;
    }
}
