/*
 * Sends analytics events through AppLog's V3 event call, adding the shared EventJSONHeaders to
 * each one. init pushes every entry of its extra map into that header singleton, so those values
 * go out with every later event. The map form turns its params into JSON and then uses the
 * JSONObject form, which adds the headers and sends. V1 packs the older fields into one JSON
 * object and sends it with the category as the event name.
 */
package com.ss.union.game.sdk.core.base.event;

import android.content.Context;

import com.bytedance.applog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Sends the SDK's events to the analytics log, each with the common headers added.
 */
public class PageStater {
    private static Context appContext;

    /**
     * With a null extra map, only the application context is kept and no headers are changed.
     */
    public static void init(Context context, Map<String, String> extra) {
        appContext = context.getApplicationContext();
        if (extra != null) {
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                EventJSONHeaders.getInstance().update(entry.getKey(), entry.getValue());
            }
        }
    }

    public static void onEvent(String event, Map<String, String> params) {
        JSONObject json = new JSONObject();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                try {
                    // An entry that JSONObject.put rejects is skipped, and the remaining entries
                    // still go in; a null value leaves its key out.
                    json.put(entry.getKey(), entry.getValue());
                } catch (JSONException ignored) {
                }
            }
        }
        onEvent(event, json);
    }

    public static void onEvent(String event, JSONObject params) {
        // The caller's own object is used as is, not a copy, so the headers are written into it;
        // null becomes an empty object that then holds only the headers.
        JSONObject json = params == null ? new JSONObject() : params;
        EventJSONHeaders.getInstance().copyTo(json);
        AppLog.onEventV3(event, json);
    }

    /**
     * The older event form: a category with a label and optional values.
     */
    public static class V1 {
        public static void onEvent(String category, String label) {
            // The second argument goes in as the tag and the label is null; for example
            // onEvent("c", "x") sends tag "x", value 0 and ext_value 0, and no label key.
            onEvent(category, label, null, 0, 0);
        }

        public static void onEvent(String category, String tag, String label) {
            onEvent(category, tag, label, 0, 0);
        }

        public static void onEvent(String category, String tag, String label, long value, long extValue) {
            onEvent(category, tag, label, value, extValue, null, null);
        }

        public static void onEvent(String category, String tag, String label, long value, long extValue,
                                   String extra, Map<String, Object> params) {
            // null tag, label or extra values leave their keys out of the object, because org.json
            // removes a key that is put with null.
            JSONObject json = new JSONObject();
            try {
                json.put("tag", tag);
                json.put("label", label);
                json.put("value", value);
                json.put("ext_value", extValue);
                json.put("extra", extra);
                if (params != null) {
                    // params are put last, so a params key such as "tag" or "value" replaces the
                    // field set above it.
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        json.put(entry.getKey(), entry.getValue());
                    }
                }
            } catch (JSONException ignored) {
            }
            PageStater.onEvent(category, json);
        }
    }
}
