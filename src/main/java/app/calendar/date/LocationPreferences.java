/*
 * Persists the user's chosen Region and Malaysian zone in a private SharedPreferences file and
 * reads them back. Each enum value is mapped to a small integer, which is stored as its decimal
 * string under the key "country" or "malaysiaRegion". Reading parses that string and maps it back
 * to the enum. The four index methods are paired tables, so a value must keep the same number in
 * both directions or a saved choice reads back as a different place.
 */
package app.calendar.date;

import android.content.Context;
import android.content.SharedPreferences;
import app.calendar.type.Region;
import app.calendar.type.MalaysiaZone;

public class LocationPreferences {

    private SharedPreferences preferences;

    public LocationPreferences(Context context) {
        // Each instance opens the same file in MODE_PRIVATE, so values written through one
        // instance are visible to every other instance in this app.
        preferences = context.getSharedPreferences("Dalbetor_Lib_3", Context.MODE_PRIVATE);
    }

    private Region countryFromIndex(int i) {

        // Any index outside 0..9 returns this INDONESIA value.
        Region country = Region.INDONESIA;

        switch (i) {

            case 0:
                country = Region.HIJRIYAH;
                break;

            case 1:
                country = Region.INDONESIA;
                break;

            case 2:
                country = Region.MALAYSIA;
                break;

            case 3:
                country = Region.SINGAPORE;
                break;

            case 4:
                country = Region.BRUNEI;
                break;

            case 5:
                country = Region.PHILIPPINES;
                break;

            case 6:
                country = Region.VIETNAM;
                break;

            case 7:
                country = Region.USA;
                break;

            case 8:
                country = Region.CHINA;
                break;

            case 9:
                country = Region.HONGKONG;
                break;

        }

        return country;
    }

    private MalaysiaZone zoneFromIndex(int i) {

        MalaysiaZone zone = MalaysiaZone.KUALA_LUMPUR;

        switch (i) {

            case 1:
                zone = MalaysiaZone.JOHOR;
                break;

            case 2:
                zone = MalaysiaZone.KEDAH;
                break;

            case 3:
                zone = MalaysiaZone.KELANTAN;
                break;

            case 4:
                zone = MalaysiaZone.MELAKA;
                break;

            case 5:
                zone = MalaysiaZone.NEGERI_SEMBILAN;
                break;

            case 6:
                zone = MalaysiaZone.PAHANG;
                break;

            case 7:
                zone = MalaysiaZone.PERAK;
                break;

            case 8:
                zone = MalaysiaZone.PERLIS;
                break;

            case 9:
                zone = MalaysiaZone.PENANG;
                break;

            case 10:
                zone = MalaysiaZone.SELANGOR;
                break;

            case 11:
                zone = MalaysiaZone.TERENGGANU;
                break;

            case 12:
                zone = MalaysiaZone.PUTRAJAYA;
                break;

            case 13:
                zone = MalaysiaZone.KUALA_LUMPUR;
                break;

            case 14:
                zone = MalaysiaZone.SABAH;
                break;

            case 15:
                zone = MalaysiaZone.SARAWAK;
                break;

            case 16:
                zone = MalaysiaZone.LABUAN;
                break;

            // Index 0 and anything outside 1..16 read as GENERAL; KUALA_LUMPUR is read from 13.
            default:
                zone = MalaysiaZone.GENERAL;
                break;

        }

        return zone;
    }

    private int countryToIndex(Region country) {

        // Regions without a case here are stored as 14. countryFromIndex has no case for 14, so
        // such a region is saved as "14" and loaded back as INDONESIA.
        int c = 14;

        switch (country) {

            case HIJRIYAH:
                c = 0;
                break;

            case INDONESIA:
                c = 1;
                break;

            case MALAYSIA:
                c = 2;
                break;

            case SINGAPORE:
                c = 3;
                break;

            case BRUNEI:
                c = 4;
                break;

            case PHILIPPINES:
                c = 5;
                break;

            case VIETNAM:
                c = 6;
                break;

            case USA:
                c = 7;
                break;

            case CHINA:
                c = 8;
                break;

            case HONGKONG:
                c = 9;
                break;

        }

        return c;
    }

    /**
     * Inverse of zoneFromIndex; GENERAL and any unlisted zone store 0, which reads back as
     * GENERAL.
     */
    private int zoneToIndex(MalaysiaZone zone) {

        int i = 0;

        switch (zone) {

            case JOHOR:
                i = 1;
                break;

            case KEDAH:
                i = 2;
                break;

            case KELANTAN:
                i = 3;
                break;

            case MELAKA:
                i = 4;
                break;

            case NEGERI_SEMBILAN:
                i = 5;
                break;

            case PAHANG:
                i = 6;
                break;

            case PERAK:
                i = 7;
                break;

            case PERLIS:
                i = 8;
                break;

            case PENANG:
                i = 9;
                break;

            case SELANGOR:
                i = 10;
                break;

            case TERENGGANU:
                i = 11;
                break;

            case PUTRAJAYA:
                i = 12;
                break;

            case KUALA_LUMPUR:
                i = 13;
                break;

            case SABAH:
                i = 14;
                break;

            case SARAWAK:
                i = 15;
                break;

            case LABUAN:
                i = 16;
                break;

        }

        return i;
    }

    public int loadInt(String key, int defaultValue) {
        // The default goes through String.valueOf so both paths share one parse. A stored value
        // that is not a decimal integer makes parseInt throw NumberFormatException.
        return Integer.parseInt(loadString(key, String.valueOf(defaultValue)));
    }

    public Region getCountry(Region country) {
        // With nothing stored, the default index 1 applies, which reads as INDONESIA.
        return countryFromIndex(loadInt("country", 1));
    }

    /**
     * With nothing stored, the given region is the default.
     */
    public MalaysiaZone getZone(MalaysiaZone zone) {
        // Example: getZone(JOHOR) with nothing stored uses default 1 and returns JOHOR;
        // getZone(GENERAL) uses 0 and returns GENERAL.
        return zoneFromIndex(loadInt("malaysiaRegion", zoneToIndex(zone)));
    }

    public void saveString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit applies the change and writes it to storage on the calling thread before
        // returning, unlike apply.
        editor.commit();
    }

    public String loadString(String key, String defaultValue) {
        // getString returns the default when the key is absent and throws ClassCastException if
        // the key holds a non-string value. With a null default and no stored value, the toString
        // call throws NullPointerException.
        return preferences.getString(key, defaultValue).toString();
    }

    public void setCountry(Region country) {
        // Stored through saveInt, so MALAYSIA is kept as the string "2", which loadInt parses
        // back.
        saveInt("country", countryToIndex(country));
    }

    public void setZone(MalaysiaZone zone) {
        saveInt("malaysiaRegion", zoneToIndex(zone));
    }

    public void saveInt(String key, int value) {
        // Ints are kept as strings rather than with putInt, so loadString on the same key returns
        // the digits, and getInt on it would throw ClassCastException.
        saveString(key, String.valueOf(value));
    }

}
