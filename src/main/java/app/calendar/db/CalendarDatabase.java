/*
 * Wraps the app's SQLite database behind open() and close(). Hijri conversions, holidays,
 * important days, agenda entries, places and exchange rates all go through the single
 * SQLiteDatabase that open() obtains. Month starts and holidays are generated one Gregorian year
 * at a time: each conversion or holiday lookup first calls ensureYear. ensureYear fills tblHisab
 * from GregorianConverter and fills the holiday table from holidays.csv through readData,
 * addHolidays and ruleDates. Dates are stored as zero-padded yyyy-MM-dd text, so comparisons,
 * ORDER BY and BETWEEN follow calendar order.
 */
package app.calendar.db;

import static app.calendar.db.CalendarDatabaseHelper.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import app.calendar.core.convert.GregorianConverter;
import app.calendar.date.DateFormatter;
import app.calendar.local.ChineseCalendar;
import app.calendar.type.HolidayType;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Reads and writes the tables of CalendarDatabaseHelper; open() before use, close() after.
 * tblHisab holds the Gregorian date of each Hijri month start (Hijri day 01). The month starts
 * and holidays of a Gregorian year are computed when a lookup first needs that year (ensureYear);
 * the holiday rules and the important days come from assets/holidays.csv.
 */
public class CalendarDatabase {

    /**
     * Returned when no matching month start is stored.
     */
    private static final String NOT_FOUND = "0000-00-00";

    private final Context context;
    private final CalendarDatabaseHelper helper;
    private final GregorianConverter converter = new GregorianConverter();
    /**
     * Null until open(), and every query needs it.
     */
    private SQLiteDatabase database;

    public CalendarDatabase(Context context) {
        this.context = context;
        helper = new CalendarDatabaseHelper(context);
    }

    public void open() {
        database = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    /**
     * Hijri date of a Gregorian "yyyy-MM-dd"; "0000-00-00" when no month start precedes it.
     */
    public String toHijri(String date) {
        int jdn = DateFormatter.toJdn(date);
        // The round trip through the day number makes the text canonical, so input such as
        // "2024-3-5" or "2024-02-30" compares correctly with the stored zero-padded dates.
        date = DateFormatter.fromJdn(jdn);
        ensureYear(Integer.parseInt(date.split("-")[0]));
        // Picks the latest month start on or before the date. ensureYear also stores the start of
        // the month holding 1 January, so early-January dates still find a row.
        Cursor cursor = database.query(hisabTable, hisabColumns, hisabColumns[0] + " <= ?", new String[] {date},
                null, null, hisabColumns[0] + " DESC", "1");
        String result = NOT_FOUND;
        if (cursor.moveToFirst()) {
            String[] hijri = cursor.getString(1).split("-");
            // Stored Hijri days are 01, so the result is that day plus the days since the start. A
            // row 2024-03-11 / 1445-09-01 and the date 2024-03-20 give 1445-09-10.
            result = DateFormatter.format(Integer.parseInt(hijri[0]), Integer.parseInt(hijri[1]),
                    Integer.parseInt(hijri[2]) + jdn - DateFormatter.toJdn(cursor.getString(0)));
        }
        cursor.close();
        return result;
    }

    /**
     * Gregorian date of a Hijri "yyyy-MM-dd"; "0000-00-00" when its month start is missing.
     */
    public String toGregorian(String date) {
        String[] part = date.split("-");
        int year = Integer.parseInt(part[0]), month = Integer.parseInt(part[1]);
        // Loads the Gregorian year in which the tabular converter places day 1 of that Hijri
        // month, which is where its row is stored.
        ensureYear(Integer.parseInt(converter.toGregorian(year, month, 1).split("-")[0]));
        Cursor cursor = database.query(hisabTable, hisabColumns, hisabColumns[1] + " = ?",
                new String[] {DateFormatter.format(year, month, 1)}, null, null, null);
        String result = NOT_FOUND;
        if (cursor.moveToFirst()) {
            // The day is added to the month start without a bound, so day 30 of a 29-day month
            // gives the next month's first day.
            result = DateFormatter.fromJdn(DateFormatter.toJdn(cursor.getString(0)) + Integer.parseInt(part[2]) - 1);
        }
        cursor.close();
        return result;
    }

    /**
     * The month starts that fall in a Gregorian year, by date.
     */
    public List<HisabEntry> getHisabList(int year) {
        ensureYear(year);
        Cursor cursor = database.query(hisabTable, hisabColumns, hisabColumns[0] + " BETWEEN ? AND ?",
                yearRange(year), null, null, hisabColumns[0]);
        List<HisabEntry> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            list.add(new HisabEntry(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return list;
    }

    /**
     * Makes sure the Hijri month starts and the holidays of a Gregorian year are in the tables.
     */
    public void ensureYear(int year) {
        String[] range = yearRange(year);
        // Any Gregorian year holds at least 12 month starts.
        boolean hisab = DatabaseUtils.queryNumEntries(database, hisabTable,
                hisabColumns[0] + " BETWEEN ? AND ?", range) < 12;
        // Every loaded year has New Year's Day rows, and only 1 January rows count here.
        boolean holidays = DatabaseUtils.queryNumEntries(database, holidayTable,
                holidayColumns[0] + " = ?", new String[] {range[0]}) == 0;
        if (!hisab && !holidays) {
            return;
        }
        // Both fills run in one transaction, so a failure writes neither. The counts above then
        // still trigger a fill on the next call.
        database.beginTransaction();
        try {
            if (hisab) {
                // Starts at the Hijri month that holds 1 January. For 2000 that is 1420-09, whose
                // first day, 1999-12-09, is stored too.
                String[] start = converter.fromGregorian(year, 1, 1).split("-");
                int hijriYear = Integer.parseInt(start[0]), month = Integer.parseInt(start[1]);
                String masehi;
                // Stops at the first month start after 31 December; plain string comparison works
                // because both dates are zero-padded.
                while ((masehi = converter.toGregorian(hijriYear, month, 1)).compareTo(range[1]) <= 0) {
                    ContentValues values = new ContentValues();
                    values.put(hisabColumns[0], masehi);
                    values.put(hisabColumns[1], DateFormatter.format(hijriYear, month, 1));
                    // CONFLICT_IGNORE skips a row that breaks a table constraint instead of
                    // aborting the whole fill.
                    database.insertWithOnConflict(hisabTable, null, values, SQLiteDatabase.CONFLICT_IGNORE);
                    if (++month > 12) {
                        month = 1;
                        hijriYear++;
                    }
                }
            }
            if (holidays) {
                addHolidays(year);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Holidays of a country on a date: the country's general ones and those of the zone.
     */
    public List<Holiday> getHolidays(String date, int country, int zone) {
        ensureYear(Integer.parseInt(date.split("-")[0]));
        // The zone IN (0, ?) condition adds the country-wide rows, which are stored with zone 0;
        // results are ordered by name id.
        return holidays(holidayColumns[0] + " = ? AND " + holidayColumns[5] + " = ? AND "
                + holidayColumns[6] + " IN (0, ?)", holidayColumns[2], date, country, zone);
    }

    /**
     * Dates in a year of the holiday named by a string resource id, for a country and zone.
     */
    public List<Holiday> getHolidays(int year, int nameId, int country, int zone) {
        ensureYear(year);
        String[] range = yearRange(year);
        return holidays(holidayColumns[0] + " BETWEEN ? AND ? AND " + holidayColumns[2] + " = ? AND "
                + holidayColumns[5] + " = ? AND " + holidayColumns[6] + " IN (0, ?)", holidayColumns[0],
                range[0], range[1], nameId, country, zone);
    }

    /**
     * Holidays of a country in a year, the general ones and those of the zone, by date.
     */
    public List<Holiday> getYearHolidays(int year, int country, int zone) {
        ensureYear(year);
        String[] range = yearRange(year);
        return holidays(holidayColumns[0] + " BETWEEN ? AND ? AND " + holidayColumns[5] + " = ? AND "
                + holidayColumns[6] + " IN (0, ?)", holidayColumns[0], range[0], range[1], country, zone);
    }

    /**
     * A holiday of any country on a date, a Hijri important day first; null if there is none.
     */
    public Holiday getHolidayByDate(String date) {
        ensureYear(Integer.parseInt(date.split("-")[0]));
        Holiday found = null;
        for (Holiday holiday : holidays(holidayColumns[0] + " = ?", null, date)) {
            // Rows arrive in SQLite's order. The first is kept unless a later HIJRIYAH_IMPORTANT
            // row replaces it, and among several such rows the last one wins.
            if (found == null || holiday.getType() == HolidayType.HIJRIYAH_IMPORTANT.getValue()) {
                found = holiday;
            }
        }
        return found;
    }

    // The zone's own rows and the country's general ones (zone 0), as getHolidays reads both
    public void deleteHoliday(String date, int nameId, int type, int country, int zone) {
        database.delete(holidayTable, holidayColumns[0] + " = ? AND " + holidayColumns[2] + " = ? AND "
                + holidayColumns[3] + " = ? AND " + holidayColumns[5] + " = ? AND " + holidayColumns[6] + " IN (0, ?)",
                new String[] {date, String.valueOf(nameId), String.valueOf(type), String.valueOf(country), String.valueOf(zone)});
    }

    public void insertHoliday(String date, String hijriDate, int nameId, int type, String info, int country, int zone) {
        ContentValues values = new ContentValues();
        values.put(holidayColumns[0], date);
        values.put(holidayColumns[1], hijriDate);
        values.put(holidayColumns[2], nameId);
        values.put(holidayColumns[3], type);
        values.put(holidayColumns[4], info);
        values.put(holidayColumns[5], country);
        values.put(holidayColumns[6], zone);
        // replace() is SQLite's INSERT OR REPLACE: a row that conflicts on a unique constraint is
        // removed before the insert.
        database.replace(holidayTable, null, values);
    }

    /**
     * Important days (tblImportant, every year) on a Gregorian day and month; the calendar index
     * is not used.
     */
    public List<EventItem> getEvents(int day, int month, int calendar) {
        // The table is filled from the "*" lines of holidays.csv the first time it is found empty.
        // If the file has no such lines, it is read again on every call.
        if (DatabaseUtils.queryNumEntries(database, importantTable) == 0) {
            for (String[] line : readData()) {
                if (line[0].equals("*")) {
                    ContentValues values = new ContentValues();
                    // Year 0 makes the key "0000-MM-dd", which matches by month and day in any
                    // year. line[1] is the month, line[2] the day and line[3] the title.
                    values.put(importantColumns[0], DateFormatter.format(0, Integer.parseInt(line[1]),
                            Integer.parseInt(line[2])));
                    values.put(importantColumns[1], line[3]);
                    values.put(importantColumns[2], "");
                    database.insert(importantTable, null, values);
                }
            }
        }
        Cursor cursor = database.query(importantTable, importantColumns, importantColumns[0] + " = ?",
                new String[] {DateFormatter.format(0, month, day)}, null, null, null);
        List<EventItem> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            list.add(new EventItem(cursor.getString(1)));
        }
        cursor.close();
        return list;
    }

    public List<AgendaEntry> getAgendaList() {
        return agenda(null);
    }

    /**
     * Agenda entries starting on a local day "yyyy-MM-dd".
     */
    public List<AgendaEntry> getAgendaByDate(String date) {
        String[] part = date.split("-");
        Calendar calendar = Calendar.getInstance();
        // Midnight at the start of the day in the default time zone.
        calendar.clear();
        calendar.set(Integer.parseInt(part[0]), Integer.parseInt(part[1]) - 1, Integer.parseInt(part[2]));
        long start = calendar.getTimeInMillis() / 1000;
        // Adding one calendar day rather than 86400 seconds keeps 23-hour and 25-hour days whole;
        // the start is inclusive and the next midnight exclusive.
        calendar.add(Calendar.DATE, 1);
        return agenda(agendaColumns[0] + " >= ? AND " + agendaColumns[0] + " < ?", String.valueOf(start),
                String.valueOf(calendar.getTimeInMillis() / 1000));
    }

    /**
     * The entry starting at a time (seconds), or null.
     */
    public AgendaEntry getAgenda(long date) {
        List<AgendaEntry> list = agenda(agendaColumns[0] + " = ?", String.valueOf(date));
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Replaces the entry starting at oldDate (if any) by one starting at date; times in seconds.
     */
    public void insertAgenda(long oldDate, long date, long reminder, String agenda, int icon, int color) {
        // Deleting oldDate first lets an edit move the entry to a new start time without leaving
        // the old row; when oldDate equals date, the row is simply rewritten.
        deleteEvent(oldDate);
        ContentValues values = new ContentValues();
        values.put(agendaColumns[0], date);
        values.put(agendaColumns[1], reminder);
        values.put(agendaColumns[2], agenda);
        values.put(agendaColumns[3], icon);
        values.put(agendaColumns[4], color);
        database.replace(agendaTable, null, values);
    }

    public void deleteEvent(long date) {
        database.delete(agendaTable, agendaColumns[0] + " = ?", new String[] {String.valueOf(date)});
    }

    public Place getPlace(String code) {
        List<Place> list = places(locationColumns[0] + " = ?", code);
        return list.isEmpty() ? null : list.get(0);
    }

    public List<Place> getPlaces(int country) {
        return places(locationColumns[5] + " = ?", String.valueOf(country));
    }

    /**
     * Replaces the place stored under oldCode (if any) by this one.
     */
    public void insertPlace(String oldCode, String code, String name, double latitude, double longitude,
            double timezone, int country) {
        // Uses the same delete-by-old-key step as insertAgenda, so changing a place's code moves
        // the place rather than copying it.
        database.delete(locationTable, locationColumns[0] + " = ?", new String[] {oldCode});
        ContentValues values = new ContentValues();
        values.put(locationColumns[0], code);
        values.put(locationColumns[1], name);
        values.put(locationColumns[2], latitude);
        values.put(locationColumns[3], longitude);
        values.put(locationColumns[4], timezone);
        values.put(locationColumns[5], country);
        database.replace(locationTable, null, values);
    }

    /**
     * Replaces a bank's rates by those fetched at a time (ms); each rate is {currency, buy, sell}.
     */
    public void replaceRates(int bank, long time, List<String[]> rates) {
        // The delete and all the inserts commit together. A rate that Double.parseDouble rejects
        // throws before setTransactionSuccessful, so the bank's old rates stay.
        database.beginTransaction();
        try {
            database.delete(rateTable, rateColumns[5] + " = ?", new String[] {String.valueOf(bank)});
            for (String[] rate : rates) {
                double buy = Double.parseDouble(rate[1]), sell = Double.parseDouble(rate[2]);
                ContentValues values = new ContentValues();
                values.put(rateColumns[0], rate[0]);
                values.put(rateColumns[1], time);
                // the middle rate
                values.put(rateColumns[2], (buy + sell) / 2);
                values.put(rateColumns[3], sell);
                values.put(rateColumns[4], buy);
                values.put(rateColumns[5], bank);
                database.insert(rateTable, null, values);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public List<Rate> getRates(int bank) {
        Cursor cursor = database.query(rateTable, rateColumns, rateColumns[5] + " = ?",
                new String[] {String.valueOf(bank)}, null, null, null);
        List<Rate> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Buy is column 4 and sell column 3, matching replaceRates; the stored middle rate is
            // not read back.
            list.add(new Rate(cursor.getString(0), cursor.getLong(1), cursor.getDouble(4), cursor.getDouble(3)));
        }
        cursor.close();
        return list;
    }

    private static String[] yearRange(int year) {
        // Inclusive bounds for BETWEEN on zero-padded text.
        return new String[] {DateFormatter.format(year, 1, 1), DateFormatter.format(year, 12, 31)};
    }

    private List<Holiday> holidays(String where, String orderBy, Object... args) {
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            // query binds only strings, so numeric arguments are passed as text.
            values[i] = String.valueOf(args[i]);
        }
        Cursor cursor = database.query(holidayTable, holidayColumns, where, values, null, null, orderBy);
        List<Holiday> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            // The Hijri date (column 1) and the zone (column 6) are not carried into Holiday.
            list.add(new Holiday(cursor.getString(0), cursor.getInt(2), cursor.getInt(3), cursor.getString(4),
                    cursor.getInt(5)));
        }
        cursor.close();
        return list;
    }

    private List<AgendaEntry> agenda(String where, String... args) {
        // A null where reads every entry; results are always ordered by start time.
        Cursor cursor = database.query(agendaTable, agendaColumns, where, args, null, null, agendaColumns[0]);
        List<AgendaEntry> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            list.add(new AgendaEntry(cursor.getLong(0), cursor.getLong(1), cursor.getString(2), cursor.getInt(3),
                    cursor.getInt(4)));
        }
        cursor.close();
        return list;
    }

    private List<Place> places(String where, String... args) {
        // Ordered by place name; the country column is not passed to Place.
        Cursor cursor = database.query(locationTable, locationColumns, where, args, null, null, locationColumns[1]);
        List<Place> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            list.add(new Place(cursor.getString(0), cursor.getString(1), cursor.getDouble(2), cursor.getDouble(3),
                    cursor.getDouble(4)));
        }
        cursor.close();
        return list;
    }

    /**
     * The lines of assets/holidays.csv split at commas, comments and blank lines left out.
     */
    private List<String[]> readData() {
        List<String[]> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("holidays.csv"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Skips lines starting with # and blank lines. split(",") drops trailing empty
                // fields, so a rule line needs every field filled.
                if (!line.startsWith("#") && !line.trim().isEmpty()) {
                    lines.add(line.split(","));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines;
    }

    /**
     * Adds the holidays of a Gregorian year from the rules of holidays.csv (format in its header).
     */
    private void addHolidays(int year) {
        String prefix = String.format("%04d-", year);
        for (String[] line : readData()) {
            if (line[0].equals("*")) {
                continue;
            }
            // Resolves the first field as a string resource name; the id is 0 when the package has
            // no such resource.
            int nameId = context.getResources().getIdentifier(line[0], "string", context.getPackageName());
            for (int jdn : ruleDates(year, line[2], Integer.parseInt(line[3]), Integer.parseInt(line[4]))) {
                // line[5] shifts the rule's day; for example, -2 after an "E" rule gives the
                // Friday before Easter. Dates outside the year are dropped, since ruleDates may
                // return dates in neighbouring years.
                String date = DateFormatter.fromJdn(jdn + Integer.parseInt(line[5]));
                if (!date.startsWith(prefix)) {
                    continue;
                }
                // The stored Hijri date comes from the tabular converter, not from tblHisab.
                String hijriDate = converter.convertDate(date);
                for (String place : line[6].split(" ")) {
                    // Each place is "country" or "country.zone": "5.2" gives country 5 and zone 2,
                    // and a bare "5" gives zone 0, the country-wide value.
                    String[] part = place.split("\\.");
                    insertHoliday(date, hijriDate, nameId, Integer.parseInt(line[1]), "", Integer.parseInt(part[0]),
                            part.length > 1 ? Integer.parseInt(part[1]) : 0);
                }
            }
        }
    }

    /**
     * Day numbers a rule can give in or next to a Gregorian year; the caller keeps those in it.
     */
    private int[] ruleDates(int year, String rule, int month, int day) {
        // The digits after the rule letter, or 0 when there are none; what they mean depends on
        // the letter.
        int n = rule.length() > 1 ? Integer.parseInt(rule.substring(1)) : 0;
        switch (rule.charAt(0)) {
            case 'H':
                // Tries the month and day in the Hijri year holding 1 January and in the next one,
                // because the shorter Hijri year lets one Hijri date fall twice in a Gregorian
                // year.
                int hijriYear = Integer.parseInt(converter.fromGregorian(year, 1, 1).split("-")[0]);
                return new int[] {DateFormatter.toJdn(converter.toGregorian(hijriYear, month, day)),
                        DateFormatter.toJdn(converter.toGregorian(hijriYear + 1, month, day))};
            case 'C':
                // Takes one candidate from lunar year year-1 and one from year; the caller keeps
                // whichever lands in this Gregorian year.
                return new int[] {DateFormatter.toJdn(ChineseCalendar.lunarToGregorian(year - 1, month, day)),
                        DateFormatter.toJdn(ChineseCalendar.lunarToGregorian(year, month, day))};
            case 'E':
                return new int[] {easter(year)};
            case 'W':
                // Counted from the month's first day, or back from the next month's when day < 0;
                // (jdn + 1) % 7 is 0 on Sunday.
                int first = day > 0 ? DateFormatter.toJdn(year, month, 1)
                        : DateFormatter.toJdn(year + month / 12, month % 12 + 1, 1) - 7;
                // n is the weekday, from 1 for Sunday to 7 for Saturday, and day is its rank; any
                // day of 0 or less picks the last one, and month / 12 carries December into the
                // next year. For W2, month 5, day 2 in 2024: 1 May is a Wednesday, so (first + 1)
                // % 7 is 3. Then (1 - 3 + 7) % 7 = 5 gives 6 May, and adding 7 gives 13 May.
                return new int[] {first + ((n - 1) - (first + 1) % 7 + 7) % 7 + 7 * Math.max(day - 1, 0)};
            case 'N':
            case 'F':
                // "F" asks moon for the full phase; n is passed as the zone in hours.
                return new int[] {moon(DateFormatter.toJdn(year, month, day), rule.charAt(0) == 'F' ? 0.5 : 0, n)};
            case 'S':
                return new int[] {solarTerm(DateFormatter.toJdn(year, month, day), n)};
            default:
                // A fixed-date rule: every year when n is 0, otherwise only years with year % n ==
                // 1, such as 2021 and 2025 for n = 4.
                return n == 0 || year % n == 1 ? new int[] {DateFormatter.toJdn(year, month, day)} : new int[0];
        }
    }

    // Easter Sunday (Gregorian computus, anonymous algorithm).
    private static int easter(int year) {
        int a = year % 19, b = year / 100, c = year % 100, f = (b + 8) / 25, g = (b - f + 1) / 3;
        int h = (19 * a + b - b / 4 - g + 15) % 30, l = (32 + 2 * (b % 4) + 2 * (c / 4) - h - c % 4) % 7;
        int m = (a + 11 * h + 22 * l) / 451;
        // For 2024: h is 4, l is 5 and m is 0, so the value 123 gives month 3 and day 31, that is
        // 31 March.
        return DateFormatter.toJdn(year, (h + l - 7 * m + 114) / 31, (h + l - 7 * m + 114) % 31 + 1);
    }

    // Day, in UTC+zone hours, of the first new (phase 0) or full (phase 0.5) moon on or after jdn:
    // the mean lunation and its two largest periodic terms (Meeus ch. 49), good to a few hours.
    private static int moon(int jdn, double phase, int zone) {
        // Starts one lunation below the estimate so the floor never skips the wanted phase, then
        // steps forward. jde grows by about 29.5 days per k, so the loop always ends.
        for (double k = Math.floor((jdn - 2451550.1) / 29.530588861) - 1 + phase; ; k++) {
            double m = Math.toRadians(2.5534 + 29.1053567 * k), mp = Math.toRadians(201.5643 + 385.81693528 * k);
            double jde = 2451550.09766 + 29.530588861 * k - 0.4072 * Math.sin(mp) + 0.1724 * Math.sin(m);
            // Adds the zone and half a day because Julian days begin at noon; the floor is then
            // the local civil day number.
            int day = (int) Math.floor(jde + zone / 24.0 + 0.5);
            if (day >= jdn) {
                return day;
            }
        }
    }

    // First day from jdn on (UTC+8) by whose end the sun's longitude has reached degrees.
    private static int solarTerm(int jdn, int degrees) {
        while (true) {
            // d is the end of day jdn at UTC+8 (the next midnight there), counted in days from
            // J2000.0.
            double d = jdn + 0.5 - 8 / 24.0 - 2451545, g = Math.toRadians(357.529 + 0.98560028 * d);
            // Uses the same apparent longitude as PrayerTimeCalculator.sun. The start day is
            // returned at once when the longitude is already at or past degrees there, and always
            // when degrees is 0.
            if ((280.459 + 0.98564736 * d + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g)) % 360 >= degrees) {
                return jdn;
            }
            jdn++;
        }
    }
}
