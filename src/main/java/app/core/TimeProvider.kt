/*
 * Abstract source of elapsed time in milliseconds, supplied by subclasses.
 */
package app.core

public abstract class TimeProvider {
    public abstract fun getElapsedMillis(): Long
}
