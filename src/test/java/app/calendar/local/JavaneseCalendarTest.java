/*
 * Checks JavaneseCalendar's conversions both ways between Javanese dates and yyyy-MM-dd strings,
 * its month lengths, and the names it derives for a day: pasaran, neptu, wuku and mongso.
 */
package app.calendar.local;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JavaneseCalendarTest {

    @Test
    public void convertsDatesAndCycles() {
        JavaneseCalendar calendar = new JavaneseCalendar();
        // Kurup Asapon starts on Selasa Pon 1 Sura Alip 1867 (also 1 Muharram 1355 tabular).
        assertEquals("1936-03-24", calendar.toGregorian(1867, 1, 1));
        assertEquals("1867-01-01", calendar.fromGregorian("1936-03-24"));
        assertEquals("Pon", calendar.getPasaran("1936-03-24"));
        assertEquals("Alip", calendar.getYearName(1867));
        // A round trip through toGregorian and then fromGregorian must give back the same Javanese
        // date.
        assertEquals("1958-01-01", calendar.fromGregorian(calendar.toGregorian(1958, 1, 1)));
        assertEquals(30, calendar.getMonthLength(1958, 1));
        assertEquals(29, calendar.getMonthLength(1958, 2));
        // Month 12 has 29 days in 1867 but 30 in 1868, so a month's length depends on the year as
        // well as the month.
        assertEquals(29, calendar.getMonthLength(1867, 12));
        assertEquals(30, calendar.getMonthLength(1868, 12));
        // 17 August 1945 was Jumat Legi; the pasaran then runs in a cycle of five days.
        String pasaran[] = {"Legi", "Pahing", "Pon", "Wage", "Kliwon", "Legi"};
        // Six days in a row from 17 August 1945 walk the five-day cycle, and the sixth wraps back
        // to Legi.
        for (int i = 0; i < pasaran.length; i++) {
            assertEquals(pasaran[i], calendar.getPasaran(String.format("1945-08-%02d", 17 + i)));
        }
        // getNeptu takes year, month, day and a last int, here 0; the text joins weekday and
        // pasaran with their sum, 6 + 5 = 11.
        assertEquals("Jumat Legi (6 + 5 = 11)", calendar.getNeptu(1945, 8, 17, 0));
        // Galungan 2024 fell on Buda Kliwon, 28 February.
        assertEquals("Galungan", calendar.getWuku("2024-02-28"));
        assertEquals("Kliwon", calendar.getPasaran("2024-02-28"));
        assertEquals("Kasa", calendar.getMongso("2024-06-22"));
    }
}
