/*
 * Converts Chinese lunar dates to Gregorian ones by computing them rather than looking them up in
 * tables: day finds the civil day of new moon k, sunLongitude gives the Sun's position at the
 * start of a civil day, and month11 combines the two to find the month that holds the winter
 * solstice. lunarToGregorian counts months forward from that month and skips the leap month; the
 * instance methods apply it to the year given at construction. deltaT and zone shift between TT,
 * UT and China time, so every day number here is a China-time civil day.
 */
package app.calendar.local;

import android.content.Context;
import app.calendar.date.DateFormatter;

/**
 * The Chinese year that starts in a Gregorian year, and the Gregorian dates of Chinese lunar
 * days. Months start on the day (China time: UTC+8, Beijing mean time before 1929) of the new
 * moon; month 11 holds the winter solstice, and when 13 months lie between two months 11 the
 * first of them without a major solar term (zhongqi) is the leap month. New moons and solar longitudes follow Meeus, Astronomical
 * Algorithms, chapters 49 and 25.
 */
public class ChineseCalendar {

    private static final String ANIMALS[] = {"Rat", "Ox", "Tiger", "Rabbit", "Dragon", "Snake", "Horse",
            "Goat", "Monkey", "Rooster", "Dog", "Pig"};
    private static final String ELEMENTS[] = {"Wood", "Fire", "Earth", "Metal", "Water"};
    /** Periodic terms of the true new moon: coefficient, power of E, multiples of M, M' and F. */
    private static final double NEW_MOON[][] = {{-0.40720, 0, 0, 1, 0}, {0.17241, 1, 1, 0, 0},
            {0.01608, 0, 0, 2, 0}, {0.01039, 0, 0, 0, 2}, {0.00739, 1, -1, 1, 0}, {-0.00514, 1, 1, 1, 0},
            {0.00208, 2, 2, 0, 0}, {-0.00111, 0, 0, 1, -2}, {-0.00057, 0, 0, 1, 2}, {0.00056, 1, 1, 2, 0},
            {-0.00042, 0, 0, 3, 0}, {0.00042, 1, 1, 0, 2}, {0.00038, 1, 1, 0, -2}, {-0.00024, 1, -1, 2, 0},
            {-0.00007, 0, 2, 1, 0}, {0.00004, 0, 0, 2, -2}, {0.00004, 0, 3, 0, 0}, {0.00003, 0, 1, 1, -2},
            {0.00003, 0, 0, 2, 2}, {-0.00003, 0, 1, 1, 2}, {0.00003, 0, -1, 1, 2}, {-0.00002, 0, -1, 1, -2},
            {-0.00002, 0, 1, 3, 0}, {0.00002, 0, 0, 4, 0}};
    /** Planetary arguments A1 to A14: constant, degrees per lunation, coefficient in days. */
    private static final double PLANETARY[][] = {{299.77, 0.107408, 0.000325}, {251.88, 0.016321, 0.000165},
            {251.83, 26.651886, 0.000164}, {349.42, 36.412478, 0.000126}, {84.66, 18.206239, 0.000110},
            {141.74, 53.303771, 0.000062}, {207.14, 2.453732, 0.000060}, {154.84, 7.306860, 0.000056},
            {34.52, 27.261239, 0.000047}, {207.19, 0.121824, 0.000042}, {291.34, 1.844379, 0.000040},
            {161.72, 24.198154, 0.000037}, {239.56, 25.513099, 0.000035}, {331.55, 3.592518, 0.000023}};

    private int year;

    public ChineseCalendar(Context context, int year) {
        this.year = year;
    }

    /**
     * Chinese New Year in this Gregorian year, "yyyy-MM-dd".
     */
    public String getStartDate() {
        return lunarToGregorian(year, 1, 1);
    }

    public String getAnimalName() {
        // A 12-year cycle with an offset of 8: 2020 gives 2028 % 12 = 0, Rat.
        return ANIMALS[(year + 8) % 12];
    }

    public String getElementName() {
        // (year + 6) % 10 is the stem, and dividing it by 2 gives each element two years in a row:
        // 2020 gives 6 / 2 = 3, Metal.
        return ELEMENTS[(year + 6) % 10 / 2];
    }

    /**
     * Gregorian date "yyyy-MM-dd" of day lunarDay of the (not leap) month lunarMonth, 1 to 12, of the
     * Chinese year that starts in gregorianYear; months 11 and 12 fall in December or the next January.
     */
    public static String lunarToGregorian(int gregorianYear, int lunarMonth, int lunarDay) {
        // Months 11 and 12 hang on this year's solstice and months 1 to 10 on the previous year's,
        // so the walk always starts at the nearest earlier month 11.
        int solsticeYear = lunarMonth >= 11 ? gregorianYear : gregorianYear - 1;
        int k = month11(solsticeYear), end = month11(solsticeYear + 1), month = 11;
        // Thirteen lunations between two months 11 mean one month is leap; end serves only this
        // test.
        boolean leapYear = end - k == 13, leapSeen = false;
        // lunarMonth must be 1 to 12; any other value never matches, and the loop does not end.
        while (month != lunarMonth) {
            k++;
            // When month k starts and the next month starts with the Sun in the same 30-degree
            // sector, month k has no zhongqi. The first such month is skipped by an extra k++
            // without moving the month number on, and leapSeen stops a second skip.
            if (leapYear && !leapSeen && (int) (sunLongitude(day(k)) / 30) == (int) (sunLongitude(day(k + 1)) / 30)) {
                leapSeen = true;
                k++;
            }
            month = month % 12 + 1;
        }
        // No check against the month's length, so a lunarDay past the end runs into the next
        // month.
        return DateFormatter.fromJdn(day(k) + lunarDay - 1);
    }

    /** Lunation number (0 at the new moon of 6 January 2000) of the month holding the winter solstice. */
    private static int month11(int year) {
        // The first guess is the lunation count from new moon 0 to day 22 of month 12, minus one.
        // This puts new moon k+1 no later than the solstice month, so the loop below only has to
        // step forward.
        int k = (int) Math.floor((DateFormatter.toJdn(year, 12, 22) - 2451550.1) / 29.530588861) - 1;
        // If new moon k+1 begins its day with the longitude below 270, that month still reaches
        // the solstice, so k moves on. The loop stops once k+1 starts after the solstice, which
        // leaves k as the month holding it.
        while (sunLongitude(day(k + 1)) < 270) {
            k++;
        }
        return k;
    }

    /** Day number, China time, of new moon k. */
    private static int day(int k) {
        double t = k / 1236.85, e = 1 - 0.002516 * t - 0.0000074 * t * t;
        double m = Math.toRadians(2.5534 + 29.10535670 * k - 0.0000014 * t * t);
        double mp = Math.toRadians(201.5643 + 385.81693528 * k + 0.0107582 * t * t);
        double f = Math.toRadians(160.7108 + 390.67050284 * k - 0.0016118 * t * t);
        double jde = 2451550.09766 + 29.530588861 * k + 0.00015437 * t * t
                - 0.00017 * Math.sin(Math.toRadians(124.7746 - 1.56375588 * k));
        for (double term[] : NEW_MOON) {
            jde += term[0] * Math.pow(e, term[1]) * Math.sin(term[2] * m + term[3] * mp + term[4] * f);
        }
        for (double term[] : PLANETARY) {
            jde += term[2] * Math.sin(Math.toRadians(term[0] + term[1] * k));
        }
        // Subtracting deltaT gives UT and adding zone gives China time; adding 0.5 and flooring
        // turns the noon-based Julian date into the civil day number.
        return (int) Math.floor(jde - deltaT(jde) + zone(jde) + 0.5);
    }

    /** Apparent solar longitude in degrees, 0 to 360, at the start of day jdn, China time. */
    private static double sunLongitude(int jdn) {
        // jdn - 0.5 is midnight UT of that day. Subtracting zone gives China midnight expressed in
        // UT, and adding deltaT gives TT for the century count t.
        double jd = jdn - 0.5 - zone(jdn), t = (jd + deltaT(jd) - 2451545) / 36525;
        double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
        double lambda = 280.46646 + 36000.76983 * t + 0.0003032 * t * t + c - 0.00569
                - 0.00478 * Math.sin(Math.toRadians(125.04 - 1934.136 * t));
        // Java's % keeps the sign, so adding 360 before the second % maps -10 to 350.
        return (lambda % 360 + 360) % 360;
    }

    /** Offset of China time from UT in days. */
    private static double zone(double jd) {
        // Days before the cutoff use the mean-time offset described in the class comment; later
        // days use exactly 8 hours.
        return jd < 2425612.5 ? 116.4 / 360 : 8 / 24.0;
    }

    /** TT - UT in days, a linear fit good to about a minute from 1900 to 2100. */
    private static double deltaT(double jd) {
        return (64 + 0.7 * (jd - 2451545) / 365.25) / 86400;
    }
}
