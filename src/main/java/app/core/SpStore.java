/*
 * Wraps named SharedPreferences files and caches one wrapper per file name in a static map, so
 * repeated lookups share the same SharedPreferences handle. Typed getters without a default go to
 * their defaulted overload. Each put, remove and clear writes asynchronously through apply. The
 * exceptions are the int and long overloads called with commit true, which write synchronously
 * with commit.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * One SharedPreferences file of the app, by name; one instance per name. Missing keys read as
 * "", -1 or false unless a default is given.
 */
public class SpStore {
    /**
     * Name of the file that the no-argument getInstance opens.
     */
    private static final String DEFAULT_NAME = "spUtils";
    /**
     * Keyed by file name only, and read and written only inside the synchronized
     * getInstance(String, int).
     */
    private static final Map<String, SpStore> STORES = new HashMap<>();

    private final SharedPreferences sp;

    /**
     * Opens the file from the application returned by Utils.getApp(). The constructor is protected
     * so that instances normally come from getInstance.
     */
    protected SpStore(String name, int mode) {
        sp = Utils.getApp().getSharedPreferences(name, mode);
    }

    public static SpStore getInstance() {
        return getInstance(DEFAULT_NAME, Context.MODE_PRIVATE);
    }

    public static SpStore getInstance(String name) {
        return getInstance(name, Context.MODE_PRIVATE);
    }

    /**
     * The mode is used only the first time a name is seen. A later call with the same name but
     * another mode returns the cached store, which keeps the first mode.
     */
    public static synchronized SpStore getInstance(String name, int mode) {
        SpStore store = STORES.get(name);
        if (store == null) {
            store = new SpStore(name, mode);
            STORES.put(name, store);
        }
        return store;
    }

    /**
     * Alias of getInstance(name), so the file is opened in private mode.
     */
    public static SpStore of(String name) {
        return getInstance(name);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /**
     * -1 can also be a stored value, so use contains to tell a stored -1 from a missing key.
     */
    public int getInt(String key) {
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    /** commit = write to disk before returning (e.g. from a crash handler). */
    public void putInt(String key, int value, boolean commit) {
        // commit blocks the calling thread until the write finishes, and its boolean result is
        // dropped.
        if (commit) {
            sp.edit().putInt(key, value).commit();
        } else {
            putInt(key, value);
        }
    }

    public void putLong(String key, long value, boolean commit) {
        if (commit) {
            sp.edit().putLong(key, value).commit();
        } else {
            putLong(key, value);
        }
    }

    public long getLong(String key) {
        return getLong(key, -1L);
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public void putStringSet(String key, Set<String> value) {
        sp.edit().putStringSet(key, value).apply();
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return sp.getStringSet(key, defaultValue);
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    /**
     * Clears every key in this one file only; stores with other names are untouched.
     */
    public void clear() {
        sp.edit().clear().apply();
    }
}
