/*
 * Sends board analytics events: each public method builds a one-entry map whose key names the
 * event and whose value is a fixed label, the package name, or the given time point as decimal
 * text. It passes the map to PageStater.onEvent under one shared group name.
 */
package app.core;

import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

public class BoardEventTracker {

    private static final String EVENT_GROUP = "ohayoo_sdk_board";

    public static void reportShow() {
        sendEvent("board_show", "board_window_show");
    }

    public static void reportCloseClick() {
        sendEvent("board_click", "board_close_click");
    }

    public static void reportRequest() {
        sendEvent("board_request", ConfigManager.PackageConfig.getPackageName());
    }

    public static void reportTimePoint(long timePoint) {
        sendEvent("board_tp", String.valueOf(timePoint));
    }

    /**
     * A new map is made on every call, so events never share entries, and each map holds exactly
     * one key.
     */
    private static void sendEvent(String key, String value) {
        Map<String, String> event = new HashMap<>();
        event.put(key, value);

        PageStater.onEvent(EVENT_GROUP, event);
    }
}
