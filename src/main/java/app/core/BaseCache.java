package app.core;

/**
 * A store of strings and string arrays by key. remove2 is where a subclass's removal ends; the
 * base has nothing of its own to remove.
 */
public abstract class BaseCache {
    public abstract String getString2(String key);

    public abstract String[] getStringArray(String key);

    public abstract void putString(String key, String value);

    public abstract void putStringArray(String key, String[] values);

    public void remove2(String key) {
    }
}
