package com.ss.union.game.sdk.common.util.logger;

import android.util.Log;

/**
 * The SDK's log output. Debug lines appear only when isDebug is set; errors always.
 */
public class Logger {
    public static boolean isDebug;
    public static String tagPrefix = "LG";

    public static void d(String msg) {
        if (isDebug) {
            Log.d(tagPrefix, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tagPrefix + "-" + tag, String.valueOf(msg));
    }

    public static void logFormatted(String tag, String format, Object... args) {
        e(tag, String.format(format, args));
    }
}
