// Stand-in for the analytics SDK com.bytedance.applog (not served): ids are made on this device
// and kept in its preferences; events are kept in memory instead of being uploaded.
package com.bytedance.applog;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppLog {
    public static final List<String> events = new ArrayList<>();
    private static final Map<String, Object> headers = new HashMap<>();
    private static SharedPreferences prefs;

    public static synchronized void init(Context context, String appId, String channel) {
        prefs = context.getSharedPreferences("applog_stand_in", Context.MODE_PRIVATE);
        if (!prefs.contains("did")) {
            long did = Math.abs(UUID.randomUUID().getMostSignificantBits() % 10000000000000L);
            prefs.edit().putString("did", String.valueOf(did))
                    .putString("iid", String.valueOf(did + 1))
                    .putString("ssid", UUID.randomUUID().toString()).apply();
        }
    }

    private static String get(String key) {
        return prefs == null ? "" : prefs.getString(key, "");
    }

    public static String getDid() {
        return get("did");
    }

    public static String getIid() {
        return get("iid");
    }

    public static String getSsid() {
        return get("ssid");
    }

    public static String getUserUniqueID() {
        return get("uuid");
    }

    public static String getOaid() {
        return "";
    }

    public static JSONObject getAbConfig() {
        return new JSONObject();
    }

    /**
     * This stub only stores the header values and never attaches them to any event, whereas the
     * real AppLog adds custom header fields to the events it reports.
     */
    public static synchronized void setHeaderInfo(String key, Object value) {
        headers.put(key, value);
    }

    public static synchronized void removeHeaderInfo(String key) {
        headers.remove(key);
    }

    public static synchronized void onEventV3(String event, JSONObject params) {
        events.add(event + " " + params);
    }
}
