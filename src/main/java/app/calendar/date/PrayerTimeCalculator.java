/*
 * Computes one day's prayer times from the sun's position. calculate sets julianDay first, then
 * gets every time from sunTime, transit or asrTime, which read the declination and equation of
 * time through sun at a trial hour. Each rising or setting time comes from two rounds of
 * correcting an hour guess. calculate then adds the configured minute offsets, and format turns
 * the hours into clock text.
 */
package app.calendar.date;

import java.util.HashMap;
import java.util.Map;

/**
 * Prayer times of one day and place from the sun's position (low-precision solar coordinates,
 * about a minute). Each time is returned as "HH:mm:ss" local time under IMSAK, SHUBUH, TERBIT,
 * DHUHA, DHUHUR, ASHAR, MAGHRIB and ISYA.
 */
public class PrayerTimeCalculator {

    private final int year, month, day;
    private final double latitude, longitude, timezone;
    private final double elevation, fajrAngle, sunriseMinutes, dhuhaAngle, ihtiyatMinutes,
            dhuhurMinutes, asrShadow, ishaAngle, imsakMinutes;
    private final int addShubuh, addDhuhur, addAshar, addMaghrib, addIsya;
    /**
     * Written by calculate before any helper runs; sun reads it for every position.
     */
    private double julianDay;

    /**
     * Month is 1-12, timezone in hours, elevation in metres, angles in degrees below (fajr, isya)
     * or above (dhuha) the horizon; sunriseMinutes is taken off sunrise, dhuhurMinutes added to
     * the sun's transit, ihtiyatMinutes added to the other times, imsakMinutes taken off Subuh.
     * The int after imsakMinutes is not used. The last five are minutes added per prayer.
     */
    public PrayerTimeCalculator(int year, int month, int day, double latitude, double longitude,
            double timezone, double elevation, double fajrAngle, double sunriseMinutes,
            double dhuhaAngle, double ihtiyatMinutes, double dhuhurMinutes, double asrShadow,
            double ishaAngle, double imsakMinutes, int unused, int addShubuh, int addDhuhur,
            int addAshar, int addMaghrib, int addIsya) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timezone = timezone;
        this.elevation = elevation;
        this.fajrAngle = fajrAngle;
        this.sunriseMinutes = sunriseMinutes;
        this.dhuhaAngle = dhuhaAngle;
        this.ihtiyatMinutes = ihtiyatMinutes;
        this.dhuhurMinutes = dhuhurMinutes;
        this.asrShadow = asrShadow;
        this.ishaAngle = ishaAngle;
        this.imsakMinutes = imsakMinutes;
        this.addShubuh = addShubuh;
        this.addDhuhur = addDhuhur;
        this.addAshar = addAshar;
        this.addMaghrib = addMaghrib;
        this.addIsya = addIsya;
    }

    public Map calculate() {
        int y = year, m = month;
        // January and February count as months 13 and 14 of the previous year, as the day-count
        // formula requires.
        if (m <= 2) {
            y--;
            m += 12;
        }
        int a = y / 100;
        // Julian day at 0h UT of the date, shifted to local midnight of the longitude.
        julianDay = Math.floor(365.25 * (y + 4716)) + Math.floor(30.6001 * (m + 1)) + day
                + 2 - a + a / 4 - 1524.5 - longitude / 360;
        // Horizon angle for sunrise and sunset: 0.833° for refraction and the sun's radius, plus a
        // dip for height. For example, 100 m gives 1.18°, and a negative elevation counts as 0.
        double horizon = 0.833 + 0.0347 * Math.sqrt(Math.max(elevation, 0));
        double fajr = sunTime(fajrAngle, 5, true);
        double sunrise = sunTime(horizon, 6, true);
        // Negated because sunTime takes degrees below the horizon and dhuha is above it.
        double dhuha = sunTime(-dhuhaAngle, 7, true);
        double noon = transit(12);
        double asr = asrTime(15);
        double sunset = sunTime(horizon, 18, false);
        double isha = sunTime(ishaAngle, 19, false);

        Map times = new HashMap();
        // Imsak is taken from Subuh after Subuh's own adjustments, so it moves with them.
        double shubuh = fajr + (ihtiyatMinutes + addShubuh) / 60;
        times.put("IMSAK", format(shubuh - imsakMinutes / 60));
        times.put("SHUBUH", format(shubuh));
        times.put("TERBIT", format(sunrise - sunriseMinutes / 60));
        times.put("DHUHA", format(dhuha + ihtiyatMinutes / 60));
        times.put("DHUHUR", format(noon + (dhuhurMinutes + addDhuhur) / 60));
        times.put("ASHAR", format(asr + (ihtiyatMinutes + addAshar) / 60));
        times.put("MAGHRIB", format(sunset + (ihtiyatMinutes + addMaghrib) / 60));
        times.put("ISYA", format(isha + (ihtiyatMinutes + addIsya) / 60));
        return times;
    }

    // Declination (degrees) and equation of time (hours) at local hour h.
    private double[] sun(double h) {
        double d = julianDay + h / 24 - 2451545.0;
        double g = Math.toRadians(357.529 + 0.98560028 * d);
        double q = (280.459 + 0.98564736 * d) % 360;
        double l = Math.toRadians(q + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
        double e = Math.toRadians(23.439 - 0.00000036 * d);
        double ra = Math.toDegrees(Math.atan2(Math.cos(e) * Math.sin(l), Math.cos(l))) / 15;
        double eqt = q / 15 - ra;
        // Wraps the value into [-12, 12) hours, so 23.8 becomes -0.2 when the mean longitude and
        // right ascension straddle 0°.
        eqt = eqt - 24 * Math.floor(eqt / 24 + 0.5);
        return new double[] {Math.toDegrees(Math.asin(Math.sin(e) * Math.sin(l))), eqt};
    }

    // Local clock time of the sun's transit near local hour h.
    private double transit(double h) {
        // Solar noon on the clock: 12 minus the equation of time, shifted from the meridian to the
        // zone. Longitude 106.8 at timezone 7 gives 11.88 minus that equation.
        return 12 - sun(h)[1] + timezone - longitude / 15;
    }

    // Time the sun is angle degrees below the horizon (negative: above), before or after transit.
    private double sunTime(double angle, double guess, boolean morning) {
        double h = guess;
        // Runs two passes: the first uses the declination at the guessed hour, the second the
        // declination at the first estimate.
        for (int i = 0; i < 2; i++) {
            double decl = Math.toRadians(sun(h)[0]), lat = Math.toRadians(latitude);
            double cos = (-Math.sin(Math.toRadians(angle)) - Math.sin(decl) * Math.sin(lat))
                    / (Math.cos(decl) * Math.cos(lat));
            // The clamp keeps acos defined on days the sun never reaches the angle; the result is
            // then the transit itself or 12 hours from it.
            double t = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cos)))) / 15;
            h = transit(h) + (morning ? -t : t);
        }
        return h;
    }

    // Asr: an object's shadow equals asrShadow times its length plus its noon shadow.
    private double asrTime(double guess) {
        double decl = sun(guess)[0];
        // With asrShadow 1 and latitude equal to declination, the tangent term is 0 and the
        // altitude is atan(1) = 45°.
        double altitude = Math.toDegrees(Math.atan(1 / (asrShadow
                + Math.tan(Math.toRadians(Math.abs(latitude - decl))))));
        // Negated because the Asr altitude is above the horizon.
        return sunTime(-altitude, guess, false);
    }

    private String format(double hours) {
        // Rounds to whole seconds and wraps past midnight in either direction: 24.25 h gives
        // 00:15:00 and -0.5 h gives 23:30:00.
        long seconds = Math.round(hours * 3600) % 86400;
        if (seconds < 0) {
            seconds += 86400;
        }
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
