/*
 * Checks ChineseCalendar against known dates: the Gregorian start of a lunar year with its animal
 * and element, and lunarToGregorian for dates after a leap month.
 */
package app.calendar.local;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ChineseCalendarTest {

    @Test
    public void findsNewYearAndFestivals() {
        // The constructor is given null and a Gregorian year; getStartDate gives that year's lunar
        // new year as yyyy-MM-dd.
        ChineseCalendar calendar = new ChineseCalendar(null, 2024);
        assertEquals("2024-02-10", calendar.getStartDate());
        assertEquals("Dragon Wood", calendar.getAnimalName() + " " + calendar.getElementName());
        calendar = new ChineseCalendar(null, 2023);
        assertEquals("2023-01-22", calendar.getStartDate());
        assertEquals("Rabbit", calendar.getAnimalName());
        assertEquals("Tiger", new ChineseCalendar(null, 2022).getAnimalName());
        assertEquals("2024-09-17", ChineseCalendar.lunarToGregorian(2024, 8, 15));
        // 2020 has a leap fourth month, 2033 a leap eleventh month.
        assertEquals("2020-06-25", ChineseCalendar.lunarToGregorian(2020, 5, 5));
        // Month 12 of lunar year 2033 falls in January 2034, so the Gregorian year can run one
        // past the lunar year.
        assertEquals("2034-01-20", ChineseCalendar.lunarToGregorian(2033, 12, 1));
    }
}
