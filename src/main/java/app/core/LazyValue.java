/*
 * Computes the value on the first get, using double-checked locking on the volatile field; a null
 * result is not cached, so compute runs again on the next call, and params are ignored once a
 * value is stored.
 */
package app.core;

public abstract class LazyValue<T> {
    public volatile T value;

    public final T get(Object... params) {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = compute(params);
                }
            }
        }
        return value;
    }

    public abstract T compute(Object... params);
}
