/*
 * One no-argument callback with no return value, carrying no data beyond the call itself.
 */
package app.core;

public interface UpdatesCompletedListener {
    void onUpdatesCompleted();
}
