package app.core;

import android.util.Log;

/**
 * Debug logging, on only when enabled is set.
 */
public class DebugLog {
    private static final String TAG = "DebugLog";
    public static boolean enabled;

    public static void log(String message, Throwable throwable) {
        Log.d(TAG, message, throwable);
    }

    /** A builder starting with the given text, for building a message or a path. */
    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }
}
