package app.core;

/**
 * Reports items of type T; the outcome goes to the callback.
 */
public interface ReportProcessor<T> {
    void report(T item, ReportCallback callback);
}
