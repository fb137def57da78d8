/*
 * Each call fetches SpStore's default instance anew, so nothing is cached here; the private
 * constructor blocks instances.
 */
package core;

import app.core.SpStore;

/**
 * Static string settings in the default SpStore.
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    public static String getString(String key, String defaultValue) {
        return SpStore.getInstance().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        SpStore.getInstance().putString(key, value);
    }
}
