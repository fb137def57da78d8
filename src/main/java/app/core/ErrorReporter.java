/*
 * Copies the extras into a new map, writes the four error fields over them and posts one
 * ohayoo_sdk_error event.
 */
package app.core;

import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a logged SDK error as an event.
 */
public class ErrorReporter {
    public static void report(String type, String name, String code, String message, Map<String, String> extra) {
        Map<String, String> params = new HashMap<>();
        if (extra != null) {
            params.putAll(extra);
        }
        // Put after the extras, so an extra with one of these keys is overwritten.
        params.put("error_type", type);
        params.put("error_name", name);
        params.put("error_code", code);
        params.put("error_msg", message);
        PageStater.onEvent("ohayoo_sdk_error", params);
    }
}
