package app.core;

/**
 * Outcome of reporting one item to the server.
 */
public interface ReportCallback {
    void onReported();

    void onError(int code, int msg);
}
