/*
 * Prints tag and message, joined by two tabs, to standard output while enabled is true.
 */
package app.core;

public class Logger {
    public static boolean enabled = BuildConfig.DEBUG;

    public static void printLog(String tag, String msg) {
        if (enabled) {
            System.out.println(tag + "\t\t" + msg);
        }
    }
}
