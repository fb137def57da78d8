/*
 * Callback interface taking one tag and message per log call.
 */
package app.core;

public interface LogSink {
    void log(String tag, String message);
}
