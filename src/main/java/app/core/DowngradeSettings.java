package app.core;

import android.content.SharedPreferences;

/**
 * Where a DowngradeState keeps its index, and the config that says whether downgrading is on.
 */
public class DowngradeSettings {
    public final SharedPreferences prefs;
    public final Config config;

    public DowngradeSettings(SharedPreferences prefs, Config config) {
        this.prefs = prefs;
        this.config = config;
    }

    public interface Config {
        boolean isDowngraded();
    }
}
