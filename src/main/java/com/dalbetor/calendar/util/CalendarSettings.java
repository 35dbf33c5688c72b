/*
 * Holds the app's settings and date helpers in one object, backed by a LocationPreferences key
 * store, a CalendarDatabase and the app's resources. Most getters reload a value from preferences
 * on every call and keep it in a field, so a setter's write shows up on the next get. The theme
 * getters map a stored theme number to a color or drawable resource id. Date methods convert
 * between calendar numbers 0 (Gregorian), 1 (Hijri through the database, with GregorianConverter
 * as fallback), 2 Javanese, 3 Sunda and 4 Surya. Other methods export and import agenda and hisab
 * data as hand-built JSON files and walk folders for agenda files. buildMenuItems must run before
 * the menu height getters and getSelectedMenu.
 */
package com.dalbetor.calendar.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.calendar.type.MalaysiaZone;
import app.calendar.type.Region;
import app.calendar.core.convert.GregorianConverter;
import app.calendar.local.JavaneseCalendar;
import app.calendar.date.DateFormatter;
import app.calendar.date.LocationPreferences;
import app.calendar.db.AgendaEntry;
import app.calendar.db.CalendarDatabase;
import app.calendar.db.HisabEntry;
import app.calendar.db.Place;
import app.calendar.sunda.SuryaCalendar;
import app.calendar.sunda.SundaCalendar;
import com.dalbetor.calendar.model.CalendarItem;
import com.dalbetor.calendar.model.DrawerItem;
import com.dalbetor.calendar.model.FileItem;
import com.dalbetor.hijri.calendar.R;

/**
 * Each instance carries its own Context, resources, preference store and database handle. The name
 * arrays and the theme color list are read once in the constructor. Almost every other value is
 * read again from the preference store on each getter call, and the fields only keep the last
 * value read or written. String.format and toUpperCase use the device's default locale, which is
 * why the locale lint warning is turned off for the whole class.
 */
@SuppressLint("DefaultLocale")
public class CalendarSettings {

    /**
     * Used to create the preference store and the database, to look up strings and to reach the
     * connectivity system service.
     */
    private Context context;
    private Resources resources;
    /**
     * Created in the constructor. The accessors that check for null rebuild it from context only
     * when it is null, so every getter and setter works through this one store.
     */
    private LocationPreferences preferences;
    /**
     * Every method that queries it opens it just before the query and closes it right after, so no
     * connection stays open between calls on this class.
     */
    private CalendarDatabase database;

    /**
     * Each field holds the last result of its matching conversion method (getGregorianDate,
     * toJavaDate, toSurya/SundaDate, toHijriDate) and is overwritten on every call.
     */
    private String gregorianDate, javaDate, suryaDate, sundaDate, hijriDate;
    /**
     * Caches of string settings and lookups. Each is refreshed by its getter; regionCode stays
     * null until getRegionCode finds a stored place.
     */
    private String monthName, toneReminderPath, pathRestore,
            pathBackup, toneAgendaPath,
            selectedDate, malaysiaRegions[], appFolder, fontSelected,
            region, regionCode, radius, appName, todayDate, declinationQibla;

    /**
     * Loaded from string-array resources in the constructor. Month arrays are indexed by month
     * minus one, and the long day arrays by Calendar.DAY_OF_WEEK minus one, so Sunday (1) reads
     * index 0.
     */
    private String masehiDayShort[], masehiDayMedium[], masehiDayLong[],
                    masehiMonthLong[], masehiMonthMedium[], hijriMonthNames[],
                    javaMonthNames[], sundaMonthNames[], suryaMonthNames[],
                    sundaDayShort[], sundaDayMedium[], sundaDayLong[],
                    javaDayShort[], javaDayMedium[], javaDayLong[];

    /**
     * Integer settings mirrored from preferences plus the last resource ids chosen by the theme
     * getters. Each getter reloads its value, so reading one of these fields directly may return a
     * stale value.
     */
    private int themeColors[], theme, calendarIndex, dateStyle, selectedMenu,
            selectedYear, selectedMonth, selectedDay,
            itemHeight, listHeight, state, countryChanged, settingId,
            intPreference, bgColorType, screenType, firstRun, idBank, locationReady,
            lastMenuIndex, primaryColor, primaryDarkColor, scrimColor, agendaAlarm,
            primaryLightColor, textColor, appReady, screenMode, vibration,
            gradient, gradientDrawable, gradientBackDrawable,
            selectorDrawable, shapeDrawable, shapeDrawableSelected,
            circleDrawable, circleDrawableSelected,
            dividerColor, agendaReminder,
            addShubuh, addDhuhur, addAshar, addMaghrib, addIsya;
    /**
     * Flags for the daily items, mirrored from keys such as "DailyHoliday"; each getter defaults
     * to 1 when nothing is stored.
     */
    private int dailyHoliday, dailyPraytime, dailyMasehi, dailyHijri, dailyAgenda,
            dailyJava, dailyTahlilan, dailySunda, widgetTheme, notificationType;

    /**
     * Numeric prayer and location settings. Most are stored as strings with String.valueOf and
     * read back with Double.parseDouble, so a stored text that is not a number makes the getter
     * throw NumberFormatException.
     */
    private double altitude, regionTimezone, regionLatitude, regionLongitude,
            imsak, isya, ihtiyat, ashar, dhuhur, dhucha, thulu, fajrAngle;

    /**
     * Raw lists replaced on each build call. menuItems stays null until buildMenuItems runs, and
     * getLastMenuIndex, getItemHeight, getListHeight and getSelectedMenu all read its size.
     */
    private ArrayList menuItems, monthItems, infoItems;
    /**
     * Captured once at construction, so the selected-date defaults and getNow describe the moment
     * the object was made, not the moment of the call.
     */
    private Calendar now;
    /**
     * Set by getCountry and setCountry; buildMenuItems and getZoneType reload it from preferences
     * before they branch on it.
     */
    private Region country;
    private MalaysiaZone zoneType;

    /**
     * Loads every name array and the theme colors eagerly, so a missing resource throws here
     * rather than at first use.
     */
    public CalendarSettings(Context context) {
        this.context = context;
        resources = context.getResources();
        preferences = new LocationPreferences(context);
        database = new CalendarDatabase(context);

        masehiDayShort = resources.getStringArray(R.array.day_masehi_short);
        masehiDayMedium = resources.getStringArray(R.array.day_masehi_medium);
        masehiDayLong = resources.getStringArray(R.array.day_masehi_long);
        masehiMonthLong = resources.getStringArray(R.array.month_greg_name_long);
        masehiMonthMedium = resources.getStringArray(R.array.month_greg_name_medium);
        hijriMonthNames = resources.getStringArray(R.array.month_hijri_name);
        javaMonthNames = resources.getStringArray(R.array.month_java_name);
        sundaMonthNames = resources.getStringArray(R.array.month_sunda_name);
        suryaMonthNames = resources.getStringArray(R.array.month_surya_name);
        javaDayShort = resources.getStringArray(R.array.day_jawa_short);
        javaDayMedium = resources.getStringArray(R.array.day_jawa_medium);
        javaDayLong = resources.getStringArray(R.array.day_jawa_long);
        sundaDayShort = resources.getStringArray(R.array.day_sunda_short);
        sundaDayMedium = resources.getStringArray(R.array.day_sunda_medium);
        sundaDayLong = resources.getStringArray(R.array.day_sunda_long);

        // Seven colors resolved to actual color values (not ids), fixed for the life of the
        // object; callers read them by position through getThemeColors.
        themeColors = new int[7];
        themeColors[0] = resources.getColor(R.color.red_primary_dark);
        themeColors[1] = resources.getColor(R.color.general_primary);
        themeColors[2] = resources.getColor(R.color.general_primary);
        themeColors[3] = resources.getColor(R.color.general_primary);
        themeColors[4] = resources.getColor(R.color.general_primary);
        themeColors[5] = resources.getColor(R.color.green_primary_dark);
        themeColors[6] = resources.getColor(R.color.general_primary);

        // todayDate is built with zero-padded month and day, so March 7 becomes "<year>-03-07". It
        // is computed once here and does not roll over at midnight for a long-lived instance.
        now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DATE);
        todayDate = "" + year + "-" + String.format("%02d", (month + 1)) + "-" + String.format("%02d", day);
    }

    /**
     * Each character is parsed as one decimal digit and used as an index into the ten-entry table,
     * so "12" becomes entry 1 followed by entry 2. An empty string gives "", and any non-digit
     * character, such as a minus sign, throws NumberFormatException.
     */
    private String toArabicNumerals(final String digits) {
        final String arabics[] = {"\u0660", "\u0661", "\u0662", "\u0663", "\u0664", "\u0665", "\u0666", "\u0667", "\u0668", "\u0669"};
        String result = "";
        for (int i = 0; i < digits.length(); i++) {
            result += arabics[Integer.parseInt(digits.substring(i, i + 1))];
        }
        return result;
    }

    /**
     * Returned as the stored text, default "1000"; it is never parsed here, so any string written
     * by setRadius comes back unchanged.
     */
    public String getRadius() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.radius = preferences.loadString("Radius", "1000");
        return this.radius;
    }

    /**
     * Expects "yyyy-MM-dd" and uses only the month and day parts. Each month has one cut-off day:
     * before it the earlier index is used, on or after it the next one. For example month 3, day
     * 20 gives index 11 and day 21 gives index 0, and month 12, day 22 gives index 9. A month
     * outside 1..12 returns "". The zodiacs array needs at least 12 entries.
     */
    public String getZodiac(String date) {
        String zodiac = "";
        String parts[] = date.split("-");
        String zodiacs[] = resources.getStringArray(R.array.zodiacs);
        int month = Integer.parseInt(parts[1]);
        int day = Integer.parseInt(parts[2]);
        switch (month) {
            case 1:
                if (day < 20) {
                    zodiac = zodiacs[9];
                } else if (day >= 20) {
                    zodiac = zodiacs[10];
                }
                break;
            case 2:
                if (day < 19) {
                    zodiac = zodiacs[10];
                } else if (day >= 19) {
                    zodiac = zodiacs[11];
                }
                break;
            case 3:
                if (day < 21) {
                    zodiac = zodiacs[11];
                } else if (day >= 21) {
                    zodiac = zodiacs[0];
                }
                break;
            case 4:
                if (day < 20) {
                    zodiac = zodiacs[0];
                } else if (day >= 20) {
                    zodiac = zodiacs[1];
                }
                break;
            case 5:
                if (day < 21) {
                    zodiac = zodiacs[1];
                } else if (day >= 21) {
                    zodiac = zodiacs[2];
                }
                break;
            case 6:
                if (day < 21) {
                    zodiac = zodiacs[2];
                } else if (day >= 21) {
                    zodiac = zodiacs[3];
                }
                break;
            case 7:
                if (day < 23) {
                    zodiac = zodiacs[3];
                } else if (day >= 23) {
                    zodiac = zodiacs[4];
                }
                break;
            case 8:
                if (day < 23) {
                    zodiac = zodiacs[4];
                } else if (day >= 23) {
                    zodiac = zodiacs[5];
                }
                break;
            case 9:
                if (day < 23) {
                    zodiac = zodiacs[5];
                } else if (day >= 23) {
                    zodiac = zodiacs[6];
                }
                break;
            case 10:
                if (day < 23) {
                    zodiac = zodiacs[6];
                } else if (day >= 23) {
                    zodiac = zodiacs[7];
                }
                break;
            case 11:
                if (day < 22) {
                    zodiac = zodiacs[7];
                } else if (day >= 22) {
                    zodiac = zodiacs[8];
                }
                break;
            case 12:
                if (day < 22) {
                    zodiac = zodiacs[8];
                } else if (day >= 22) {
                    zodiac = zodiacs[9];
                }
                break;
            default:
                break;
        }
        return zodiac;
    }

    /**
     * Saves the theme number and caches it. The color and drawable getters call getTheme again, so
     * the new theme applies from their next call.
     */
    public void setTheme(int theme) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("Theme", theme);
        this.theme = theme;
    }

    /**
     * The field is reset to 0 before the lookup, so an unknown region key returns 0.
     * getRegionLatitude and getRegionLongitude do not reset first and keep their previous value.
     */
    public double getRegionTimezone() {
        regionTimezone = 0;
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        // The region key selects a Place row; the same default key is used by every region lookup
        // in this class.
        this.region = preferences.loadString("Region", "000.00.00.0000");
        database.open();
        Place place = database.getPlace(region);
        database.close();
        if (place != null) {
            regionTimezone = place.getTimezone();
        }
        return regionTimezone;
    }

    /**
     * Each widget has its own key, "WidgetTheme" plus its index. The default is the index itself,
     * so widget 3 uses theme 3 until one is saved, and widget 20 falls to the general drawables in
     * getShapeDrawable and getCircleDrawable.
     */
    public int getWidgetTheme(int widgetIndex) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.widgetTheme = preferences.loadInt("WidgetTheme" + widgetIndex, widgetIndex);
        return this.widgetTheme;
    }

    /**
     * Stored under "Tinggi" as text. setAltitude writes String.valueOf(double), so 10 is saved as
     * "10.0", which parses back to the same value.
     */
    public double getAltitude() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.altitude = Double.parseDouble(preferences.loadString("Tinggi", "10"));
        return this.altitude;
    }

    public void setBgColorType(int bgColorType) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("BgColorType", bgColorType);
        this.bgColorType = bgColorType;
    }

    /**
     * Stored under the key "Shubuh" with default "20". setFajrAngle writes to the same key.
     */
    public double getFajrAngle() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.fajrAngle = Double.parseDouble(preferences.loadString("Shubuh", "20"));
        return this.fajrAngle;
    }

    /**
     * Follows the per-widget theme from getWidgetTheme, not the app theme, and uses the same 0..14
     * table as getThemeShape. Any other number gives shape_general.
     */
    public int getShapeDrawable(int widgetIndex) {
        switch (getWidgetTheme(widgetIndex)) {
            case 0:
                this.shapeDrawableSelected = R.drawable.shape_red;
                break;
            case 1:
                this.shapeDrawableSelected = R.drawable.shape_green;
                break;
            case 2:
                this.shapeDrawableSelected = R.drawable.shape_blue;
                break;
            case 3:
                this.shapeDrawableSelected = R.drawable.shape_orange;
                break;
            case 4:
                this.shapeDrawableSelected = R.drawable.shape_purple;
                break;
            case 5:
                this.shapeDrawableSelected = R.drawable.shape_indigo;
                break;
            case 6:
                this.shapeDrawableSelected = R.drawable.shape_teal;
                break;
            case 7:
                this.shapeDrawableSelected = R.drawable.shape_brown;
                break;
            case 8:
                this.shapeDrawableSelected = R.drawable.shape_grey;
                break;
            case 9:
                this.shapeDrawableSelected = R.drawable.shape_blue_grey;
                break;
            case 10:
                this.shapeDrawableSelected = R.drawable.shape_light_green;
                break;
            case 11:
                this.shapeDrawableSelected = R.drawable.shape_deep_orange;
                break;
            case 12:
                this.shapeDrawableSelected = R.drawable.shape_deep_purple;
                break;
            case 13:
                this.shapeDrawableSelected = R.drawable.shape_pink;
                break;
            case 14:
                this.shapeDrawableSelected = R.drawable.shape_black;
                break;
            default:
                this.shapeDrawableSelected = R.drawable.shape_general;
                break;
        }
        return this.shapeDrawableSelected;
    }

    /**
     * Read from the text key "Thulu", default "1", and parsed as a double on every call.
     */
    public double getThulu() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.thulu = Double.parseDouble(preferences.loadString("Thulu", "1"));
        return this.thulu;
    }

    /**
     * Uses the per-widget theme with the same 0..14 table as getThemeCircle; any other number
     * gives circle_general.
     */
    public int getCircleDrawable(int widgetIndex) {
        switch (getWidgetTheme(widgetIndex)) {
            case 0:
                this.circleDrawableSelected = R.drawable.circle_red;
                break;
            case 1:
                this.circleDrawableSelected = R.drawable.circle_green;
                break;
            case 2:
                this.circleDrawableSelected = R.drawable.circle_blue;
                break;
            case 3:
                this.circleDrawableSelected = R.drawable.circle_orange;
                break;
            case 4:
                this.circleDrawableSelected = R.drawable.circle_purple;
                break;
            case 5:
                this.circleDrawableSelected = R.drawable.circle_indigo;
                break;
            case 6:
                this.circleDrawableSelected = R.drawable.circle_teal;
                break;
            case 7:
                this.circleDrawableSelected = R.drawable.circle_brown;
                break;
            case 8:
                this.circleDrawableSelected = R.drawable.circle_grey;
                break;
            case 9:
                this.circleDrawableSelected = R.drawable.circle_blue_grey;
                break;
            case 10:
                this.circleDrawableSelected = R.drawable.circle_light_green;
                break;
            case 11:
                this.circleDrawableSelected = R.drawable.circle_deep_orange;
                break;
            case 12:
                this.circleDrawableSelected = R.drawable.circle_deep_purple;
                break;
            case 13:
                this.circleDrawableSelected = R.drawable.circle_pink;
                break;
            case 14:
                this.circleDrawableSelected = R.drawable.circle_black;
                break;
            default:
                this.circleDrawableSelected = R.drawable.circle_general;
                break;
        }
        return this.circleDrawableSelected;
    }

    /**
     * Text key "Dhucha", default "4.5"; setDhucha writes the same key through String.valueOf.
     */
    public double getDhucha() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.dhucha = Double.parseDouble(preferences.loadString("Dhucha", "4.5"));
        return this.dhucha;
    }

    /**
     * Persists the menu choice; getSelectedMenu reads it back with default 0.
     */
    public void setSelectedMenu(int menu) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("SelectedMenu", menu);
        this.selectedMenu = menu;
    }

    /**
     * Text key "Ihtiyat", default "1", parsed on every call.
     */
    public double getIhtiyat() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.ihtiyat = Double.parseDouble(preferences.loadString("Ihtiyat", "1"));
        return this.ihtiyat;
    }

    /**
     * Stores only, without touching selectedDay. The getter's default is today's day of month
     * minus one, while the month getter's default is one-based, so callers must keep these two
     * bases apart.
     */
    public void setSelectedDay(int day) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("SelectedDay", day);
    }

    /**
     * Text key "Dhuhur", default "4".
     */
    public double getDhuhur() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.dhuhur = Double.parseDouble(preferences.loadString("Dhuhur", "4"));
        return this.dhuhur;
    }

    /**
     * Stores only; getSelectedMonth reloads it, with today's month plus one (one-based) as its
     * default.
     */
    public void setSelectedMonth(int month) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("SelectedMonth", month);
    }

    /**
     * Text key "Ashar", default "1".
     */
    public double getAshar() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.ashar = Double.parseDouble(preferences.loadString("Ashar", "1"));
        return this.ashar;
    }

    /**
     * Stores only; getSelectedYear reloads it with the construction-time year as default.
     */
    public void setSelectedYear(int year) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("SelectedYear", year);
    }

    /**
     * Text key "Isya", default "18".
     */
    public double getIsya() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.isya = Double.parseDouble(preferences.loadString("Isya", "18"));
        return this.isya;
    }

    /**
     * Builds a fresh list of one-based items from the chosen name array, so the first month gets
     * id 1. A calendar number outside 0..4 gives an empty list. The monthItems field is replaced
     * either way.
     */
    public ArrayList getMonthItems(int calendar) {
        monthItems = new ArrayList();

        if (calendar == 0) {
            for (int j = 0; j < masehiMonthLong.length; j++) {
                monthItems.add(new CalendarItem(j + 1, masehiMonthLong[j]));
            }
		} else if (calendar == 1) {
            for (int j = 0; j < hijriMonthNames.length; j++) {
                monthItems.add(new CalendarItem(j + 1, hijriMonthNames[j]));
            }
		} else if (calendar == 2) {
            for (int j=0; j<javaMonthNames.length; j++) {
                monthItems.add(new CalendarItem(j + 1, javaMonthNames[j]));
            }
		} else if (calendar == 3) {
            for (int j=0; j<sundaMonthNames.length; j++) {
                monthItems.add(new CalendarItem(j + 1, sundaMonthNames[j]));
            }
		} else if (calendar == 4) {
            for (int j=0; j<suryaMonthNames.length; j++) {
                monthItems.add(new CalendarItem(j + 1, suryaMonthNames[j]));
            }
		}
        return monthItems;
    }

    /**
     * Text key "Imsak", default "10".
     */
    public double getImsak() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.imsak = Double.parseDouble(preferences.loadString("Imsak", "10"));
        return this.imsak;
    }

    /**
     * Index 0 is an empty entry, so month numbers 1..12 map directly to names. Any number outside
     * 0..12 throws ArrayIndexOutOfBoundsException.
     */
    public String getSuryaMonthName(int number){
        String numberNames[] = {"", "Kasa", "Karo", "Katilu", "Kapat", "Kalima", "Kanem", "Kapitu", "Kawalu", "Kasalapan", "Kadasa", "Hapit Lemah", "Hapit Kayu"};
        return numberNames[number]; 
	}
	
	/**
	 * Reads the "Calendar" key written by setCalendarSetting, default 0. The values 0..4 drive the
	 * calendar switches throughout the class.
	 */
	public int getCalendarIndex() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        calendarIndex = preferences.loadInt("Calendar", 0);
        return calendarIndex;
	}

	public void setSettingId(int settingId) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("SettingId", settingId);
        this.settingId = settingId;
	}

	/**
	 * Fixed 50 per index past the first. With 13 menu items the last index is 12, giving 600. It
	 * throws NullPointerException if buildMenuItems has not run on this instance.
	 */
	public int getItemHeight() {
        getLastMenuIndex();
        this.itemHeight = lastMenuIndex * 50;
        return this.itemHeight;
	}

	public void setNotificationType(int notificationType) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("NotificationType", notificationType);
        this.notificationType = notificationType;
	}

	/**
	 * Needs menuItems from buildMenuItems. That list always holds at least the four fixed entries,
	 * so the result is at least 3 once it is built.
	 */
	public int getLastMenuIndex() {
        this.lastMenuIndex = menuItems.size() - 1;
        return this.lastMenuIndex;
	}

	public void setIdBank(int bankId) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("IdBank", bankId);
        this.idBank = bankId;
	}

	/**
	 * Twice the item height, so 13 menu items give 600 * 2 = 1200. It has the same buildMenuItems
	 * precondition.
	 */
	public int getListHeight() {
		getItemHeight();
		listHeight = itemHeight * 2;
		return listHeight;
	}

	/**
	 * Key "menu-" plus the item id, such as "menu-104"; default 1, so a menu item counts as
	 * enabled until setMenuEnabled stores another value.
	 */
	public int getMenuEnabled(int index) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        return preferences.loadInt("menu-" + index, 1);
	}
	
	/**
	 * An integer resource, so the value can differ by Android resource qualifiers. getScreenMode
	 * and getScreenStyle derive their results from it.
	 */
	public int getScreenType() {
		this.screenType = resources.getInteger(R.integer.screen_type);
		return this.screenType;
	}

	/**
	 * Writes the year's hisab rows as JSON to "<year>.calendar.inodata" in the backup folder. It
	 * returns true only when there was at least one row and the file was written. No rows, or any
	 * I/O exception, returns false; with no rows no file is touched.
	 */
	public boolean exportHisab(int year) {
		String json = "";
		String filePath = getBackupPath();
		String partName = String.valueOf(year);
		database.open();
		List listHisab = database.getHisabList(year);
		database.close();
		Log.i("listHisab", listHisab.size() + "");
		if (listHisab.size() > 0) {
			// Key prefixes are joined by hand; the second one carries the comma that separates the
			// two fields inside an object.
			String keys[] = { "\"Masehi\":", ", \"Hijri\":" };
			String strData = "";
			for (int i = 0; i < listHisab.size(); i++) {
				HisabEntry entry = (HisabEntry) listHisab.get(i);
				String strJson = "";
				// Only the first object omits the leading comma, so the array stays valid JSON
				// whatever the row count.
				if (i == 0) {
					strJson = "\n\t{";
				} else {
					strJson = "\n\t,{";
				}
				String strMasehi = entry.getMasehi();
				String strHijri = entry.getHijri();
				// JSONObject.quote adds the surrounding quotes and escapes quotes, backslashes and
				// control characters, so text values cannot break the JSON.
				strMasehi = JSONObject.quote(strMasehi);
				strHijri = JSONObject.quote(strHijri);
				strJson = strJson + keys[0] + strMasehi + keys[1] + strHijri + "}";
				strData = strData + strJson;
			}
			// Wraps the rows as {"data":[...]}, the same outer shape importAgenda expects for
			// agenda files.
			json = "{\"data\":[" + strData + "\n]}";
		}
		
		filePath = filePath + "/";
		if (!json.equals("")) {
			File directory;
			try {
				directory = new File(filePath);
				// A directory that cannot be created is not reported here; the failure shows up as
				// an exception when the file is created, and the method then returns false.
				if (!directory.exists()) {
					directory.mkdirs();
				}
				// File.getPath drops the trailing slash added above, which is why the file path
				// below adds "/" again.
				filePath = directory.getPath();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// For year 1445 the name is "1445.calendar.inodata", so a second export of the same
			// year replaces the first.
			String strFilePath = filePath + "/" + partName + ".calendar.inodata";
			Log.i("strFilePath", strFilePath);
			try {
				File file = new File(strFilePath);
				// Deletes and recreates the file so the new export fully replaces the old content
				// instead of being appended to it.
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
				FileOutputStream fOut = new FileOutputStream(file);
				// Uses the platform default charset. Closing the writer flushes it, so the content
				// is only complete once close returns.
				OutputStreamWriter myOutWriter =new OutputStreamWriter(fOut);
				myOutWriter.append(json);

				myOutWriter.close();
				fOut.close();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Key "Theme", default 0. Every theme getter calls this first, so the switch there always uses
	 * the stored value.
	 */
	public int getTheme() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.theme = preferences.loadInt("Theme", 0);
        return this.theme;
	}

	/**
	 * Each default is "Assets/" followed by the raw resource id as a decimal number, so the caller
	 * must read the id back from the text. Index 5 shares tone_2 with index 1. An index outside
	 * 0..5 gets "Assets/" with nothing after it. A path saved by setToneAzanPath for the same
	 * index takes priority.
	 */
	public String getToneAzanPath(int index) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        String toneAzan = "";
        switch (index) {
            case 0:
                toneAzan = String.valueOf(R.raw.tone_1);
                break;
            case 1:
                toneAzan = String.valueOf(R.raw.tone_2);
                break;
            case 2:
                toneAzan = String.valueOf(R.raw.tone_3);
                break;
            case 3:
                toneAzan = String.valueOf(R.raw.tone_4);
                break;
            case 4:
                toneAzan = String.valueOf(R.raw.tone_5);
                break;
            case 5:
                toneAzan = String.valueOf(R.raw.tone_2);
                break;
            default:
                break;
        }
        return preferences.loadString("ToneAzanPath" + index, "Assets/" + toneAzan);
	}

	/**
	 * Key "BgColorType", default 1. The light, text, divider and scrim colors pick theme-specific
	 * values only when this is 1.
	 */
	public int getBgColorType() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.bgColorType = preferences.loadInt("BgColorType", 1);
        return bgColorType;
	}

	/**
	 * Index 0 defaults to the shubuh recording, 3 to the maghrib one, 1 and 4 to others_1, and 2
	 * or any other index to others_2. Each is written as "Assets/" plus the numeric raw id.
	 */
	public String getVoiceAzanPath(int index) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        String defaultPath,
        defaultPathOne = "Assets/" + String.valueOf(R.raw.adzan_others_1),
        defaultPathTwo = "Assets/" + String.valueOf(R.raw.adzan_others_2);
        switch (index) {
            case 0:
                defaultPath = "Assets/" + String.valueOf(R.raw.adzan_shubuh);
                break;
            case 1:
                defaultPath = defaultPathOne;
                break;
            case 2:
                defaultPath = defaultPathTwo;
                break;
            case 3:
                defaultPath = "Assets/" + String.valueOf(R.raw.adzan_maghrib);
                break;
            case 4:
                defaultPath = defaultPathOne;
                break;
            default:
                defaultPath = defaultPathTwo;
                break;
        }
        return preferences.loadString("VoiceAzanPath" + index, defaultPath);
	}

	/**
	 * The default is the tone caption plus the one-based position, so index 0 shows as "<caption>
	 * 1".
	 */
	public String getToneAzanTitle(int index) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        return preferences.loadString("ToneAzanTitle" + index, resources.getString(R.string.caption_tone) + " " + String.valueOf(index + 1));
    }

	/**
	 * Builds the navigation list from fixed ids 100..112 in a set order. It is rebuilt from the
	 * current country and per-item enable flags on every call and stored in menuItems for the
	 * height getters.
	 */
	public ArrayList buildMenuItems() {
        // Reloads country so the region checks below see the stored country, not a stale
        // field; getCalendarIndex refreshes calendarIndex.
        getCountry();
        getCalendarIndex();
        menuItems = new ArrayList();
        // Settings (100) and Calendar (101) are always added first.
        menuItems.add(new DrawerItem(100, context.getString(R.string.caption_settings), R.drawable.ic_settings_white, R.drawable.btn_settings));
        menuItems.add(new DrawerItem(101, context.getString(R.string.caption_calendar), R.drawable.ic_calendar_white, R.drawable.btn_calendar));
        // Id 102 gets a different caption and icon for HIJRIYAH than for every other country, but
        // in both cases it depends on the same "menu-102" flag.
        if (country == Region.HIJRIYAH) {
            if (getMenuEnabled(102) == 1) {
                menuItems.add(new DrawerItem(102, context.getString(R.string.caption_important), R.drawable.ic_important_white, R.drawable.btn_important));
            }
        } else {
            if (getMenuEnabled(102) == 1) {
                menuItems.add(new DrawerItem(102, context.getString(R.string.caption_holiday), R.drawable.ic_favorite_white, R.drawable.btn_favorite));
            }
        }
        // Id 103 appears only for INDONESIA, so the other countries have one item fewer before the
        // agenda entry.
        if (country == Region.INDONESIA) {
            if (getMenuEnabled(103) == 1) {
                menuItems.add(new DrawerItem(103, context.getString(R.string.caption_important), R.drawable.ic_important_white, R.drawable.btn_important));
            }
        }
        if (getMenuEnabled(104) == 1) {
            menuItems.add(new DrawerItem(104, context.getString(R.string.caption_agenda), R.drawable.ic_schedule_white, R.drawable.btn_schedule));
        }
        if (getMenuEnabled(105) == 1) {
            menuItems.add(new DrawerItem(105, context.getString(R.string.caption_praytime), R.drawable.ic_praytime_white, R.drawable.btn_praytime));
        }
        // The currency item (106) is also Indonesia-only. With every flag on, Indonesia gets 13
        // items and the other countries 11.
        if (country == Region.INDONESIA) {
            if (getMenuEnabled(106) == 1) {
                menuItems.add(new DrawerItem(106, context.getString(R.string.caption_currency), R.drawable.ic_currency_white, R.drawable.btn_currency));
            }
        }
        if (getMenuEnabled(107) == 1) {
            menuItems.add(new DrawerItem(107, context.getString(R.string.caption_qibla), R.drawable.ic_explore_white, R.drawable.btn_explore));
        }
        if (getMenuEnabled(108) == 1) {
            menuItems.add(new DrawerItem(108, context.getString(R.string.caption_tools), R.drawable.ic_build_white, R.drawable.btn_build));
        }
        if (getMenuEnabled(109) == 1) {
            menuItems.add(new DrawerItem(109, context.getString(R.string.caption_map), R.drawable.ic_map_white, R.drawable.btn_map));
        }
        if (getMenuEnabled(110) == 1) {
            menuItems.add(new DrawerItem(110, context.getString(R.string.caption_note), R.drawable.ic_receipt_white, R.drawable.btn_receipt));
        }
        // About (111) and Exit (112) are always last and cannot be turned off, so the list never
        // has fewer than four items.
        menuItems.add(new DrawerItem(111, context.getString(R.string.caption_about), R.drawable.ic_info_white, R.drawable.btn_info));
        menuItems.add(new DrawerItem(112, context.getString(R.string.caption_exit), R.drawable.ic_power_off_white, R.drawable.btn_power_off));
        return menuItems;
    }

	/**
	 * Returns an R.color id, not a resolved color, so callers must resolve it against resources.
	 * Themes 0..14 each have their own id and any other number gives general_primary; the result
	 * depends only on the theme.
	 */
	public int getPrimaryColor() {
        getTheme();
        getBgColorType();
        switch(theme) {
            case 0:
                this.primaryColor = R.color.red_primary;
                break;
            case 1:
                this.primaryColor = R.color.green_primary;
                break;
            case 2:
                this.primaryColor = R.color.blue_primary;
                break;
            case 3:
                this.primaryColor = R.color.orange_primary;
                break;
            case 4:
                this.primaryColor = R.color.purple_primary;
                break;
            case 5:
                this.primaryColor = R.color.indigo_primary;
                break;
            case 6:
                this.primaryColor = R.color.teal_primary;
                break;
            case 7:
                this.primaryColor = R.color.brown_primary;
                break;
            case 8:
                this.primaryColor = R.color.grey_primary;
                break;
            case 9:
                this.primaryColor = R.color.blue_grey_primary;
                break;
            case 10:
                this.primaryColor = R.color.light_green_primary;
                break;
            case 11:
                this.primaryColor = R.color.deep_orange_primary;
                break;
            case 12:
                this.primaryColor = R.color.deep_purple_primary;
                break;
            case 13:
                this.primaryColor = R.color.pink_primary;
                break;
            case 14:
                this.primaryColor = R.color.black_primary;
                break;
            default:
                this.primaryColor = R.color.general_primary;
                break;
        }
        return this.primaryColor;
    }

	/**
	 * Defaults: index 0 uses the fajr caption, 1 and 2 use the general caption with " 1" or " 2",
	 * 3 uses the maghrib caption, 4 uses the maghrib caption with " 1", and any other index the
	 * general caption with " 2". A stored "VoiceAzanTitle" plus index overrides them.
	 */
	public String getVoiceAzanTitle(int index) {
        String defaultTitle;
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        switch (index) {
            case 0:
                defaultTitle = resources.getString(R.string.caption_azan) + " " + resources.getString(R.string.caption_fajr);
                break;
            case 1:
                defaultTitle = resources.getString(R.string.caption_azan) + " " + resources.getString(R.string.caption_general) + " 1";
                break;
            case 2:
                defaultTitle = resources.getString(R.string.caption_azan) + " " + resources.getString(R.string.caption_general) + " 2";
                break;
            case 3:
                defaultTitle = resources.getString(R.string.caption_azan) + " " + resources.getString(R.string.caption_maghrib);
                break;
            case 4:
                defaultTitle = resources.getString(R.string.caption_azan) + " " + resources.getString(R.string.caption_maghrib) + " 1";
                break;
            default:
                defaultTitle = resources.getString(R.string.caption_azan) + " " + resources.getString(R.string.caption_general) + " 2";
                break;
        }
        return preferences.loadString("VoiceAzanTitle" + index, defaultTitle);
	}

	/**
	 * Picks a theme gradient drawable, or, when the gradient setting is 0 (the default), a plain
	 * R.color id from getPrimaryColor. The same return value can therefore be either a drawable id
	 * or a color id.
	 */
	public int getGradientDrawable() {
        getTheme();
        getBgColorType();
        getGradient();
        switch(theme) {
            case 0:
                this.gradientDrawable = R.drawable.gradient_red;
                break;
            case 1:
                this.gradientDrawable = R.drawable.gradient_green;
                break;
            case 2:
                this.gradientDrawable = R.drawable.gradient_blue;
                break;
            case 3:
                this.gradientDrawable = R.drawable.gradient_orange;
                break;
            case 4:
                this.gradientDrawable = R.drawable.gradient_purple;
                break;
            case 5:
                this.gradientDrawable = R.drawable.gradient_indigo;
                break;
            case 6:
                this.gradientDrawable = R.drawable.gradient_teal;
                break;
            case 7:
                this.gradientDrawable = R.drawable.gradient_brown;
                break;
            case 8:
                this.gradientDrawable = R.drawable.gradient_grey;
                break;
            case 9:
                this.gradientDrawable = R.drawable.gradient_blue_grey;
                break;
            case 10:
                this.gradientDrawable = R.drawable.gradient_light_green;
                break;
            case 11:
                this.gradientDrawable = R.drawable.gradient_deep_orange;
                break;
            case 12:
                this.gradientDrawable = R.drawable.gradient_deep_purple;
                break;
            case 13:
                this.gradientDrawable = R.drawable.gradient_pink;
                break;
            case 14:
                this.gradientDrawable = R.drawable.gradient_black;
                break;
            default:
                this.gradientDrawable = R.drawable.gradient_general;
                break;
        }
        // getGradient above refreshed the field, so this test always uses the stored "Gradient"
        // value.
        if (gradient == 0) {
            this.gradientDrawable = getPrimaryColor();
        }
        return this.gradientDrawable;
    }

	public void setVibration(int vibrate) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("Vibration", vibrate);
        this.vibration = vibrate;
	}

	/**
	 * Like getGradientDrawable, but with the "_back" drawables. When gradient is 0 it falls back
	 * to getPrimaryLightColor, which also depends on bgColorType.
	 */
	public int getGradientBackDrawable() {
        getTheme();
        getBgColorType();
        getGradient();
        switch(theme) {
            case 0:
                this.gradientBackDrawable = R.drawable.gradient_red_back;
                break;
            case 1:
                this.gradientBackDrawable = R.drawable.gradient_green_back;
                break;
            case 2:
                this.gradientBackDrawable = R.drawable.gradient_blue_back;
                break;
            case 3:
                this.gradientBackDrawable = R.drawable.gradient_orange_back;
                break;
            case 4:
                this.gradientBackDrawable = R.drawable.gradient_purple_back;
                break;
            case 5:
                this.gradientBackDrawable = R.drawable.gradient_indigo_back;
                break;
            case 6:
                this.gradientBackDrawable = R.drawable.gradient_teal_back;
                break;
            case 7:
                this.gradientBackDrawable = R.drawable.gradient_brown_back;
                break;
            case 8:
                this.gradientBackDrawable = R.drawable.gradient_grey_back;
                break;
            case 9:
                this.gradientBackDrawable = R.drawable.gradient_blue_grey_back;
                break;
            case 10:
                this.gradientBackDrawable = R.drawable.gradient_light_green_back;
                break;
            case 11:
                this.gradientBackDrawable = R.drawable.gradient_deep_orange_back;
                break;
            case 12:
                this.gradientBackDrawable = R.drawable.gradient_deep_purple_back;
                break;
            case 13:
                this.gradientBackDrawable = R.drawable.gradient_pink_back;
                break;
            case 14:
                this.gradientBackDrawable = R.drawable.gradient_black_back;
                break;
            default:
                this.gradientBackDrawable = R.drawable.gradient_general_back;
                break;
        }
        if (gradient == 0) {
            this.gradientBackDrawable = getPrimaryLightColor();
        }
        return this.gradientBackDrawable;
    }

	public void setAgendaAlarm(int alarm) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("AgendaAlarm", alarm);
        this.agendaAlarm = alarm;
	}

	/**
	 * Maps themes 0..14 to their dark color ids and any other number to general_primary_dark; only
	 * the theme affects the result.
	 */
	public int getPrimaryDarkColor() {
        getTheme();
        getBgColorType();
        switch(theme) {
            case 0:
                this.primaryDarkColor = R.color.red_primary_dark;
                break;
            case 1:
                this.primaryDarkColor = R.color.green_primary_dark;
                break;
            case 2:
                this.primaryDarkColor = R.color.blue_primary_dark;
                break;
            case 3:
                this.primaryDarkColor = R.color.orange_primary_dark;
                break;
            case 4:
                this.primaryDarkColor = R.color.purple_primary_dark;
                break;
            case 5:
                this.primaryDarkColor = R.color.indigo_primary_dark;
                break;
            case 6:
                this.primaryDarkColor = R.color.teal_primary_dark;
                break;
            case 7:
                this.primaryDarkColor = R.color.brown_primary_dark;
                break;
            case 8:
                this.primaryDarkColor = R.color.grey_primary_dark;
                break;
            case 9:
                this.primaryDarkColor = R.color.blue_grey_primary_dark;
                break;
            case 10:
                this.primaryDarkColor = R.color.light_green_primary_dark;
                break;
            case 11:
                this.primaryDarkColor = R.color.deep_orange_primary_dark;
                break;
            case 12:
                this.primaryDarkColor = R.color.deep_purple_primary_dark;
                break;
            case 13:
                this.primaryDarkColor = R.color.pink_primary_dark;
                break;
            case 14:
                this.primaryDarkColor = R.color.black_primary_dark;
                break;
            default:
                this.primaryDarkColor = R.color.general_primary_dark;
                break;
        }
        return this.primaryDarkColor;
    }

	public void setAgendaReminder(int reminder) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("AgendaReminder", reminder);
        this.agendaReminder = reminder;
	}

	/**
	 * Only bgColorType 1 picks a theme-specific light color. Any other background type gives
	 * general_icons for every theme.
	 */
	public int getPrimaryLightColor() {
        getTheme();
        getBgColorType();
        if (bgColorType == 1) {
            switch(theme) {
                case 0:
                    this.primaryLightColor = R.color.red_primary_light;
                    break;
                case 1:
                    this.primaryLightColor = R.color.green_primary_light;
                    break;
                case 2:
                    this.primaryLightColor = R.color.blue_primary_light;
                    break;
                case 3:
                    this.primaryLightColor = R.color.orange_primary_light;
                    break;
                case 4:
                    this.primaryLightColor = R.color.purple_primary_light;
                    break;
                case 5:
                    this.primaryLightColor = R.color.indigo_primary_light;
                    break;
                case 6:
                    this.primaryLightColor = R.color.teal_primary_light;
                    break;
                case 7:
                    this.primaryLightColor = R.color.brown_primary_light;
                    break;
                case 8:
                    this.primaryLightColor = R.color.grey_primary_light;
                    break;
                case 9:
                    this.primaryLightColor = R.color.blue_grey_primary_light;
                    break;
                case 10:
                    this.primaryLightColor = R.color.light_green_primary_light;
                    break;
                case 11:
                    this.primaryLightColor = R.color.deep_orange_primary_light;
                    break;
                case 12:
                    this.primaryLightColor = R.color.deep_purple_primary_light;
                    break;
                case 13:
                    this.primaryLightColor = R.color.pink_primary_light;
                    break;
                case 14:
                    this.primaryLightColor = R.color.black_primary_light;
                    break;
                default:
                    this.primaryLightColor = R.color.general_primary_light;
                    break;
            }
        } else {
            this.primaryLightColor = R.color.general_icons;
        }
        return this.primaryLightColor;
    }

	/**
	 * Persists the gradient switch; the two gradient getters read it again on each call.
	 */
	public void setGradient(int gradient) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("Gradient", gradient);
        this.gradient = gradient;
	}

	/**
	 * With bgColorType 1 each theme has its own text color id. Otherwise, and for themes outside
	 * 0..14, the result is general_primary_text.
	 */
	public int getTextColor() {
        getTheme();
        getBgColorType();
        if (bgColorType == 1) {
            switch(theme) {
                case 0:
                    this.textColor = R.color.red_primary_text;
                    break;
                case 1:
                    this.textColor = R.color.green_primary_text;
                    break;
                case 2:
                    this.textColor = R.color.blue_primary_text;
                    break;
                case 3:
                    this.textColor = R.color.orange_primary_text;
                    break;
                case 4:
                    this.textColor = R.color.purple_primary_text;
                    break;
                case 5:
                    this.textColor = R.color.indigo_primary_text;
                    break;
                case 6:
                    this.textColor = R.color.teal_primary_text;
                    break;
                case 7:
                    this.textColor = R.color.brown_primary_text;
                    break;
                case 8:
                    this.textColor = R.color.grey_primary_text;
                    break;
                case 9:
                    this.textColor = R.color.blue_grey_primary_text;
                    break;
                case 10:
                    this.textColor = R.color.light_green_primary_text;
                    break;
                case 11:
                    this.textColor = R.color.deep_orange_primary_text;
                    break;
                case 12:
                    this.textColor = R.color.deep_purple_primary_text;
                    break;
                case 13:
                    this.textColor = R.color.pink_primary_text;
                    break;
                case 14:
                    this.textColor = R.color.black_primary_text;
                    break;
                default:
                    this.textColor = R.color.general_primary_text;
                    break;
            }
        } else {
            this.textColor = R.color.general_primary_text;
        }
        return this.textColor;
    }

	/**
	 * Writes through the constructor-created store without the null check the other setters do;
	 * getPrepare reads it with default 0.
	 */
	public void setPrepare(int prepare) {
		preferences.saveInt("Prepare", prepare);
	}

	/**
	 * With bgColorType 1 the divider color follows the theme. Otherwise it is always
	 * general_divider.
	 */
	public int getDividerColor() {
        getTheme();
        getBgColorType();
        if (bgColorType == 1) {
            switch(theme) {
                case 0:
                    this.dividerColor = R.color.red_divider;
                    break;
                case 1:
                    this.dividerColor = R.color.green_divider;
                    break;
                case 2:
                    this.dividerColor = R.color.blue_divider;
                    break;
                case 3:
                    this.dividerColor = R.color.orange_divider;
                    break;
                case 4:
                    this.dividerColor = R.color.purple_divider;
                    break;
                case 5:
                    this.dividerColor = R.color.indigo_divider;
                    break;
                case 6:
                    this.dividerColor = R.color.teal_divider;
                    break;
                case 7:
                    this.dividerColor = R.color.brown_divider;
                    break;
                case 8:
                    this.dividerColor = R.color.grey_divider;
                    break;
                case 9:
                    this.dividerColor = R.color.blue_grey_divider;
                    break;
                case 10:
                    this.dividerColor = R.color.light_green_divider;
                    break;
                case 11:
                    this.dividerColor = R.color.deep_orange_divider;
                    break;
                case 12:
                    this.dividerColor = R.color.deep_purple_divider;
                    break;
                case 13:
                    this.dividerColor = R.color.pink_divider;
                    break;
                case 14:
                    this.dividerColor = R.color.black_divider;
                    break;
                default:
                    this.dividerColor = R.color.general_divider;
                    break;
            }
        } else {
            this.dividerColor = R.color.general_divider;
        }
        return this.dividerColor;
    }

	/**
	 * Uses the store created in the constructor directly; getInterstitialShow reads it back with
	 * default 0.
	 */
	public void setInterstitialShow(int interstitialShow) {
        preferences.saveInt("InterstitialShow", interstitialShow);
	}

	public int getMonthLength(int calendar, int year, int month) {
        int monthLength = 0;
        // The numbering here is 0 masehi days, 1 database month starts, 2 JavaneseCalendar, 3
        // SundaCalendar and 4 SuryaCalendar. Any other value gives 0.
        switch (calendar) {
            case 0:
                // The helpers take the month first, the reverse of this method's own (year, month)
                // parameters.
                monthLength = getDaysInMonth(month, year);
                break;
            case 1:
                monthLength = getHijriMonthLength(month, year);
                break;
            case 2:
                monthLength = getJavaMonthLength(month, year);
                break;
            case 3:
                monthLength = getSundaMonthLength(month, year);
                break;
            case 4:
                monthLength = getSuryaMonthLength(month, year);
                break;
            default:
                break;
        }
        return monthLength;
	}

	/**
	 * month is one-based and is turned into the zero-based Calendar month. The time is read in the
	 * default time zone. GregorianCalendar is lenient, so day 32 rolls into the next month instead
	 * of failing.
	 */
	public long toMillis(int second, int minute, int hour,
			int day, int month, int year) {
		GregorianCalendar gregorianCalendar = new GregorianCalendar(year, month - 1, day, hour, minute, second);
		return gregorianCalendar.getTimeInMillis();
	}

	/**
	 * Takes a Gregorian "yyyy-MM-dd" and returns it in calendar 1..4. Index 0 or any other value
	 * returns the input unchanged. Hijri goes through toHijriDate, which tries the database before
	 * the arithmetic converter.
	 */
	public String toCalendarDate(int index, String gregorianDate) {
        switch (index) {
            case 1:
                gregorianDate = toHijriDate(gregorianDate);
                break;
            case 2:
                gregorianDate = toJavaDate(gregorianDate);
                break;
            case 3:
                gregorianDate = toSundaDate(gregorianDate);
                break;
            case 4:
                gregorianDate = toSuryaDate(gregorianDate);
                break;
            default:
                break;
        }
        return gregorianDate;
    }

	/**
	 * The reverse of toCalendarDate: the date is given in the chosen calendar's year-month-day and
	 * comes back as Gregorian text. Hijri input first tries the database and falls back to
	 * GregorianConverter when it returns "0000-00-00".
	 */
	public String fromCalendarDate(String date, int index) {
        switch (index) {
            case 1:
                String result = getGregorianDate(date);
                if ("0000-00-00".equals(result)) {
                    GregorianConverter gregorianConverter = new GregorianConverter();
                    String parts[] = date.split("-");
                    date = gregorianConverter.toGregorian(
                            Integer.parseInt(parts[0]),
                            Integer.parseInt(parts[1]),
                            Integer.parseInt(parts[2]));
                } else {
                    date = result;
                }
                break;
            case 2:
                JavaneseCalendar javaneseCalendar = new JavaneseCalendar();
                // parts is declared in this case and reused by cases 3 and 4 through the shared
                // switch scope.
                String parts[] = date.split("-");
                date = javaneseCalendar.toGregorian(
                            Integer.parseInt(parts[0]),
                            Integer.parseInt(parts[1]),
                            Integer.parseInt(parts[2]));
                break;
            case 3:
                SundaCalendar sundaCalendar = new SundaCalendar();
                parts = date.split("-");
                date = sundaCalendar.toGregorian(
                            Integer.parseInt(parts[0]),
                            Integer.parseInt(parts[1]),
                            Integer.parseInt(parts[2]));
                break;
            case 4:
                SuryaCalendar suryaCalendar = new SuryaCalendar();
                parts = date.split("-");
                date = suryaCalendar.toGregorian(
                            Integer.parseInt(parts[0]),
                            Integer.parseInt(parts[1]),
                            Integer.parseInt(parts[2]));
                break;
            default:
                break;
        }
        return date;
	}

	/**
	 * Written as text under "Tinggi", the same key getAltitude parses.
	 */
	public void setAltitude(double altitude) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveString("Tinggi", String.valueOf(altitude));
        this.altitude = altitude;
	}

	/**
	 * Integer key "AddShubuh"; getAddShubuh reads it with default 0, and the other prayer offset
	 * setters follow the same pattern.
	 */
	public void setAddShubuh(int add) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("AddShubuh", add);
        this.addShubuh = add;
	}

	/**
	 * Key "IntervalBefore" plus the index; getIntervalBefore defaults to 5 for an index that was
	 * never set.
	 */
	public void setIntervalBefore(int index, int interval) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("IntervalBefore" + index, interval);
	}

	public void setCountry(Region country) {
        // The field changes before the preference is written, so it holds the new country even if
        // storing fails.
        this.country = country;
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.setCountry(country);
    }

	/**
	 * Stores the zone through the preference store's own zone method; getZoneType reads it back
	 * only when the country is MALAYSIA.
	 */
	public void setZoneType(MalaysiaZone zoneType) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.setZone(zoneType);
        this.zoneType = zoneType;
	}

	/**
	 * Persists the date string as given. getSelectedDate returns it, or the construction-time
	 * todayDate if nothing is stored.
	 */
	public void setSelectedDate(String date) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveString("SelectedDate", date);
        this.selectedDate = date;
	}

	/**
	 * Returns the array itself, so a caller that changes an entry changes it for every later
	 * caller of this instance.
	 */
	public int[] getThemeColors() {
		return this.themeColors;
	}

	/**
	 * The delimiter is a regular expression because String.split is used, so "-" works as is while
	 * "." would need escaping.
	 */
	public String[] splitBy(String delimiter, String str) {
		return str.split(delimiter);
	}

	/**
	 * Key "SettingId", default 1.
	 */
	public int getSettingId() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.settingId = preferences.loadInt("SettingId", 1);
        return this.settingId;
	}

	public int getNotificationType() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.notificationType = preferences.loadInt("NotificationType", 0);
        return this.notificationType;
	}

	public int getIdBank() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.idBank = preferences.loadInt("IdBank", 0);
        return this.idBank;
	}

	/**
	 * Kept as text, default "0.87"; it is never parsed here.
	 */
	public String getDeclinationQibla() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.declinationQibla = preferences.loadString("DeclinationQibla", "0.87");
        return this.declinationQibla;
	}

	/**
	 * Exports every agenda row to a JSON file named from the current date and time. It returns
	 * true only if there was at least one row and the write succeeded, and false with no file when
	 * the agenda is empty.
	 */
	public boolean exportAgenda() {
		String json = "";
		String filePath = getBackupPath();
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		// Month and day are zero-padded, giving the "yyyy-MM-dd" part of the file name.
		String strDate = "" + year + "-" + String.format("%02d", (month + 1)) + "-" + String.format("%02d", day);
		// Minute and second are padded but the hour is not, so 9:05:07 gives "90507" and 14:05:07
		// gives "140507".
		String strPart = "" + hour + String.format("%02d", minute) + String.format("%02d", second);
		String partName = strDate + " " + strPart;
		database.open();
		List listAgenda = database.getAgendaList();
		database.close();
		if (listAgenda.size() > 0) {
			// Date, Reminder, Icon and Color are written without quotes, so they must be numbers
			// for the file to parse. Only Agenda is quoted. These keys are the ones importAgenda
			// reads back.
			String keys[] = { "\"Date\":", ", \"Reminder\":", ", \"Agenda\":", ", \"Icon\":", ", \"Color\":" };
			String strData = "";
			for (int i = 0; i < listAgenda.size(); i++) {
				AgendaEntry entry = (AgendaEntry) listAgenda.get(i);
				String strJson = "";
				if (i == 0) {
					strJson = "\n\t{";
				} else {
					strJson = "\n\t,{";
				}
				String strAgenda = entry.getAgenda();
				strAgenda = JSONObject.quote(strAgenda);
				// The Reminder field is filled from getTimeTo; importAgenda reads it as a long.
				strJson = strJson + keys[0] + entry.getDate() + keys[1] + entry.getTimeTo() + keys[2] + strAgenda + keys[3] + entry.getIcon() + keys[4] + entry.getColor() + "}";
				strData = strData + strJson;
			}
			json = "{\"data\":[" + strData + "\n]}";
		}
		
		filePath = filePath + "/";
		if (!json.equals("")) {
			File directory;
			try {
				directory = new File(filePath);
				if (!directory.exists()) {
					directory.mkdirs();
				}
				filePath = directory.getPath();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The name is "<date> <time>.agenda.inodata", so a second export in the same second
			// replaces the first.
			String strFilePath = filePath + "/" + partName + ".agenda.inodata";
			try {
				File file = new File(strFilePath);
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();

				FileOutputStream fOut = new FileOutputStream(file);
				OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);

				myOutWriter.append(json);
				myOutWriter.close();
				fOut.close();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Default "Assets/" plus the numeric id of tone_1; setToneAgendaPath overrides it.
	 */
	public String getToneAgendaPath() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.toneAgendaPath = preferences.loadString("ToneAgendaPath", "Assets/" + String.valueOf(R.raw.tone_1));
        return this.toneAgendaPath;
	}

	/**
	 * Defaults to the tone caption plus " 1", independent of which path is stored.
	 */
	public String getToneAgendaTitle() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        return preferences.loadString("ToneAgendaTitle", resources.getString(R.string.caption_tone) + " 1");
    }

	/**
	 * Defaults to "Assets/" plus the numeric id of tone_3.
	 */
	public String getToneReminderPath() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.toneReminderPath = preferences.loadString("ToneReminderPath", "Assets/" + String.valueOf(R.raw.tone_3));
        return this.toneReminderPath;
	}

	public String getToneReminderTitle() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        return preferences.loadString("ToneReminderTitle", resources.getString(R.string.caption_tone) + " 1");
    }

	/**
	 * Key "Vibration", default 0.
	 */
	public int getVibration() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.vibration = preferences.loadInt("Vibration", 0);
        return this.vibration;
	}

	/**
	 * The item ids 0..4 follow the calendar numbering used by the conversion switches, so an
	 * item's id can be passed directly as a calendar index.
	 */
	public ArrayList buildInfoItems() {
        infoItems = new ArrayList();
        infoItems.add(new CalendarItem(0, resources.getString(R.string.caption_greg_info)));
        infoItems.add(new CalendarItem(1, resources.getString(R.string.caption_hijri_info)));
        infoItems.add(new CalendarItem(2, resources.getString(R.string.caption_java_info)));
        infoItems.add(new CalendarItem(3, resources.getString(R.string.caption_candra_info)));
        infoItems.add(new CalendarItem(4, resources.getString(R.string.caption_surya_info)));
        return infoItems;
	}

	/**
	 * The default is the root of external public storage, since an empty directory type is passed;
	 * a path saved by setPathBackup replaces it. Both export methods write here.
	 */
	public String getBackupPath() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        String
        storagePath = Environment.getExternalStoragePublicDirectory("").getPath();
        this.pathBackup = preferences.loadString("PathBackup", storagePath);
        return this.pathBackup;
	}

	/**
	 * Key "AgendaAlarm", default 1.
	 */
	public int getAgendaAlarm() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.agendaAlarm = preferences.loadInt("AgendaAlarm", 1);
        return agendaAlarm;
	}

	/**
	 * Key "AgendaReminder", default 1.
	 */
	public int getAgendaReminder() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.agendaReminder = preferences.loadInt("AgendaReminder", 1);
        return this.agendaReminder;
	}

	/**
	 * Reads the "malaysiaRegion" key written by setMalaysiaRegion, with default 13.
	 */
	public int getState() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.state = preferences.loadInt("malaysiaRegion", 13);
        return this.state;
	}

	/**
	 * Reloaded from resources on each call, unlike the name arrays cached in the constructor.
	 */
	public String[] getMalaysiaRegions() {
        this.malaysiaRegions = resources.getStringArray(R.array.malaysia_region);
        return this.malaysiaRegions;
	}

	/**
	 * Key "Gradient", default 0, which makes both gradient getters return plain colors.
	 */
	public int getGradient() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.gradient = preferences.loadInt("Gradient", 0);
        return gradient;
	}

	/**
	 * There is no reset before the lookup, so an unknown region returns the last longitude found,
	 * or 0.0 if none was ever found on this instance.
	 */
	public double getRegionLongitude() {
        this.region = preferences.loadString("Region", "000.00.00.0000");
        database.open();
        Place place = database.getPlace(region);
        database.close();
        if (place != null) {
            regionLongitude = place.getLongitude();
        }
        return this.regionLongitude;
	}

	/**
	 * Same lookup as getRegionLongitude; an unknown region returns the previous latitude value.
	 */
	public double getRegionLatitude() {
        this.region = preferences.loadString("Region", "000.00.00.0000");
        database.open();
        Place place = database.getPlace(region);
        database.close();
        if (place != null) {
            regionLatitude = place.getLatitude();
        }
        return this.regionLatitude;
	}

	public int getPrepare() {
        return preferences.loadInt("Prepare", 0);
	}

	public int getInterstitialShow() {
        return preferences.loadInt("InterstitialShow", 0);
	}

	/**
	 * Themes 0..14 map to their selector drawables and any other number to selector_general; only
	 * the theme matters.
	 */
	public int getSelectorDrawable() {
        getTheme();
        getBgColorType();
        switch(theme) {
            case 0:
                this.selectorDrawable = R.drawable.selector_red;
                break;
            case 1:
                this.selectorDrawable = R.drawable.selector_green;
                break;
            case 2:
                this.selectorDrawable = R.drawable.selector_blue;
                break;
            case 3:
                this.selectorDrawable = R.drawable.selector_orange;
                break;
            case 4:
                this.selectorDrawable = R.drawable.selector_purple;
                break;
            case 5:
                this.selectorDrawable = R.drawable.selector_indigo;
                break;
            case 6:
                this.selectorDrawable = R.drawable.selector_teal;
                break;
            case 7:
                this.selectorDrawable = R.drawable.selector_brown;
                break;
            case 8:
                this.selectorDrawable = R.drawable.selector_grey;
                break;
            case 9:
                this.selectorDrawable = R.drawable.selector_blue_grey;
                break;
            case 10:
                this.selectorDrawable = R.drawable.selector_light_green;
                break;
            case 11:
                this.selectorDrawable = R.drawable.selector_deep_orange;
                break;
            case 12:
                this.selectorDrawable = R.drawable.selector_deep_purple;
                break;
            case 13:
                this.selectorDrawable = R.drawable.selector_pink;
                break;
            case 14:
                this.selectorDrawable = R.drawable.selector_black;
                break;
            default:
                this.selectorDrawable = R.drawable.selector_general;
                break;
        }
        return this.selectorDrawable;
    }

	/**
	 * App-theme version of getShapeDrawable, with the same 0..14 table.
	 */
	public int getThemeShape() {
        getTheme();
        getBgColorType();
        switch(theme) {
            case 0:
                this.shapeDrawable = R.drawable.shape_red;
                break;
            case 1:
                this.shapeDrawable = R.drawable.shape_green;
                break;
            case 2:
                this.shapeDrawable = R.drawable.shape_blue;
                break;
            case 3:
                this.shapeDrawable = R.drawable.shape_orange;
                break;
            case 4:
                this.shapeDrawable = R.drawable.shape_purple;
                break;
            case 5:
                this.shapeDrawable = R.drawable.shape_indigo;
                break;
            case 6:
                this.shapeDrawable = R.drawable.shape_teal;
                break;
            case 7:
                this.shapeDrawable = R.drawable.shape_brown;
                break;
            case 8:
                this.shapeDrawable = R.drawable.shape_grey;
                break;
            case 9:
                this.shapeDrawable = R.drawable.shape_blue_grey;
                break;
            case 10:
                this.shapeDrawable = R.drawable.shape_light_green;
                break;
            case 11:
                this.shapeDrawable = R.drawable.shape_deep_orange;
                break;
            case 12:
                this.shapeDrawable = R.drawable.shape_deep_purple;
                break;
            case 13:
                this.shapeDrawable = R.drawable.shape_pink;
                break;
            case 14:
                this.shapeDrawable = R.drawable.shape_black;
                break;
            default:
                this.shapeDrawable = R.drawable.shape_general;
                break;
        }
        return this.shapeDrawable;
    }

	/**
	 * App-theme version of getCircleDrawable, with the same table.
	 */
	public int getThemeCircle() {
        getTheme();
        getBgColorType();
        switch(theme) {
            case 0:
                this.circleDrawable = R.drawable.circle_red;
                break;
            case 1:
                this.circleDrawable = R.drawable.circle_green;
                break;
            case 2:
                this.circleDrawable = R.drawable.circle_blue;
                break;
            case 3:
                this.circleDrawable = R.drawable.circle_orange;
                break;
            case 4:
                this.circleDrawable = R.drawable.circle_purple;
                break;
            case 5:
                this.circleDrawable = R.drawable.circle_indigo;
                break;
            case 6:
                this.circleDrawable = R.drawable.circle_teal;
                break;
            case 7:
                this.circleDrawable = R.drawable.circle_brown;
                break;
            case 8:
                this.circleDrawable = R.drawable.circle_grey;
                break;
            case 9:
                this.circleDrawable = R.drawable.circle_blue_grey;
                break;
            case 10:
                this.circleDrawable = R.drawable.circle_light_green;
                break;
            case 11:
                this.circleDrawable = R.drawable.circle_deep_orange;
                break;
            case 12:
                this.circleDrawable = R.drawable.circle_deep_purple;
                break;
            case 13:
                this.circleDrawable = R.drawable.circle_pink;
                break;
            case 14:
                this.circleDrawable = R.drawable.circle_black;
                break;
            default:
                this.circleDrawable = R.drawable.circle_general;
                break;
        }
        return this.circleDrawable;
    }

	/**
	 * Theme-specific only when bgColorType is 1; otherwise general_scrim.
	 */
	public int getScrimColor() {
        getTheme();
        getBgColorType();
        if (bgColorType == 1) {
            switch(theme) {
                case 0:
                    this.scrimColor = R.color.red_scrim;
                    break;
                case 1:
                    this.scrimColor = R.color.green_scrim;
                    break;
                case 2:
                    this.scrimColor = R.color.blue_scrim;
                    break;
                case 3:
                    this.scrimColor = R.color.orange_scrim;
                    break;
                case 4:
                    this.scrimColor = R.color.purple_scrim;
                    break;
                case 5:
                    this.scrimColor = R.color.indigo_scrim;
                    break;
                case 6:
                    this.scrimColor = R.color.teal_scrim;
                    break;
                case 7:
                    this.scrimColor = R.color.brown_scrim;
                    break;
                case 8:
                    this.scrimColor = R.color.grey_scrim;
                    break;
                case 9:
                    this.scrimColor = R.color.blue_grey_scrim;
                    break;
                case 10:
                    this.scrimColor = R.color.light_green_scrim;
                    break;
                case 11:
                    this.scrimColor = R.color.deep_orange_scrim;
                    break;
                case 12:
                    this.scrimColor = R.color.deep_purple_scrim;
                    break;
                case 13:
                    this.scrimColor = R.color.pink_scrim;
                    break;
                case 14:
                    this.scrimColor = R.color.black_scrim;
                    break;
                default:
                    this.scrimColor = R.color.general_scrim;
                    break;
            }
        } else {
            this.scrimColor = R.color.general_scrim;
        }
        return this.scrimColor;
    }

	public int getSelectedMenu() {
        // Calls getItemHeight first, so this getter also throws until buildMenuItems has run.
        getItemHeight();    
        this.selectedMenu = preferences.loadInt("SelectedMenu", 0);
        return this.selectedMenu;
	}

	/**
	 * The default is the construction-time day of month minus one, for example 1 on the 2nd.
	 */
	public int getSelectedDay() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.selectedDay = preferences.loadInt("SelectedDay", getNow().get(Calendar.DATE) - 1);
        return this.selectedDay;
	}

	/**
	 * The default is the construction-time Calendar.MONTH plus one, so a January construction
	 * gives 1.
	 */
	public int getSelectedMonth() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.selectedMonth = preferences.loadInt("SelectedMonth", getNow().get(Calendar.MONTH) + 1);
        return this.selectedMonth;
	}

	public int getSelectedYear() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.selectedYear = preferences.loadInt("SelectedYear", getNow().get(Calendar.YEAR));
        return this.selectedYear;
	}

	/**
	 * Same as getMonthItems, but for the stored calendar and with upper-cased names, using the
	 * default locale.
	 */
	public ArrayList getMonthItemsUpper() {
        getCalendarIndex();
        monthItems = new ArrayList();
        if (calendarIndex == 0) {
            for (int j = 0; j < masehiMonthLong.length; j++) {
                monthItems.add(new CalendarItem(j + 1, masehiMonthLong[j].toUpperCase()));
            }
        } else if (calendarIndex == 1) {
            for (int j = 0; j < hijriMonthNames.length; j++) {
                monthItems.add(new CalendarItem(j + 1, hijriMonthNames[j].toUpperCase()));
            }
        } else if (calendarIndex == 2) {
            for (int j=0; j<javaMonthNames.length; j++) {
                monthItems.add(new CalendarItem(j + 1, javaMonthNames[j].toUpperCase()));
            }
        } else if (calendarIndex == 3) {
            for (int j=0; j<sundaMonthNames.length; j++) {
                monthItems.add(new CalendarItem(j + 1, sundaMonthNames[j].toUpperCase()));
            }
        } else if (calendarIndex == 4) {
            for (int j=0; j<suryaMonthNames.length; j++) {
                monthItems.add(new CalendarItem(j + 1, suryaMonthNames[j].toUpperCase()));
            }
        }
        return monthItems;
    }

	/**
	 * The array getters return the cached arrays themselves, so changes made by a caller are
	 * visible to every other user of this instance.
	 */
	public String[] getMasehiDayMedium() {
        return this.masehiDayMedium;
	}

	public String[] getJavaDayMedium() {
        return this.javaDayMedium;
	}

	public String[] getSundaDayMedium() {
        return this.sundaDayMedium;
	}

	public String[] getMasehiMonthLong() {
        return this.masehiMonthLong;
	}

	public String[] getMasehiMonthMedium() {
        return this.masehiMonthMedium;
	}

	public String[] getHijriMonthNames() {
        return this.hijriMonthNames;
	}

	public String[] getJavaMonthNames() {
        return this.javaMonthNames;
	}

	public String[] getSundaMonthNames() {
        return this.sundaMonthNames;
	}

	public String[] getSuryaMonthNames() {
        return this.suryaMonthNames;
	}

	/**
	 * Returns the Calendar captured in the constructor, not the current time.
	 */
	public Calendar getNow() {
        return this.now;
	}

	public String getTodayDate() {
        return this.todayDate;
	}

	/**
	 * Uses the stored calendar and selectedMonth - 1 as the index, so month 12 reads index 11. A
	 * calendar number outside 0..4 keeps the previous monthName. The result is upper-cased in the
	 * default locale.
	 */
	public String getMonthName() {
        getSelectedMonth();
        getCalendarIndex();
        if (calendarIndex == 0) {
            this.monthName = masehiMonthLong[this.selectedMonth - 1];
        } else if (calendarIndex == 1) {
            this.monthName = hijriMonthNames[this.selectedMonth - 1];
        } else if (calendarIndex == 2) {
            this.monthName = javaMonthNames[this.selectedMonth - 1];
        } else if (calendarIndex == 3) {
            this.monthName = sundaMonthNames[this.selectedMonth - 1];
        } else if (calendarIndex == 4) {
            this.monthName = suryaMonthNames[this.selectedMonth - 1];
        }
        return this.monthName.toUpperCase();
    }

	/**
	 * Converts the first day of the stored month, in the stored calendar, to Gregorian and returns
	 * its year. Calendar 0 returns the stored year unchanged.
	 */
	public int getSelectedYearConverted() {
        int result = 0;
        getSelectedYear();
        getSelectedMonth();
        getCalendarIndex();
        // The day is fixed at "01", so only the month's start decides the year; a month that spans
        // the Gregorian new year reports the earlier year.
        String strDate = "" + selectedYear + "-" + String.format("%02d", selectedMonth) + "-" + "01";
        switch (calendarIndex) {
            case 0:
                break;
            case 1:
                database.open();
                String converted = database.toGregorian(strDate);
                database.close();
                if (converted.equals("0000-00-00")) {
                    GregorianConverter gregorianConverter = new GregorianConverter();
                    String parts[] = strDate.split("-");
                    int year = Integer.parseInt(parts[0]);
                    int month = Integer.parseInt(parts[1]);
                    int day = Integer.parseInt(parts[2]);
                    strDate = gregorianConverter.toGregorian(year, month, day);
                } else {
                    strDate = converted;
                }
                break;
            case 2:
                JavaneseCalendar javaneseCalendar = new JavaneseCalendar();
                String parts[] = strDate.split("-");
                int year = Integer.parseInt(parts[0]);
                int month = Integer.parseInt(parts[1]);
                int day = Integer.parseInt(parts[2]);
                strDate = javaneseCalendar.toGregorian(year, month, day);
                break;
            case 3:
                SundaCalendar sundaCalendar = new SundaCalendar();
                parts = strDate.split("-");
                year = Integer.parseInt(parts[0]);
                month = Integer.parseInt(parts[1]);
                day = Integer.parseInt(parts[2]);
                strDate = sundaCalendar.toGregorian(year, month, day);
                break;
            case 4:
                SuryaCalendar suryaCalendar = new SuryaCalendar();
                parts = strDate.split("-");
                year = Integer.parseInt(parts[0]);
                month = Integer.parseInt(parts[1]);
                day = Integer.parseInt(parts[2]);
                strDate = suryaCalendar.toGregorian(year, month, day);
                break;
            default:
                break;
        }
        String parts[] = strDate.split("-");
        result = Integer.parseInt(parts[0]);
        // A zero year means the conversion gave "0000-..". The stored calendar is then reset to
        // Gregorian and the selection to the construction-time month and year. The recursive call
        // then takes the case 0 path and returns that year, which ends the recursion.
        if (result == 0) {
            setCalendarSetting(0);
            setSelectedMonth(getNow().get(Calendar.MONTH) + 1);
            setSelectedYear(getNow().get(Calendar.YEAR));
            result = getSelectedYearConverted();
        }
        return result;
    }

	/**
	 * Returns the Gregorian "yyyy-MM-dd" of day 1 of the stored month in the stored calendar. With
	 * calendar 0 it is simply "<year>-<MM>-01".
	 */
	public String getFirstDayString() {
        getCalendarIndex();
        getSelectedMonth();
        getSelectedYear();
        String strDate = "" + selectedYear + "-" + String.format("%02d", selectedMonth) + "-" + "01";
        switch (calendarIndex) {
            case 0:
                break;
            case 1:
                String result = getGregorianDate(strDate);
                if ("0000-00-00".equals(result)) {
                    GregorianConverter gregorianConverter = new GregorianConverter();
                    String parts[] = strDate.split("-");
                    int year = Integer.parseInt(parts[0]);
                    int month = Integer.parseInt(parts[1]);
                    int day = Integer.parseInt(parts[2]);
                    strDate = gregorianConverter.toGregorian(year, month, day);
                } else {
                    strDate = result;
                }
                break;
            case 2:
                JavaneseCalendar javaneseCalendar = new JavaneseCalendar();
                String parts[] = strDate.split("-");
                int year = Integer.parseInt(parts[0]);
                int month = Integer.parseInt(parts[1]);
                int day = Integer.parseInt(parts[2]);
                strDate = javaneseCalendar.toGregorian(year, month, day);
                break;
            case 3:
                SundaCalendar sundaCalendar = new SundaCalendar();
                parts = strDate.split("-");
                year = Integer.parseInt(parts[0]);
                month = Integer.parseInt(parts[1]);
                day = Integer.parseInt(parts[2]);
                strDate = sundaCalendar.toGregorian(year, month, day);
                break;
            case 4:
                SuryaCalendar suryaCalendar = new SuryaCalendar();
                parts = strDate.split("-");
                year = Integer.parseInt(parts[0]);
                month = Integer.parseInt(parts[1]);
                day = Integer.parseInt(parts[2]);
                strDate = suryaCalendar.toGregorian(year, month, day);
                break;
            default:
                break;
        }
        return strDate;
    }

	/**
	 * Even screen types give 0. Odd types give 1 only up to 31, so 7 gives 1, 33 gives 0 and 8
	 * gives 0.
	 */
	public int getScreenMode() {
        getScreenType();
        if (screenType % 2 == 0) {
            this.screenMode = 0;
        } else {
            if (screenType > 31) {
                this.screenMode = 0;
            } else {
                this.screenMode = 1;
            }
        }
        return this.screenMode;
	}

	/**
	 * Creates "calendarapp" under the external public storage root when it is missing. Any
	 * exception leaves the result as "", which searchAgendaFiles treats as "no folder".
	 */
	public String getAppFolder() {
        this.appFolder = "";
        try {
            String storagePath = Environment.getExternalStoragePublicDirectory("").getPath();
            storagePath = storagePath + "/calendarapp/";
            File appDir = new File(storagePath);

            if (!appDir.exists()) {
                appDir.mkdirs();
            }

            this.appFolder = appDir.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.appFolder;
    }

	/**
	 * Returns false when there is no active network. A connection that is still being set up
	 * already counts as connected.
	 */
	public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

	public int getDaysBetween(String startDate, String endDate) {
        int number = 0;
        try {
            // Both dates must be "yyyy-MM-dd" text, so "...-03-01" to "...-03-31" gives 30, and
            // the reverse order gives -30.
            String parts1[] = splitBy("-", startDate),
            parts2[] = splitBy("-", endDate);
            
            int year1 = Integer.parseInt(parts1[0]);
            int year2 = Integer.parseInt(parts2[0]);
            
            int day1 = Integer.parseInt(parts1[2]),
            month1 = Integer.parseInt(parts1[1]),
            day2 = Integer.parseInt(parts2[2]),
            month2 = Integer.parseInt(parts2[1]);
            
            long timestamp1 = toMillis(0, 0, 0, day1, month1, year1);
            long timestamp2 = toMillis(0, 0, 0, day2, month2, year2);
            long distance = timestamp2 - timestamp1;
            // Milliseconds are divided by 86 400 000 and rounded, so a daylight-saving hour between
            // the dates does not cut a day. A later endDate gives a positive count and an earlier
            // one a negative count. Any parse or index error returns 0, the same as two equal dates.
            number = (int) Math.round(distance / (24 * 60 * 60 * 1000.0));
        } catch (Exception e) {
            e.printStackTrace();
            number = 0;
        }
        return number;
    }

	/**
	 * The arguments are year first, the reverse of toMillis. The division truncates, so the
	 * milliseconds of the epoch time are dropped.
	 */
	public long toUnixSeconds(int year, int month, int day,
			int hour, int minute, int second) {
		GregorianCalendar gregorianCalendar = new GregorianCalendar(year, month - 1, day, hour, minute, second);
		long millis = gregorianCalendar.getTimeInMillis();
		return millis / 1000;
	}

	/**
	 * When nothing is stored, falls back to todayDate from construction, not to the current date.
	 */
	public String getSelectedDate() {
        getTodayDate();
        this.selectedDate = preferences.loadString("SelectedDate", todayDate);
        return this.selectedDate;
	}

	/**
	 * Like toCalendarDate, except that Hijri uses the arithmetic toTabularHijriDate with no
	 * database lookup, so these two may differ for the same day.
	 */
	public String toDisplayDate(int display, String date) {
        switch (display) {
            case 0:
                break;
            case 1:
                date = toTabularHijriDate(date);
                break;
            case 2:
                date = toJavaDate(date);
                break;
            case 3:
                date = toSundaDate(date);
                break;
            case 4:
                date = toSuryaDate(date);
                break;
            default:
                break;
        }
        return date;
    }

	public String formatDate(String ymdAll, int calendarIndex) {
        String str = "";
        String parts[] = ymdAll.split("-");
        int year = Integer.parseInt(parts[0]),
        month = Integer.parseInt(parts[1]),
        day = Integer.parseInt(parts[2]);
        // month must lie within the chosen array, counted from 1, or indexing throws.
        switch (calendarIndex) {
            case 0:
                str = "" + day + " " +
                        masehiMonthLong[month - 1] + " " + String.valueOf(year);
                break;
            case 1:
                str = "" + day + " " +
                        hijriMonthNames[month - 1] + " " + String.valueOf(year);
                break;
            case 2:
                str = "" + day + " " +
                            javaMonthNames[month - 1] + " " +  String.valueOf(year);
                break;
            case 3:
                // Sunda days above 15 are counted again from 1: day 5 gives 0 + 5 = 5 in the first
                // half, day 16 gives 1 + 0 = 1 and day 20 gives 1 + 4 = 5 in the second half.
                int moonDay = day / 16 + day % 16;
                String moon;
                if (day / 16 == 0) {
                    moon = resources.getString(R.string.caption_suklapaksa);
                } else {
                    moon = resources.getString(R.string.caption_kresnapaksa);
                 }
                String moonText = String.valueOf(moonDay) + " (" + moon + ")";
                // dateStyle is set only by getScreenStyle, so this short form, the number plus the
                // caption's first letter in lower case, appears only after that method has run on
                // this instance.
                if (dateStyle == 2) {
                    moonText = String.valueOf(moonDay) + moon.substring(0, 1).toLowerCase();
                }
                str = moonText + " " +
                        sundaMonthNames[month - 1] + " " +
                        String.valueOf(year);
                break;
            case 4:
                // The month name comes from getSuryaMonthName, which accepts only 0..12.
                str = "" + day + " " +
                            getSuryaMonthName(month) + " " +  String.valueOf(year);
                break;
            default:
                break;
        }
        return str;
    }

	/**
	 * Builds one item per day with one-based ids. Hijri labels use toArabicNumerals, Sunda labels
	 * restart after day 15, and every other calendar uses plain numbers. A month length of 0 gives
	 * an empty list.
	 */
	public ArrayList buildDayItems(int calendar, int year, int month) {
        int monthLength = getMonthLength(calendar, year, month);
        ArrayList dayItems = new ArrayList();
        for (int j = 1; j <= monthLength; j++) {
            String strDay;
            switch (calendar) {
                case 1:
                    strDay = toArabicNumerals(String.valueOf(j));
                    break;
                case 3:
                    // Same split as formatDate: day 17 gives 1 + 1 = 2 with "k", and day 15 gives
                    // 15 with "s".
                    int moonDay = j / 16 + j % 16;
                    String moon;
                    if (j / 16 == 0) {
                        moon = "s";
                    } else {
                        moon = "k";
                    }
                    strDay = String.valueOf(moonDay) + " (" + moon + ")";
                    break;
                default:
                    strDay = String.valueOf(j);
                    break;
            }
            CalendarItem dayItem = new CalendarItem(j, strDay);
            dayItems.add(dayItem);
        }
        return dayItems;
    }

	/**
	 * Saves to the "Shubuh" key that getFajrAngle parses.
	 */
	public void setFajrAngle(double fajrAngle) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveString("Shubuh", String.valueOf(fajrAngle));
        this.fajrAngle = fajrAngle;
	}

	public void setAddDhuhur(int add) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("AddDhuhur", add);
        this.addDhuhur = add;
	}

	/**
	 * Key "IntervalAfter" plus the index; getIntervalAfter defaults to 5.
	 */
	public void setIntervalAfter(int index, int interval) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("IntervalAfter" + index, interval);
	}

	/**
	 * Stored only; getAppName falls back to the app_name string when nothing is saved.
	 */
	public void setAppName(String name) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveString("AppName", name);
    }

	public int getAddShubuh() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.addShubuh = preferences.loadInt("AddShubuh", 0);
        return this.addShubuh;
	}

	/**
	 * Converts day 1 of the given month and year from the given calendar to Gregorian and returns
	 * that year. Calendar 0 returns the year unchanged.
	 */
	public int convertYear(int calendar, int year, int month) {
        int result = 0;
        String strDate = "" + year + "-" + String.format("%02d", month) + "-" + "01";
        switch (calendar) {
            case 0:
                break;
            case 1:
                database.open();
                String converted = database.toGregorian(strDate);
                database.close();
                if (converted.equals("0000-00-00")) {
                    GregorianConverter gregorianConverter = new GregorianConverter();
                    String parts[] = strDate.split("-");
                    int yearPart = Integer.parseInt(parts[0]);
                    int monthPart = Integer.parseInt(parts[1]);
                    int dayPart = Integer.parseInt(parts[2]);
                    strDate = gregorianConverter.toGregorian(yearPart, monthPart, dayPart);
                } else {
                    strDate = converted;
                }
                break;
            case 2:
                JavaneseCalendar javaneseCalendar = new JavaneseCalendar();
                // yearPart, monthPart, dayPart and parts declared in case 2 are reused by cases 3 and 4
                // through the shared switch scope.
                String parts[] = strDate.split("-");
                int yearPart = Integer.parseInt(parts[0]);
                int monthPart = Integer.parseInt(parts[1]);
                int dayPart = Integer.parseInt(parts[2]);
                strDate = javaneseCalendar.toGregorian(yearPart, monthPart, dayPart);
                break;
            case 3:
                SundaCalendar sundaCalendar = new SundaCalendar();
                parts = strDate.split("-");
                yearPart = Integer.parseInt(parts[0]);
                monthPart = Integer.parseInt(parts[1]);
                dayPart = Integer.parseInt(parts[2]);
                strDate = sundaCalendar.toGregorian(yearPart, monthPart, dayPart);
                break;
            case 4:
                SuryaCalendar suryaCalendar = new SuryaCalendar();
                parts = strDate.split("-");
                yearPart = Integer.parseInt(parts[0]);
                monthPart = Integer.parseInt(parts[1]);
                dayPart = Integer.parseInt(parts[2]);
                strDate = suryaCalendar.toGregorian(yearPart, monthPart, dayPart);
                break;
            default:
                break;
        }
        String parts[] = strDate.split("-");
        result = Integer.parseInt(parts[0]);
        // On a zero year it resets the stored calendar and selection as getSelectedYearConverted
        // does and returns that method's result, which is the current Gregorian year rather than
        // anything derived from the arguments.
        if (result == 0) {
            setCalendarSetting(0);
            setSelectedMonth(getNow().get(Calendar.MONTH) + 1);
            setSelectedYear(getNow().get(Calendar.YEAR));
            result = getSelectedYearConverted();
        }
        return result;
    }

	/**
	 * Generic string access for keys this class has no named getter for.
	 */
	public String getPreference(String key, String defaultValue) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        return preferences.loadString(key, defaultValue);
	}

	public void setThulu(double thulu) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveString("Thulu", String.valueOf(thulu));
        this.thulu = thulu;
	}

	public void setAddAshar(int add) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("AddAshar", add);
        this.addAshar = add;
	}

	public void setToneAzanPath(int index, String toneAzanPath) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveString("ToneAzanPath" + index, toneAzanPath);
	}

	public void setFontSelected(String selected) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveString("FontSelected", selected);
    }

	/**
	 * Generic integer write; the last value is kept in intPreference whatever the key.
	 */
	public void setIntPreference(String key, int value) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt(key, value);
        this.intPreference = value;
	}

	/**
	 * Key "AzanEnable" plus the index; getAzanEnable defaults to 1.
	 */
	public void setAzanEnable(int index, int enable) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("AzanEnable" + index, enable);
	}

	public int getAddDhuhur() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.addDhuhur = preferences.loadInt("AddDhuhur", 0);
        return this.addDhuhur;
	}

	/**
	 * Generic integer read with a caller-given default.
	 */
	public int getIntPreference(String key, int defaultValue) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        return preferences.loadInt(key, defaultValue);
	}

	public void setDhucha(double dhucha) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveString("Dhucha", String.valueOf(dhucha));
        this.dhucha = dhucha;
	}

	public void setAddMaghrib(int add) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("AddMaghrib", add);
        this.addMaghrib = add;
	}

	public void setVoiceAzanPath(int index, String voicePath) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveString("VoiceAzanPath" + index, voicePath);
	}

	/**
	 * Key "NotifEnable" plus the index; getNotifEnable defaults to 1.
	 */
	public void setNotifEnable(int index, int enable) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("NotifEnable" + index, enable);
	}

	/**
	 * Changes the key that the timezone, latitude, longitude and code lookups use on their next
	 * call.
	 */
	public void setRegion(String region) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveString("Region", region);
        this.region = region;
	}

	public int getAddAshar() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.addAshar = preferences.loadInt("AddAshar", 0);
        return this.addAshar;
	}

	public void setIhtiyat(double ihtiyat) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveString("Ihtiyat", String.valueOf(ihtiyat));
        this.ihtiyat = ihtiyat;
	}

	public void setAddIsya(int add) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("AddIsya", add);
        this.addIsya = add;
	}

	/**
	 * Stores the theme for one widget; getShapeDrawable and getCircleDrawable for that index
	 * follow it from then on.
	 */
	public void setWidgetTheme(int id, int selectedTheme) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("WidgetTheme" + id, selectedTheme);
        this.widgetTheme = selectedTheme;
	}

	public void setToneAzanTitle(int index, String title) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveString("ToneAzanTitle" + index, title);
	}

	public void setRadius(String radius) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveString("Radius", radius);
	}

	public int getAddMaghrib() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.addMaghrib = preferences.loadInt("AddMaghrib", 0);
        return this.addMaghrib;
	}

	/**
	 * The database returns "0000-00-00" for a date it does not hold; the arithmetic converter then
	 * fills in the date, so a date outside the table still gets a result.
	 */
	public String toHijriDate(String date) {
        database.open();
        this.hijriDate = database.toHijri(date);
        database.close();
        if (this.hijriDate.equals("0000-00-00")) {
            GregorianConverter gregorianConverter = new GregorianConverter();
            String parts[] = date.split("-");

            int year = Integer.parseInt(parts[0]);
            int month = Integer.parseInt(parts[1]);
            int day = Integer.parseInt(parts[2]);
            this.hijriDate = gregorianConverter.fromGregorian(year, month, day);
        }
        return this.hijriDate;
    }

	public void setDhuhur(double dhuhur) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveString("Dhuhur", String.valueOf(dhuhur));
        this.dhuhur = dhuhur;
	}

	public void setFirstRun(int firstRun) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("FirstRun", firstRun);
        this.firstRun = firstRun;
	}

	/**
	 * Saved under "VoiceAzanTitle" plus the index, which replaces the default from
	 * getVoiceAzanTitle.
	 */
	public void setVoiceAzanTitle(int index, String title) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveString("VoiceAzanTitle" + index, title);
	}

	/**
	 * Gives 2 * range + 1 items centred on number, each with the year as both id and label, so
	 * (1445, 2) gives 1443 through 1447. Range 0 gives one item and a negative range gives none.
	 */
	public ArrayList buildRangeItems(int number, int range) {
        ArrayList items = new ArrayList();
        for (int j = -range; j < range + 1; j++) {
            int year = number + j;
            CalendarItem item = new CalendarItem(year, String.valueOf(year));
            items.add(item);
        }
        return items;
    }

	public int getAddIsya() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.addIsya = preferences.loadInt("AddIsya", 0);
        return this.addIsya;
	}

	/**
	 * Month is one-based and comes before year. A month outside 1..12 still gets 30 or 31 from the
	 * formula below instead of an error.
	 */
	public int getDaysInMonth(int month, int year) {
        int days = 0;
        // Gregorian leap rule: divisible by 4, except centuries that are not divisible by 400, so
        // 2000 gives 29 and 1900 gives 28.
        if (month == 2) {
            if (year % 4 == 0) {
                if (year % 100 == 0) {
                    if (year % 400 == 0) {
                        days = 29;
                    } else {
                        days = 28;
                    }
                } else {
                    days = 29;
                }
            } else {
                days = 28;
            }
        } else {
            // 31-day months alternate with 30-day ones, restarting in August
            int a = month - 1;
            int b = 7;
            // Month 7 gives a = 6, 6 % 7 = 6, which is even, so 31. Month 8 gives 7 % 7 = 0, so 31
            // again. Month 9 gives 1, so 30. Month 12 gives 4, so 31.
            boolean isOdd = (((a % b) % 2) != 0) ? true: false;
            if (isOdd) {
                days = 30;
            } else {
                days = 31;
            }
        }
        return days;
    }

	/**
	 * Converts a date given in the stored calendar to Gregorian, with the same branches as
	 * fromCalendarDate. Calendar 0 returns the input unchanged.
	 */
	public String getConvertedDate(String date) {
        getCalendarIndex();
        getSelectedMonth();
        getSelectedYear();
        switch (calendarIndex) {
            case 0:
                break;
            case 1:
                String result = getGregorianDate(date);
                if ("0000-00-00".equals(result)) {
                    GregorianConverter gregorianConverter = new GregorianConverter();
                    String parts[] = date.split("-");
                    int year = Integer.parseInt(parts[0]);
                    int month = Integer.parseInt(parts[1]);
                    int day = Integer.parseInt(parts[2]);
                    date = gregorianConverter.toGregorian(year, month, day);
                } else {
                    date = result;
                }
                break;
            case 2:
                JavaneseCalendar javaneseCalendar = new JavaneseCalendar();
                String parts[] = date.split("-");
                int year = Integer.parseInt(parts[0]);
                int month = Integer.parseInt(parts[1]);
                int day = Integer.parseInt(parts[2]);
                date = javaneseCalendar.toGregorian(year, month, day);
                break;
            case 3:
                SundaCalendar sundaCalendar = new SundaCalendar();
                parts = date.split("-");
                year = Integer.parseInt(parts[0]);
                month = Integer.parseInt(parts[1]);
                day = Integer.parseInt(parts[2]);
                date = sundaCalendar.toGregorian(year, month, day);
                break;
            case 4:
                SuryaCalendar suryaCalendar = new SuryaCalendar();
                parts = date.split("-");
                year = Integer.parseInt(parts[0]);
                month = Integer.parseInt(parts[1]);
                day = Integer.parseInt(parts[2]);
                date = suryaCalendar.toGregorian(year, month, day);
                break;
            default:
                break;
        }
        return date;
    }

	public void setAshar(double ashar) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveString("Ashar", String.valueOf(ashar));
        this.ashar = ashar;
	}

	public void setCountryChanged(int countryChanged) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("CountryChanged", countryChanged);
	}

	/**
	 * Even screen types give the short style 2 and odd ones give 1. The value is also stored in
	 * dateStyle, which formatDate reads.
	 */
	public int getScreenStyle() {
	    getScreenType();
        if (screenType % 2 == 0) {
            dateStyle = 2;
        } else {
            dateStyle = 1;
        }
        return dateStyle;
	}

	/**
	 * Converts day 1 of this Hijri month and of the next to Gregorian and counts the days between
	 * them, so a month of 29 days returns 29. Any exception returns 0.
	 */
	public int getHijriMonthLength(int month, int year) {
		int numDay = 0;
		try {
            String date = "" + year + "-" + String.format("%02d", month) + "-" + String.format("%02d", 1);
            database.open();
            // The first date comes straight from the database, without the GregorianConverter
            // fallback that getGregorianDate uses for the second one.
            String date1 = database.toGregorian(date);
            database.close();
            // Month 12 of year 1445 moves to month 1 of 1446.
            month = month + 1;
            if (month > 12) {
                month = 1;
                year = year + 1;
            }
            date = "" + year + "-" + String.format("%02d", month) + "-" + String.format("%02d", 1);
            date = getGregorianDate(date);
            numDay = getDaysBetween(date1, date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
		return numDay;
	}

	/**
	 * The database is tried first; its "0000-00-00" result triggers the arithmetic conversion, so
	 * the method always returns a converted date for a parsable input.
	 */
	public String getGregorianDate(String date) {
        database.open();
        this.gregorianDate = database.toGregorian(date);
        database.close();
        if (this.gregorianDate.equals("0000-00-00")) {
            GregorianConverter gregorianConverter = new GregorianConverter();
            String parts[] = date.split("-");

            int year = Integer.parseInt(parts[0]);
            int month = Integer.parseInt(parts[1]);
            int day = Integer.parseInt(parts[2]);
            this.gregorianDate = gregorianConverter.toGregorian(year, month, day);
        }
        return this.gregorianDate;
    }

	public void setIsya(double isya) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveString("Isya", String.valueOf(isya));
        this.isya = isya;
	}

	/**
	 * Key "AppIcon"; this class has no matching getter.
	 */
	public void setAppIcon(int value) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("AppIcon", value);
	}

	public int getFirstRun() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.firstRun = preferences.loadInt("FirstRun", 0);
        return this.firstRun;
	}

	/**
	 * Theme 0 picks black icons and any other theme white ones. Numbers 0..20 choose a specific
	 * icon and anything else the calendar icon, so a stored icon number from an import falls back
	 * safely to that icon.
	 */
	public int getIconResource(int number, int theme) {
        int destinedIcon;
        if (theme == 0) {
            switch (number) {
                case 0:
                    destinedIcon = R.drawable.ic_atm_black;
                    break;
                case 1:
                    destinedIcon = R.drawable.ic_build_black;
                    break;
                case 2:
                    destinedIcon = R.drawable.ic_bus_black;
                    break;
                case 3:
                    destinedIcon = R.drawable.ic_cafe_black;
                    break;
                case 4:
                    destinedIcon = R.drawable.ic_cake_black;
                    break;
                case 5:
                    destinedIcon = R.drawable.ic_class_black;
                    break;
                case 6:
                    destinedIcon = R.drawable.ic_dining_black;
                    break;
                case 7:
                    destinedIcon = R.drawable.ic_domain_black;
                    break;
                case 8:
                    destinedIcon = R.drawable.ic_gas_station_black;
                    break;
                case 9:
                    destinedIcon = R.drawable.ic_hospital_black;
                    break;
                case 10:
                    destinedIcon = R.drawable.ic_hotel_black;
                    break;
                case 11:
                    destinedIcon = R.drawable.ic_library_black;
                    break;
                case 12:
                    destinedIcon = R.drawable.ic_mall_black;
                    break;
                case 13:
                    destinedIcon = R.drawable.ic_post_office_black;
                    break;
                case 14:
                    destinedIcon = R.drawable.ic_receipt_black;
                    break;
                case 15:
                    destinedIcon = R.drawable.ic_school_black;
                    break;
                case 16:
                    destinedIcon = R.drawable.ic_shipping_black;
                    break;
                case 17:
                    destinedIcon = R.drawable.ic_store_black;
                    break;
                case 18:
                    destinedIcon = R.drawable.ic_taxi_black;
                    break;
                case 19:
                    destinedIcon = R.drawable.ic_theaters_black;
                    break;
                case 20:
                    destinedIcon = R.drawable.ic_transit_black;
                    break;
                default:
                    destinedIcon = R.drawable.ic_calendar_black;
                    break;
            }
        } else {
            switch (number) {
                case 0:
                    destinedIcon = R.drawable.ic_atm_white;
                    break;
                case 1:
                    destinedIcon = R.drawable.ic_build_white;
                    break;
                case 2:
                    destinedIcon = R.drawable.ic_bus_white;
                    break;
                case 3:
                    destinedIcon = R.drawable.ic_cafe_white;
                    break;
                case 4:
                    destinedIcon = R.drawable.ic_cake_white;
                    break;
                case 5:
                    destinedIcon = R.drawable.ic_class_white;
                    break;
                case 6:
                    destinedIcon = R.drawable.ic_dining_white;
                    break;
                case 7:
                    destinedIcon = R.drawable.ic_domain_white;
                    break;
                case 8:
                    destinedIcon = R.drawable.ic_gas_station_white;
                    break;
                case 9:
                    destinedIcon = R.drawable.ic_hospital_white;
                    break;
                case 10:
                    destinedIcon = R.drawable.ic_hotel_white;
                    break;
                case 11:
                    destinedIcon = R.drawable.ic_library_white;
                    break;
                case 12:
                    destinedIcon = R.drawable.ic_mall_white;
                    break;
                case 13:
                    destinedIcon = R.drawable.ic_post_office_white;
                    break;
                case 14:
                    destinedIcon = R.drawable.ic_receipt_white;
                    break;
                case 15:
                    destinedIcon = R.drawable.ic_school_white;
                    break;
                case 16:
                    destinedIcon = R.drawable.ic_shipping_white;
                    break;
                case 17:
                    destinedIcon = R.drawable.ic_store_white;
                    break;
                case 18:
                    destinedIcon = R.drawable.ic_taxi_white;
                    break;
                case 19:
                    destinedIcon = R.drawable.ic_theaters_white;
                    break;
                case 20:
                    destinedIcon = R.drawable.ic_transit_white;
                    break;
                default:
                    destinedIcon = R.drawable.ic_calendar_white;
                    break;
            }
        }
        return destinedIcon;
    }

	/**
	 * Delegates to JavaneseCalendar.fromGregorian with the Gregorian text as given and caches the
	 * result in javaDate.
	 */
	public String toJavaDate(String date) {
        JavaneseCalendar javaneseCalendar = new JavaneseCalendar();
        this.javaDate = javaneseCalendar.fromGregorian(date);
        return this.javaDate;
    }

	public void setImsak(double imsak) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveString("Imsak", String.valueOf(imsak));
        this.imsak = imsak;
	}

	public void setAppReady(int appReady) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("AppReady", appReady);
	}

	public int getCountryChanged() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.countryChanged = preferences.loadInt("CountryChanged", 0);
        return this.countryChanged;
	}

	/**
	 * Swaps the argument order: this method takes (month, year), while
	 * JavaneseCalendar.getMonthLength takes (year, month).
	 */
	public int getJavaMonthLength(int month, int year) {
        JavaneseCalendar javaneseCalendar = new JavaneseCalendar();
        return javaneseCalendar.getMonthLength(year, month);
    }

	/**
	 * Delegates to SundaCalendar and caches the result in sundaDate.
	 */
	public String toSundaDate(String date) {
        SundaCalendar sundaCalendar = new SundaCalendar();
        this.sundaDate = sundaCalendar.fromGregorian(date);
        return this.sundaDate;
    }

	public void setAppType(int type) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("AppType", type);
	}

	/**
	 * Same (month, year) to (year, month) swap as getJavaMonthLength.
	 */
	public int getSundaMonthLength(int month, int year) {
        SundaCalendar sundaCalendar = new SundaCalendar();
        return sundaCalendar.getMonthLength(year, month);
    }

	public String getAppName() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.appName = preferences.loadString("AppName", resources.getString(R.string.app_name));
        return this.appName;
	}

	/**
	 * Delegates to SuryaCalendar and caches the result in suryaDate.
	 */
	public String toSuryaDate(String date) {
        SuryaCalendar suryaCalendar = new SuryaCalendar();
        this.suryaDate = suryaCalendar.fromGregorian(date);
        return this.suryaDate;
    }

	public void setAppActive(int active) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("AppActive", active);
	}

	/**
	 * Same argument swap, for SuryaCalendar.
	 */
	public int getSuryaMonthLength(int month, int year) {
        SuryaCalendar suryaCalendar = new SuryaCalendar();
        return suryaCalendar.getMonthLength(year, month);
    }

	/**
	 * Key "FontSelected", default "".
	 */
	public String getFontSelected() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.fontSelected = preferences.loadString("FontSelected", "");
        return this.fontSelected;
	}

	/**
	 * Uses only GregorianConverter's arithmetic, without the database lookup that toHijriDate
	 * tries first.
	 */
	public String toTabularHijriDate(String date) {
        GregorianConverter gregorianConverter = new GregorianConverter();
        return gregorianConverter.convertDate(date);
    }

	public void setLocationReady(int locationReady) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("LocationReady", locationReady);
        this.locationReady = locationReady;
	}

	public int getAppReady() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.appReady = preferences.loadInt("AppReady", 0);
        return this.appReady;
	}

	/**
	 * Expects "yyyy-MM-dd HH:mm:ss". Any missing part or non-number gives the current time instead
	 * of an exception.
	 */
	public Calendar parseCalendar(String strSource) {
		Calendar calendar;
		try {
			String dateTime[] = strSource.split(" ");
			String dateParts[] = dateTime[0].split("-"),
			timeParts[] = dateTime[1].split(":");
			
			int year = Integer.parseInt(dateParts[0]),
			month = Integer.parseInt(dateParts[1]),
			day = Integer.parseInt(dateParts[2]),
			hour = Integer.parseInt(timeParts[0]),
			minute = Integer.parseInt(timeParts[1]),
			second = Integer.parseInt(timeParts[2]);
			
			calendar = Calendar.getInstance();
			// set leaves the millisecond field from getInstance, so two parses of the same text
			// can differ by up to a second in milliseconds; isTodayInRange compares in whole
			// seconds for this reason.
			calendar.set(year, month - 1, day);
			calendar.set(Calendar.HOUR_OF_DAY, hour);
			calendar.set(Calendar.MINUTE, minute);
			calendar.set(Calendar.SECOND, second);
		} catch (Exception e) {
			e.printStackTrace();
			calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
		}
		return calendar;
	}

	public void setDailyHoliday(int value) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("DailyHoliday", value);
        this.dailyHoliday = value;
	}

	public void setMenuEnabled(int index, int enable) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("menu-" + index, enable);
	}

	public int getAppActive() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        return preferences.loadInt("AppActive", 1);
	}

	/**
	 * Returns Calendar.DAY_OF_WEEK, 1 for Sunday to 7 for Saturday, or 0 when the text cannot be
	 * parsed as yyyy-MM-dd. The default lenient parser accepts a value such as month 13 and rolls
	 * it forward.
	 */
	@SuppressLint("SimpleDateFormat")
	public int getDayOfWeek(String ymdAll) {
		int day = 0;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = format.parse(ymdAll);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			day = calendar.get(Calendar.DAY_OF_WEEK);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return day;
	}

	public void setDailyPraytime(int value) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("DailyPraytime", value);
        this.dailyPraytime = value;
	}

	public int getDailyHoliday() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.dailyHoliday = preferences.loadInt("DailyHoliday", 1);
        return this.dailyHoliday;
	}

	/**
	 * Indexes with DAY_OF_WEEK - 1, so Sunday reads entry 0. Calendar 1 shares the Gregorian day
	 * names and calendar 4 the Sunda ones. The text must parse, since the day number 0 returned on
	 * failure would give index -1.
	 */
	public String getWeekdayName(String ymdAll) {
        getCalendarIndex();
        int day = getDayOfWeek(ymdAll);
		String strName = "";
		switch (calendarIndex) {
		case 0:
			strName = masehiDayLong[day - 1];
			break;
		case 1:
			strName = masehiDayLong[day - 1];
			break;
		case 2:
			strName = javaDayLong[day - 1];
			break;
		case 3:
			strName = sundaDayLong[day - 1];
			break;
		case 4:
			strName = sundaDayLong[day - 1];
			break;
        default:
            break;
		}
		return strName;
	}

	public void setDailyMasehi(int value) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("DailyMasehi", value);
        this.dailyMasehi = value;
	}

	public int getDailyPraytime() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.dailyPraytime = preferences.loadInt("DailyPraytime", 1);
        return this.dailyPraytime;
	}

	public void setDailyHijri(int value) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("DailyHijri", value);
        this.dailyHijri = value;
	}

	/**
	 * True when the current moment falls from the given "yyyy-MM-dd HH:mm:ss" up to, but not
	 * including, midnight at the start of the next day. Any exception returns false.
	 */
	public boolean isTodayInRange(String ymdAll) {
		boolean inRange = false;
		try {
			DateFormatter dateFormatter = new DateFormatter();
			String parts[] = ymdAll.split(" ");
			// Only the date part is moved forward by one day through DateFormatter; the end time
			// is fixed at "00:00:00".
			String endDate = dateFormatter.addDate("d", 1, parts[0]) + " " + "00:00:00";
			Calendar calendarStart = parseCalendar(ymdAll),
			calendarEnd = parseCalendar(endDate),
			calendarNow = Calendar.getInstance();
			calendarNow.setTimeInMillis(System.currentTimeMillis());
			
			long nowMillis = calendarNow.getTimeInMillis(),
			startMillis = calendarStart.getTimeInMillis(),
			endMillis = calendarEnd.getTimeInMillis();
			
			// Whole seconds are compared, so the leftover milliseconds from parseCalendar cannot
			// move the start or end boundary.
			long nowSeconds = nowMillis / 1000,
			startSeconds = startMillis / 1000,
			endSeconds = endMillis / 1000;
			
			if (nowSeconds >= startSeconds && nowSeconds < endSeconds) {
				inRange = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			inRange = false;
		}
		return inRange;
	}

	public int getDailyMasehi() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.dailyMasehi = preferences.loadInt("DailyMasehi", 1);
        return this.dailyMasehi;
	}

	/**
	 * Walks the app folder up to two folder levels deep and collects files ending in "inotext" or
	 * "inolist" (any letter case). It then keeps those whose name contains the search text,
	 * ignoring case. An empty search keeps all of them. It returns null when the app folder is
	 * unavailable.
	 */
	public ArrayList searchAgendaFiles(String searchString) {
		ArrayList listAgenda = null,
		listFiles = null;
		getAppFolder();
		if (!appFolder.equals("")) {
			listFiles = listFiles(appFolder);
			listAgenda = new ArrayList();
			if (listFiles != null) {
				for (int i = 0; i < listFiles.size(); i++) {
					FileItem item = (FileItem) listFiles.get(i);
					String strPath = item.getPath();
					int fileType = item.getType();
					// Type 1 is a file. The back item from listFiles has type 2 and is skipped, so
					// the walk never climbs to the parent folder.
					if (fileType == 1) {
						// The extension is the text after the last dot; a name with no dot is
						// compared as a whole and does not match.
						String parts[] = strPath.split("\\.");
						String strExt = parts[parts.length - 1].toLowerCase();
						if (strExt.equals("inotext") || strExt.equals("inolist")) {
							listAgenda.add(item);
						}
					} else if (fileType == 0) {
						ArrayList arrFile2nd = listFiles(strPath);
						if (arrFile2nd != null) {
							for (int x = 0; x < arrFile2nd.size(); x++) {
								FileItem item2nd = (FileItem) arrFile2nd.get(x);
								String strPath2nd = item2nd.getPath();
								int fileType2nd = item2nd.getType();
								if (fileType2nd == 1) {
									String parts[] = strPath2nd.split("\\.");
									String strExt = parts[parts.length - 1].toLowerCase();
									if (strExt.equals("inotext") || strExt.equals("inolist")) {
										listAgenda.add(item2nd);
									}
								} else if (fileType2nd == 0) {
									// Third level: only files are taken here, so deeper folders
									// are not searched.
									ArrayList arrFile3rd = listFiles(strPath2nd);
									if (arrFile3rd != null) {
										for (int w = 0; w < arrFile3rd.size(); w++) {
											FileItem item3rd = (FileItem) arrFile3rd.get(w);
											int fileType3rd = item3rd.getType();
											if (fileType3rd == 1) {
												String parts[] = item3rd.getPath().split("\\.");
												String strExt = parts[parts.length - 1].toLowerCase();
												if (strExt.equals("inotext") || strExt.equals("inolist")) {
													listAgenda.add(item3rd);
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		int index = 0;
		if (!searchString.equals("")) {
			if (listAgenda != null) {
				if (listAgenda.size() > 0) {
					// The index advances only when an item is kept, because removing an item
					// shifts the next one into the same position.
					do {
						FileItem item = (FileItem) listAgenda.get(index);
						if (!item.getName().toLowerCase().contains(searchString.toLowerCase())) {
							listAgenda.remove(index);
						} else {
							index++;
						}
					} while (index < listAgenda.size());
				}
			}
		}
		return listAgenda;
	}

	public void setDailyAgenda(int value) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("DailyAgenda", value);
        this.dailyAgenda = value;
	}

	public int getDailyHijri() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.dailyHijri = preferences.loadInt("DailyHijri", 1);
        return this.dailyHijri;
	}

	/**
	 * Returns a back item first (type 2, named after this folder, pointing to its parent) when a
	 * parent exists. Then come the folders (type 0) and then the files (type 1), each group sorted
	 * case-insensitively. A path that cannot be listed makes File.listFiles return null; the loop
	 * then throws and the method returns null.
	 */
	public ArrayList listFiles(String folderPath) {
		ArrayList arrFile = null;
		try {
			arrFile = new ArrayList();
			
			File fileDirectory = new File(folderPath),
			files[] = fileDirectory.listFiles(),
			fileParent = fileDirectory.getParentFile();
			
			List arrFolderPaths = new ArrayList();
			List arrFilePaths = new ArrayList();
			if (fileParent != null) {
				FileItem item = new FileItem();
				item.setName(fileDirectory.getName());
				item.setPath(fileParent.getPath());
				item.setIcon(R.drawable.ic_arrow_back_black);
				item.setType(2);
				arrFile.add(item);
			}
			
			for (int i = 0; i < files.length; i++) {
				if (files[i].isFile()) {
					String fileName = files[i].getName();
					String parts[] = fileName.split("\\.");
					// split drops trailing empty strings, so a name made only of dots gives an
					// empty array and is skipped; any other file is kept.
					if (parts.length > 0) {
						arrFilePaths.add(files[i].getPath());
					}
				} else {
					arrFolderPaths.add(files[i].getPath());
				}
			}
			
			Collections.sort(arrFolderPaths, String.CASE_INSENSITIVE_ORDER);
			Collections.sort(arrFilePaths, String.CASE_INSENSITIVE_ORDER);
			
			if (arrFolderPaths.size() > 0) {
				for (int i = 0; i < arrFolderPaths.size(); i++) {
					String strFolderPath = (String) arrFolderPaths.get(i);
					// The display name is the last "/"-separated part of the full path.
					String parts[] = strFolderPath.split("\\/");
					String strFolderName = "";
					if (parts.length > 0) {
						strFolderName = parts[parts.length - 1];
					}
					
					FileItem item = new FileItem();
					item.setName(strFolderName);
					item.setPath(strFolderPath);
					item.setIcon(R.drawable.ic_folder_black);
					item.setType(0);
					arrFile.add(item);
				}
			}
			
			if (arrFilePaths.size() > 0) {
				for (int i = 0; i < arrFilePaths.size(); i++) {
					String strFilePath = (String) arrFilePaths.get(i);
					String parts[] = strFilePath.split("\\/");
					String strFileName = "";
					if (parts.length > 0) {
						strFileName = parts[parts.length - 1];
					}
					
					FileItem item = new FileItem();
					item.setPath(strFilePath);
					item.setName(strFileName);
					item.setIcon(R.drawable.ic_receipt_black);
					item.setType(1);
					arrFile.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			arrFile = null;
		}
		return arrFile;
	}

	/**
	 * Key "DailyJava"; getDailyJava defaults to 1.
	 */
	public void setDailyJava(int value) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("DailyJava", value);
        this.dailyJava = value;
	}

	public int getDailyAgenda() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.dailyAgenda = preferences.loadInt("DailyAgenda", 1);
        return this.dailyAgenda;
	}

	public void setDailyTahlilan(int value) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("DailyTahlilan", value);
        this.dailyTahlilan = value;
	}

	/**
	 * Stored as text, replacing the "0.87" default of getDeclinationQibla.
	 */
	public void setDeclinationQibla(String declinationQibla) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveString("DeclinationQibla", declinationQibla);
        this.declinationQibla = declinationQibla;
	}

	public int getDailyJava() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.dailyJava = preferences.loadInt("DailyJava", 1);
        return this.dailyJava;
	}

	public void setDailySunda(int value) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("DailySunda", value);
        this.dailySunda = value;
	}

	/**
	 * Reads a file in the shape exportAgenda writes and inserts each entry, with its Date value
	 * passed as both of insertAgenda's first two arguments. It returns true once all entries are
	 * inserted. An empty path, a missing file, an empty array or bad JSON returns false.
	 */
	public boolean importAgenda(String filePath) {
		String data = "";
		try {
			if (!filePath.equals("")) {
				File file = new File(filePath);
				if (file.exists()) {
					FileInputStream fIn = new FileInputStream(file);
					BufferedReader myReader = new BufferedReader(new InputStreamReader(fIn));
					String aDataRow = "";
					while ((aDataRow = myReader.readLine()) != null) {
						data += aDataRow + "\n";
					}
					data = data.trim();
					myReader.close();
				}
			}
		} catch (Exception e) { }
		if (!data.equals("")) {
			try {
				JSONObject objAgenda = new JSONObject(data);
				JSONArray entries = objAgenda.getJSONArray("data");
				int count = entries.length();
				if (count > 0) {
					// The database stays open for the whole loop. A malformed entry throws
					// JSONException after earlier entries were inserted, and those stay in the
					// database.
					database.open();
					for (int i = 0; i < count; i++) {
						long timestamp = entries.getJSONObject(i).getLong("Date"),
						reminder = entries.getJSONObject(i).getLong("Reminder");
						String strAgenda = entries.getJSONObject(i).getString("Agenda");
						int icon = entries.getJSONObject(i).getInt("Icon"),
						color = entries.getJSONObject(i).getInt("Color");
						database.insertAgenda(timestamp, timestamp, reminder, strAgenda, icon, color);
					}
					database.close();
					return true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				database.close();
			}
		}
		return false;
	}

	public int getDailyTahlilan() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.dailyTahlilan = preferences.loadInt("DailyTahlilan", 1);
        return this.dailyTahlilan;
	}

	/**
	 * Writes the "malaysiaRegion" key that getState reads, default 13.
	 */
	public void setMalaysiaRegion(int state) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveInt("malaysiaRegion", state);
	}

	public void setToneAgendaPath(String path) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveString("ToneAgendaPath", path);
        this.toneAgendaPath = path;
	}

	public int getDailySunda() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.dailySunda = preferences.loadInt("DailySunda", 1);
        return this.dailySunda;
	}

	public int getIntervalBefore(int index) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        return preferences.loadInt("IntervalBefore" + index, 5);
	}

	public void setToneAgendaTitle(String title) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveString("ToneAgendaTitle", title);
	}

	public int getIntervalAfter(int index) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        return preferences.loadInt("IntervalAfter" + index, 5);
	}

	/**
	 * Default INDONESIA when no country is stored. This also refreshes the field used by
	 * buildMenuItems and getZoneType.
	 */
	public Region getCountry() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        country = preferences.getCountry(Region.INDONESIA);
        return this.country;
	}

	public void setToneReminderPath(String path) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveString("ToneReminderPath", path);
        this.toneReminderPath = path;
	}

	public int getAzanEnable(int index) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        return preferences.loadInt("AzanEnable" + index, 1);
	}

	/**
	 * Only MALAYSIA uses a stored zone. A stored GENERAL is replaced by KUALA_LUMPUR and saved
	 * back. Every other country gets GENERAL, which is returned but not saved.
	 */
	public MalaysiaZone getZoneType() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        getCountry();
        if (country == Region.MALAYSIA) {
            this.zoneType = preferences.getZone(MalaysiaZone.KUALA_LUMPUR);
            if (zoneType == MalaysiaZone.GENERAL) {
                this.zoneType = MalaysiaZone.KUALA_LUMPUR;
                setZoneType(zoneType);
            }
        } else {
            this.zoneType = MalaysiaZone.GENERAL;
        }
        return this.zoneType;
	}

	public void setToneReminderTitle(String title) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveString("ToneReminderTitle", title);
	}

	public int getNotifEnable(int index) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        return preferences.loadInt("NotifEnable" + index, 1);
	}

	/**
	 * The default key is shared with the place lookups, so before setRegion those lookups ask the
	 * database for this same default entry.
	 */
	public String getRegion() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.region = preferences.loadString("Region", "000.00.00.0000");
        return this.region;
	}

	public void setPathBackup(String path) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        preferences.saveString("PathBackup", path);
        this.pathBackup = path;
	}

	/**
	 * Keeps the previous code when the place is not found, so it returns null until some lookup on
	 * this instance succeeds.
	 */
	public String getRegionCode() {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
        this.region = preferences.loadString("Region", "000.00.00.0000");
        database.open();
        Place place = database.getPlace(region);
        database.close();
        if (place != null) {
            regionCode = place.getCode();
        }
        return this.regionCode;
    }

	/**
	 * Writes the "Calendar" key read by getCalendarIndex. The year conversion methods call it with
	 * 0 to reset to Gregorian.
	 */
	public void setCalendarSetting(int index) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
		preferences.saveInt("Calendar", index);
	}

	/**
	 * Stored and cached only; importAgenda takes its path as an argument instead of reading this
	 * value.
	 */
	public void setPathRestore(String path) {
        if (preferences == null) {
            preferences = new LocationPreferences(context);
        }
		preferences.saveString("PathRestore", path);
        this.pathRestore = path;
	}
}
