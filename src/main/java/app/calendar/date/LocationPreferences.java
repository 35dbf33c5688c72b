package app.calendar.date;

import android.content.Context;
import android.content.SharedPreferences;
import app.calendar.region.Country;
import app.calendar.region.Region;

/**
 * Stores the selected country and Malaysian region as index strings in one private preferences
 * file.
 */
public class LocationPreferences {

    private SharedPreferences preferences;

    public LocationPreferences(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        preferences = context.getSharedPreferences("Dalbetor_Lib_3",0);
    }

    /**
     * Index 0 to 9 map to the ten listed countries; any other index falls back to INDONESIA.
     */
    private Country countryFromIndex(int i) {

        Country country = Country.INDONESIA;

        switch (i) {

            case 0:
                country = Country.HIJRIYAH;
                break;

            case 1:
                country = Country.INDONESIA;
                break;

            case 2:
                country = Country.MALAYSIA;
                break;

            case 3:
                country = Country.SINGAPORE;
                break;

            case 4:
                country = Country.BRUNEI;
                break;

            case 5:
                country = Country.PHILIPPINES;
                break;

            case 6:
                country = Country.VIETNAM;
                break;

            case 7:
                country = Country.USA;
                break;

            case 8:
                country = Country.CHINA;
                break;

            case 9:
                country = Country.HONGKONG;
                break;

        }

        return country;
    }

    /**
     * No case handles 0, so 0 and anything outside 1 to 16 give GENERAL; the initial KUALA_LUMPUR
     * is always overwritten.
     */
    private Region regionFromIndex(int i) {

        Region region = Region.KUALA_LUMPUR;

        switch (i) {

            case 1:
                region = Region.JOHOR;
                break;

            case 2:
                region = Region.KEDAH;
                break;

            case 3:
                region = Region.KELANTAN;
                break;

            case 4:
                region = Region.MELAKA;
                break;

            case 5:
                region = Region.NEGERI_SEMBILAN;
                break;

            case 6:
                region = Region.PAHANG;
                break;

            case 7:
                region = Region.PERAK;
                break;

            case 8:
                region = Region.PERLIS;
                break;

            case 9:
                region = Region.PENANG;
                break;

            case 10:
                region = Region.SELANGOR;
                break;

            case 11:
                region = Region.TERENGGANU;
                break;

            case 12:
                region = Region.PUTRAJAYA;
                break;

            case 13:
                region = Region.KUALA_LUMPUR;
                break;

            case 14:
                region = Region.SABAH;
                break;

            case 15:
                region = Region.SARAWAK;
                break;

            case 16:
                region = Region.LABUAN;
                break;

            default:
                region = Region.GENERAL;
                break;

        }

        return region;
    }

    /**
     * Inverse of countryFromIndex. A country not listed stores 14, which countryFromIndex reads
     * back as INDONESIA.
     */
    private int countryToIndex(Country country) {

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
     * Inverse of regionFromIndex; GENERAL and any unlisted region store 0, which reads back as
     * GENERAL.
     */
    private int regionToIndex(Region region) {

        int i = 0;

        switch (region) {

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

    /**
     * Values are stored as strings; a stored value that is not an integer makes parseInt throw
     * NumberFormatException.
     */
    public int loadInt(String key, int defaultValue) {
        return Integer.parseInt(loadString(key, String.valueOf(defaultValue)));
    }

    /**
     * The argument is not consulted; with nothing stored the index defaults to 1, giving
     * INDONESIA.
     */
    public Country getCountry(Country country) {
        return countryFromIndex(loadInt("country", 1));
    }

    /**
     * The argument is not consulted; with nothing stored the index defaults to 1, giving JOHOR.
     */
    public Region getRegion(Region region) {
        return regionFromIndex(loadInt("malaysiaRegion", 1));
    }

    public void saveString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread; its boolean result is ignored.
        editor.commit();
    }

    public String loadString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue).toString();
    }

    public void setCountry(Country country) {
        saveInt("country", countryToIndex(country));
    }

    public void setRegion(Region region) {
        saveInt("malaysiaRegion", regionToIndex(region));
    }

    public void saveInt(String key, int value) {
        saveString(key, String.valueOf(value));
    }

}
