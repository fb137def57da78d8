/*
 * Copies a page event's fields into a JSON object and logs it to AppLog as a v3 event named page.
 */
package app.core;

import com.bytedance.applog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends page events to the analytics log.
 */
public class EventRecorder {
    public static void record(PageEvent event) {
        JSONObject params = new JSONObject();
        try {
            params.put("name", event.name);
            params.put("referrer", event.referrer);
            params.put("duration", event.duration);
            params.put("is_back", event.isBack);
            params.put("timestamp", event.timestamp);
        } catch (JSONException ignored) {
        }
        // Runs even if a put threw, sending whichever fields were set before the exception.
        AppLog.onEventV3("page", params);
    }
}
