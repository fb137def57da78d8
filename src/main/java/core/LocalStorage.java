/*
 * One shared instance, created when the class loads, reads and writes ints in the SpStore named
 * "lg_local_storage".
 */
package core;

import app.core.SpStore;

/**
 * The SDK's local key-value store.
 */
public class LocalStorage {
    private static final LocalStorage INSTANCE = new LocalStorage();
    private final SpStore store = SpStore.getInstance("lg_local_storage");

    public static LocalStorage getInstance() {
        return INSTANCE;
    }

    public int getInt(String key, int def) {
        return store.getInt(key, def);
    }

    public void putInt(String key, int value) {
        store.putInt(key, value);
    }
}
