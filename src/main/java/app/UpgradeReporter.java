/*
 * Sends upgrade-dialog analytics through PageStater, all under one event name. Each public method
 * maps one moment (tip shown, dialog shown, a button clicked) to a fixed key and value. sendEvent
 * wraps that pair in a new one-entry map, so each call sends one event carrying one pair.
 */
package app;

import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the app-upgrade tip and the clicks in its dialog, one key-value pair per event.
 */
public class UpgradeReporter {
    private static final String EVENT_NAME = "ohayoo_sdk_upgrade";

    public static void reportTipShow() {
        sendEvent("upgrade_tip", "tip_show");
    }

    public static void reportShow(boolean isForce) {
        // A forced dialog reports "force"; any other dialog reports "normal".
        sendEvent("upgrade_show", isForce ? "force" : "normal");
    }

    public static void reportCancelClick() {
        sendEvent("upgrade_click", "cancel");
    }

    public static void reportUpdateClick() {
        sendEvent("upgrade_click", "update");
    }

    public static void reportForceUpdateClick() {
        sendEvent("upgrade_click", "force_update");
    }

    private static void sendEvent(String key, String value) {
        Map<String, String> event = new HashMap<>();
        event.put(key, value);
        PageStater.onEvent(EVENT_NAME, event);
    }
}
