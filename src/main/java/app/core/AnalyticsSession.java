package app.core;

/**
 * Session flags read by the account-server client: release build or not, user logged in or not.
 */
public class AnalyticsSession {
    public static boolean isRelease;

    public static boolean loggedIn;
}
