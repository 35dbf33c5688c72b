/*
 * Wraps one private SharedPreferences file opened by name and returns stored strings, or the given
 * default when a key is absent.
 */
package app.library.common.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the private preferences file that LocationPreferences writes.
 */
public class PreferenceHelper {

    private SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        // Same file and mode as LocationPreferences.
        preferences = context.getSharedPreferences("Dalbetor_Lib_3", Context.MODE_PRIVATE);
    }

    public String loadString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
