/*
 * getInstance hands out one PreferenceStore per name, opened in private mode and kept in a map
 * from first request on.
 */
package core;

import java.util.HashMap;
import java.util.Map;

import app.core.SpStore;

/**
 * A named SpStore, typed for the SDK's option config.
 */
public class PreferenceStore extends SpStore {
    private static final Map<String, PreferenceStore> STORES = new HashMap<>();

    private PreferenceStore(String name) {
        super(name, android.content.Context.MODE_PRIVATE);
    }

    /**
     * Synchronized, so two threads asking for a new name together share one store.
     */
    public static synchronized PreferenceStore getInstance(String name) {
        PreferenceStore store = STORES.get(name);
        if (store == null) {
            store = new PreferenceStore(name);
            STORES.put(name, store);
        }
        return store;
    }
}
