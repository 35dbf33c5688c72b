/*
 * Checks the two Sundanese calendars, SundaCalendar (the candra one) and SuryaCalendar, by
 * converting both ways between their dates and yyyy-MM-dd strings and by reading month lengths and
 * a month name.
 */
package app.calendar.sunda;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SundaCalendarTest {

    @Test
    public void convertsCandraAndSurya() {
        SundaCalendar candra = new SundaCalendar();
        // Kartika 1958 is Jumadil Awal 1446, which starts on 3 November 2024.
        assertEquals("1958-01-01", candra.fromGregorian("2024-11-03"));
        assertEquals("1957-05-30", candra.toSundaDate(2024, 4, 9));
        // This is the inverse of the fromGregorian check above: day 1 of month 1 of 1958 maps back
        // to 3 November 2024.
        assertEquals("2024-11-03", candra.toGregorian(1958, 1, 1));
        assertEquals(30, candra.getMonthLength(1958, 1));
        assertEquals(29, candra.getMonthLength(1958, 2));
        // The Saka year 1946 starts on 21 March 2024, 1945 on 22 March 2023.
        SuryaCalendar surya = new SuryaCalendar();
        assertEquals("1946-01-01", surya.fromGregorian("2024-03-21"));
        // The day before the new year is still day 30 of month 12 of the previous year.
        assertEquals("1945-12-30", surya.fromGregorian("2024-03-20"));
        assertEquals("2023-03-22", surya.toGregorian(1945, 1, 1));
        // Month 1 has 31 days in 1946 but 30 in 1945, so the length depends on the year.
        assertEquals(31, surya.getMonthLength(1946, 1));
        assertEquals(30, surya.getMonthLength(1945, 1));
        assertEquals(30, surya.getMonthLength(1945, 12));
        assertEquals("Hapit Kayu", surya.getMonthName(12));
    }
}
