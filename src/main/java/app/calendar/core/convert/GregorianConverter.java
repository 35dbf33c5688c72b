/*
 * Converts between Gregorian dates and tabular Hijri dates through Julian day numbers.
 * DateFormatter handles the Gregorian side and the private toJdn the Hijri side, and fromGregorian
 * inverts toJdn by settling the year, then the month, then the day.
 */
package app.calendar.core.convert;

import app.calendar.date.DateFormatter;

/**
 * Gregorian to Hijri and back by the tabular (arithmetical) Islamic calendar: months of 30 and 29
 * days alternately, Dhu al-Hijjah 30 days in years 2, 5, 7, 10, 13, 16, 18, 21, 24, 26 and 29 of
 * each 30-year cycle, and 1 Muharram 1 AH on Friday 16 July 622 (Julian), day number 1948440.
 * Dates are "yyyy-MM-dd", month 1-based.
 */
public class GregorianConverter {

    private static final int EPOCH = 1948440;

    /**
     * Turns a Hijri date into a day number. The term month / 2 adds a day for each 30-day month
     * already passed, and (3 + 11 * year) / 30 counts the leap days of earlier years, so 1-1-1
     * gives EPOCH.
     */
    private static int toJdn(int year, int month, int day) {
        return EPOCH - 1 + 354 * (year - 1) + (3 + 11 * year) / 30 + 29 * (month - 1) + month / 2 + day;
    }

    /**
     * Hijri date of a Gregorian date.
     */
    public String fromGregorian(int year, int month, int day) {
        int jdn = DateFormatter.toJdn(year, month, day);
        // Estimates the year from the days elapsed. For 2000-01-01 (2451545) this gives 1420, day
        // of year 259, month 9 and day 24.
        int hYear = (30 * (jdn - EPOCH) + 10646) / 10631;
        int dayOfYear = jdn - toJdn(hYear, 1, 1);
        int hMonth = Math.min(12, 2 * dayOfYear / 59 + 1);
        return DateFormatter.format(hYear, hMonth, jdn - toJdn(hYear, hMonth, 1) + 1);
    }

    /**
     * Gregorian date of a Hijri date.
     */
    public String toGregorian(int year, int month, int day) {
        return DateFormatter.fromJdn(toJdn(year, month, day));
    }

    /**
     * Hijri date of a Gregorian "yyyy-MM-dd".
     */
    public String convertDate(String date) {
        String parts[] = date.split("-");
        return fromGregorian(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }
}
