/*
 * Sends age-badge analytics through PageStater. trackShow and trackClick choose the event name,
 * and track builds a map holding the stored app name and the given type.
 */
package app.core;

import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the age badge's shows and clicks, tagged with the game's name.
 */
public class AgeTipsEventTracker {
    /**
     * Events sent before setAppName runs carry this initial value as app_name.
     */
    private static String appName = "";

    public static void setAppName(String name) {
        appName = name;
    }

    public static void trackShow(String what) {
        track("age_tips_show", what);
    }

    public static void trackClick(String what) {
        track("age_tips_click", what);
    }

    private static void track(String event, String what) {
        Map<String, String> params = new HashMap<>();
        params.put("app_name", appName);
        params.put("type", what);
        PageStater.onEvent(event, params);
    }
}
