package app.core;

import com.ss.union.game.sdk.common.util.logger.Logger;

import java.util.Map;

/**
 * Writes an API error to the debug log, for the game's developer.
 */
public class ErrorDebugReporter {
    public static void report(String type, String module, String code, String message, Map<String, Object> extras) {
        Logger.e("LG_Debug", type + " | " + module + " | " + code + " | " + message + (extras != null ? " | " + extras : ""));
    }
}
