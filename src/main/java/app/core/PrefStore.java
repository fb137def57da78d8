package app.core;

/**
 * Opens a named SpStore.
 */
public final class PrefStore {

    private PrefStore() {
    }

    public static SpStore forName(String name) {
        return SpStore.getInstance(name);
    }
}
