/*
 * Contract for reporting errors and warnings with a tag, a message and a Throwable. The nested
 * class ignores every call, for use where nothing should be logged.
 */
package app.core;

public interface ErrorLogger {

    void logError(String tag, String message, Throwable error);

    void logWarning(String tag, String message, Throwable error);

    /**
     * 空实现
     */
    class NoOpErrorLogger implements ErrorLogger {
        @Override
        public void logError(String tag, String message, Throwable error) {
        }

        @Override
        public void logWarning(String tag, String message, Throwable error) {
        }
    }
}
