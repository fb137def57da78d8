package core;

import app.core.SpStore;

/**
 * Opens the default or a named SpStore.
 */
public final class PrefsHelper {

    private PrefsHelper() {
    }

    public static SpStore getDefault() {
        return SpStore.getInstance();
    }

    public static SpStore getInstance(String name) {
        return SpStore.getInstance(name);
    }
}
