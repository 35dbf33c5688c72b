/*
 * Converts between proleptic Gregorian dates and Julian day numbers using integer arithmetic only.
 * It also does calendar-field arithmetic through java.util.Calendar and reads the device's UTC
 * offset. Every date it returns is built by format as zero-padded text.
 */
package app.calendar.date;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date arithmetic on "yyyy-MM-dd" strings (month 1-based) and the device time-zone offset. The
 * Julian day number helpers are shared by the calendar converters.
 */
public class DateFormatter {

    /**
     * Adds amount years ("y"), months ("m") or days (any other field) to ymd.
     */
    public String addDate(String field, int amount, String ymd) {
        String parts[] = ymd.split("-");
        Calendar calendar = Calendar.getInstance();
        // clear() resets the current time and fields, so only the date set below counts. Adding a
        // month to 31 January lands on the last day of February, not in March.
        calendar.clear();
        calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        calendar.add(field.equals("y") ? Calendar.YEAR : field.equals("m") ? Calendar.MONTH : Calendar.DATE, amount);
        return format(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
    }

    /**
     * The device's current offset from UTC in hours, daylight saving included (7.0, 5.5, 5.75).
     */
    public double getDefaultTimezone() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0;
    }

    public double getTimezoneOffset() {
        return getDefaultTimezone();
    }

    /**
     * Julian day number of a proleptic Gregorian date; 2000-01-01 is 2451545.
     */
    public static int toJdn(int year, int month, int day) {
        // Shifts the year to start in March, so the leap day comes at its end; a is 1 for January
        // and February. For 2000-01-01, a is 1, y is 6799 and m is 10.
        int a = (14 - month) / 12, y = year + 4800 - a, m = month + 12 * a - 3;
        return day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
    }

    public static int toJdn(String ymd) {
        String parts[] = ymd.split("-");
        return toJdn(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    /**
     * Inverse of toJdn, as "yyyy-MM-dd".
     */
    public static String fromJdn(int jdn) {
        // Runs the March-based steps backwards: b counts centuries, d years within the century, e
        // days into the year and m months from March. m / 10 is 1 for January and February, which
        // moves them into the next year.
        int a = jdn + 32044, b = (4 * a + 3) / 146097, c = a - 146097 * b / 4;
        int d = (4 * c + 3) / 1461, e = c - 1461 * d / 4, m = (5 * e + 2) / 153;
        return format(100 * b + d - 4800 + m / 10, m + 3 - 12 * (m / 10), e - (153 * m + 2) / 5 + 1);
    }

    /**
     * Zero-padded "yyyy-MM-dd" with ASCII digits whatever the device locale.
     */
    public static String format(int year, int month, int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
