/*
 * Maps Gregorian dates to Sunda Candra dates by shifting the Hijri date that GregorianConverter
 * returns, and maps back by undoing the shift. Month lengths, pasaran and wuku reuse these
 * conversions or JavaneseCalendar.
 */
package app.calendar.sunda;

import app.calendar.core.convert.GregorianConverter;
import app.calendar.date.DateFormatter;
import app.calendar.local.JavaneseCalendar;

/**
 * Sunda Candra, the lunar calendar: the months of the tabular Hijri calendar (30 and 29 days, so
 * days 1-15 are suklapaksa and 16-30 kresnapaksa), with month 1 (Kartika) on Jumadil Awal and the
 * year 512 ahead of the Hijri year of its Kartika. Gregorian dates are "yyyy-MM-dd".
 */
public class SundaCalendar {

    private static final String PASARAN[] = {"Manis", "Pahing", "Pon", "Wage", "Kaliwon"};
    private static final String YEARS[] = {"Alif", "Ha", "Jim Awal", "Za", "Dal", "Ba", "Wau", "Jim Akhir"};
    private static final String WINDU[] = {"Adi", "Kuntara", "Sangara", "Sancaya"};

    public String fromGregorian(String date) {
        String parts[] = new GregorianConverter().convertDate(date).split("-");
        // Adding 8 turns Hijri month 5 into 13: month / 13 then raises the year to Hijri + 512,
        // and (13 - 1) % 12 + 1 gives Kartika. Hijri month 4 gives 12 with the year Hijri + 511.
        int month = Integer.parseInt(parts[1]) + 8, year = Integer.parseInt(parts[0]) + 511 + month / 13;
        return DateFormatter.format(year, (month - 1) % 12 + 1, Integer.parseInt(parts[2]));
    }

    public String toSundaDate(int year, int month, int day) {
        return fromGregorian(DateFormatter.format(year, month, day));
    }

    public String toGregorian(int year, int month, int day) {
        // Undoes fromGregorian: Sunda months 9-12 are Hijri months 1-4 of year - 511, and months
        // 1-8 are Hijri months 5-12 of year - 512; month 8 gives (8 + 3) % 12 + 1 = 12.
        return new GregorianConverter().toGregorian(month > 8 ? year - 511 : year - 512, (month + 3) % 12 + 1, day);
    }

    public int getMonthLength(int year, int month) {
        return DateFormatter.toJdn(toGregorian(year + month / 12, month % 12 + 1, 1)) - DateFormatter.toJdn(toGregorian(year, month, 1));
    }

    public String getWindu(int year) {
        return WINDU[(year - 11) / 8 % 4];
    }

    public String getYearName(int year) {
        return YEARS[(year + 5) % 8];
    }

    public String getWuku(String date) {
        return new JavaneseCalendar().getWuku(date);
    }

    public String getPasaran(String date) {
        return PASARAN[DateFormatter.toJdn(date) % 5];
    }
}
