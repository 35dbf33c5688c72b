/*
 * toJdn places a Surya date by its Gregorian year and its start in March; fromGregorian reverses
 * this by first finding the Surya year and then scanning the month starts downward.
 */
package app.calendar.sunda;

import app.calendar.date.DateFormatter;

/**
 * Sunda Surya, the solar calendar, laid out as the Saka year of the Indian national calendar:
 * 1 Kasa on 22 March (21 March in a Gregorian leap year), year = Gregorian year - 78, Kasa 30 days
 * (31 in a leap year), Karo to Kanem 31 days, Kapitu to Hapit Kayu 30 days.
 * Gregorian dates are "yyyy-MM-dd", months 1-based.
 */
public class SuryaCalendar {

    private static final String MONTHS[] = {"Kasa", "Karo", "Katilu", "Kapat", "Kalima", "Kanem", "Kapitu",
            "Kawalu", "Kasalapan", "Kadasa", "Hapit Lemah", "Hapit Kayu"};

    private static int toJdn(int year, int month, int day) {
        int gYear = year + 78, kasa = gYear % 4 == 0 && (gYear % 100 != 0 || gYear % 400 == 0) ? 31 : 30;
        // Karo to Kanem add 31 days each and the later months 30, so Kapitu starts kasa + 155 days
        // in and the year totals kasa + 335, 365 or 366.
        int offset = month == 1 ? 0 : kasa + 31 * (Math.min(month, 7) - 2) + 30 * Math.max(0, month - 7);
        // 52 - kasa puts 1 Kasa on day 22 of March, or on day 21 in a leap year.
        return DateFormatter.toJdn(gYear, 3, 52 - kasa) + offset + day - 1;
    }

    public String fromGregorian(String date) {
        int jdn = DateFormatter.toJdn(date), year = Integer.parseInt(date.split("-")[0]) - 78;
        // A day before 1 Kasa still belongs to the previous Surya year.
        if (jdn < toJdn(year, 1, 1)) {
            year--;
        }
        int month = 12;
        // Stops at month 1 at the latest, because jdn is not before that month's start.
        while (toJdn(year, month, 1) > jdn) {
            month--;
        }
        return DateFormatter.format(year, month, jdn - toJdn(year, month, 1) + 1);
    }

    public String toSuryaDate(String date) {
        return fromGregorian(date);
    }

    public String toGregorian(int year, int month, int day) {
        return DateFormatter.fromJdn(toJdn(year, month, day));
    }

    public int getMonthLength(int year, int month) {
        return toJdn(year + month / 12, month % 12 + 1, 1) - toJdn(year, month, 1);
    }

    /**
     * Name of month 1 to 12.
     */
    public String getMonthName(int month) {
        return MONTHS[month - 1];
    }
}
