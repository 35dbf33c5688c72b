/*
 * Converts between Gregorian and Javanese dates through Julian day numbers. toJdn adds up days
 * from EPOCH by kurup, windu, year and month, and fromJdn removes those units in the same order.
 * The weekday, pasaran, wuku and neptu lookups need only the JDN; the year names need only the
 * Javanese year.
 */
package app.calendar.local;

import app.calendar.date.DateFormatter;

/**
 * The Javanese (Sultan Agungan) calendar by its arithmetic: months of 30 and 29 days alternately,
 * Besar 30 days in the years Ehe, Dal and Jimakir of each 8-year windu, and every 120 years
 * (kurup) one of those days dropped. Kurup Asapon starts on 1 Sura Alip 1867, Selasa Pon
 * 24 March 1936; counting starts three kurup earlier, at 1507. Windu Adi starts in 1867.
 * Gregorian dates are "yyyy-MM-dd", months 1-based.
 */
public class JavaneseCalendar {

    /**
     * Three kurup of 42524 days before the Asapon start, so every year from 1507 on gives a
     * non-negative count.
     */
    private static final int EPOCH = 2428252 - 3 * 42524;
    private static final String PASARAN[] = {"Legi", "Pahing", "Pon", "Wage", "Kliwon"};
    private static final int PASARAN_NEPTU[] = {5, 9, 7, 4, 8};
    private static final String DAYS[] = {"Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu", "Minggu"};
    private static final int DAY_NEPTU[] = {4, 3, 7, 8, 6, 9, 5};
    private static final String WUKU[] = {"Sinta", "Landep", "Wukir", "Kurantil", "Tolu", "Gumbreg",
            "Warigalit", "Warigagung", "Julungwangi", "Sungsang", "Galungan", "Kuningan", "Langkir",
            "Mandasiya", "Julungpujut", "Pahang", "Kuruwelut", "Marakeh", "Tambir", "Medangkungan",
            "Maktal", "Wuye", "Manahil", "Prangbakat", "Bala", "Wugu", "Wayang", "Kulawu", "Dukut",
            "Watugunung"};
    private static final String MONGSO[] = {"Kasa", "Karo", "Katelu", "Kapat", "Kalima", "Kanem",
            "Kapitu", "Kawolu", "Kasanga", "Kasadasa", "Dhesta", "Saddha"};
    /** First month*100+day of Kawolu, Kasanga, ..., Kapitu: pranata mangsa starts on 22 June. */
    private static final int MONGSO_START[] = {203, 301, 326, 419, 512, 622, 802, 825, 918, 1013, 1109, 1222};
    private static final String YEARS[] = {"Alip", "Ehe", "Jimawal", "Je", "Dal", "Be", "Wawu", "Jimakir"};
    private static final String WINDU[] = {"Adi", "Kuntara", "Sengara", "Sancaya"};
    private static final String LAMBANG[] = {"Langkir", "Kulawu"};

    private static int toJdn(int year, int month, int day) {
        int kurup = (year - 1507) / 120, y = year - 1507 - 120 * kurup;
        // A windu has 8 * 354 + 3 = 2835 days, and (y % 8 + 1) / 3 counts the long years already
        // passed: 0,0,1,1,1,2,2,2. A kurup is 15 windu less one day, 42524, so its last Jimakir
        // has only 354 days. 29 * (month - 1) + month / 2 puts the month starts at 0, 30, 59, 89
        // and so on.
        return EPOCH + 42524 * kurup + 2835 * (y / 8) + 354 * (y % 8) + (y % 8 + 1) / 3
                + 29 * (month - 1) + month / 2 + day - 1;
    }

    private static String fromJdn(int jdn) {
        int kurup = (jdn - EPOCH) / 42524, t = jdn - EPOCH - 42524 * kurup;
        int year = 1507 + 120 * kurup + 8 * (t / 2835);
        t %= 2835;
        int y = 7;
        // Steps back from Jimakir until it reaches the last year start that is not after t.
        while (354 * y + (y + 1) / 3 > t) {
            y--;
        }
        t -= 354 * y + (y + 1) / 3;
        // Month starts lie 29.5 days apart on average, so 2t / 59 finds the month: t = 59 gives 3.
        // The min keeps day 30 of Besar (t = 354) in month 12.
        int month = Math.min(12, 2 * t / 59 + 1);
        return DateFormatter.format(year + y, month, t - 29 * (month - 1) - month / 2 + 1);
    }

    public String fromGregorian(String date) {
        return fromJdn(DateFormatter.toJdn(date));
    }

    public String toJavaDate(String date) {
        return fromGregorian(date);
    }

    public String toGregorian(int year, int month, int day) {
        return DateFormatter.fromJdn(toJdn(year, month, day));
    }

    public int getMonthLength(int year, int month) {
        // Month 12 is measured up to 1 Sura of the next year, so Besar comes out as 29 or 30.
        return toJdn(month == 12 ? year + 1 : year, month % 12 + 1, 1) - toJdn(year, month, 1);
    }

    public String getPasaran(String date) {
        // JDN mod 5 counts from Legi: 2428252, the Asapon start, gives 2, Pon.
        return PASARAN[DateFormatter.toJdn(date) % 5];
    }

    /**
     * Wuku of the 210-day pawukon; each wuku starts on a Sunday, Sinta on 17 December 2023.
     */
    public String getWuku(String date) {
        // Since 210 is a multiple of 7, a wuku begins when (jdn + 64) % 7 is 0, that is when jdn %
        // 7 is 6, Minggu in the Senin-first DAYS order.
        return WUKU[(DateFormatter.toJdn(date) + 64) % 210 / 7];
    }

    public String getMongso(String date) {
        String parts[] = date.split("-");
        int key = Integer.parseInt(parts[1]) * 100 + Integer.parseInt(parts[2]), i = 0;
        // i counts the starts on or before key. Both 0 and 12 map to Kapitu, which spans the turn
        // of the year; key 615 gives i = 5, Saddha.
        while (i < 12 && MONGSO_START[i] <= key) {
            i++;
        }
        return MONGSO[(i + 6) % 12];
    }

    /**
     * Neptu of a Gregorian date: the day's plus the pasaran's value. Style 0 gives
     * "Jumat Legi (6 + 5 = 11)", any other style only "11".
     */
    public String getNeptu(int year, int month, int day, int style) {
        int jdn = DateFormatter.toJdn(year, month, day);
        // Both lookups use the same JDN: mod 7 indexes DAYS from Senin, and mod 5 indexes PASARAN
        // from Legi.
        int dayNeptu = DAY_NEPTU[jdn % 7], pasaranNeptu = PASARAN_NEPTU[jdn % 5];
        String total = String.valueOf(dayNeptu + pasaranNeptu);
        return style == 0 ? DAYS[jdn % 7] + " " + PASARAN[jdn % 5] + " (" + dayNeptu + " + " + pasaranNeptu + " = " + total + ")" : total;
    }

    public String getYearName(int year) {
        // 1867 gives 1872 % 8 = 0, Alip, in line with toJdn starting a windu there.
        return YEARS[(year + 5) % 8];
    }

    public String getWindu(int year) {
        // (1867 - 11) / 8 = 232, so 1867 starts Adi, and each 8 years move one name on.
        return WINDU[(year - 11) / 8 % 4];
    }

    public String getLambang(int year) {
        return LAMBANG[(year - 11) / 8 % 2];
    }
}
