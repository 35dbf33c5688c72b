package app.library.common.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the private preferences file that LocationPreferences writes.
 */
public class PreferenceHelper {

    private SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        // Same file and mode (0, MODE_PRIVATE) as LocationPreferences.
        preferences = context.getSharedPreferences("Dalbetor_Lib_3", 0);
    }

    public String loadString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
