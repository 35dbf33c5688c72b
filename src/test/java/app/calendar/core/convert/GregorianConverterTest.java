/*
 * Checks fixed Hijri–Gregorian pairs around Ramadan and Shawwal 1445, then round trips in both
 * directions: the first of each 2024 Gregorian month goes to Hijri and back, and the first of each
 * 1445 Hijri month goes to Gregorian and back.
 */
package app.calendar.core.convert;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GregorianConverterTest {

    @Test
    public void convertsBothWays() {
        GregorianConverter converter = new GregorianConverter();
        // Umm al-Qura and the tabular calendar agree on Ramadan 1445 and Eid al-Fitr 2024.
        assertEquals("2024-03-11", converter.toGregorian(1445, 9, 1));
        assertEquals("2024-04-10", converter.toGregorian(1445, 10, 1));
        // The day before 1 Shawwal is 30 Ramadan, so the month from 11 March to 9 April 2024 has
        // 30 days.
        assertEquals("1445-09-30", converter.convertDate("2024-04-09"));
        for (int month = 1; month <= 12; month++) {
            String gregorian = String.format("2024-%02d-01", month);
            String parts[] = converter.convertDate(gregorian).split("-");
            assertEquals(gregorian, converter.toGregorian(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])));
            String hijri = String.format("1445-%02d-01", month);
            parts = converter.toGregorian(1445, month, 1).split("-");
            assertEquals(hijri, converter.fromGregorian(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])));
        }
    }
}
