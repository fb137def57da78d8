package app.core;

import android.content.SharedPreferences;

/**
 * Reads the OAID saved in a preferences file.
 */
public final class PrefsReader {
    public static final PrefsReader INSTANCE = new PrefsReader();
    private static final String KEY_OAID = "oaid";

    private PrefsReader() {
    }

    public String readOaid(SharedPreferences preferences) {
        return preferences.getString(KEY_OAID, null);
    }
}
