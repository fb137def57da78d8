/*
 * Holds one shared set of header values and merges them into outgoing event objects. Both methods
 * lock the instance, so an update never interleaves with a copy.
 */
package com.ss.union.game.sdk.core.base.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Values added to every event the SDK sends.
 */
public class EventJSONHeaders {
    private static final EventJSONHeaders INSTANCE = new EventJSONHeaders();
    private final JSONObject headers = new JSONObject();

    public static EventJSONHeaders getInstance() {
        return INSTANCE;
    }

    /**
     * A repeated key replaces the earlier value.
     */
    public synchronized void update(String key, String value) {
        try {
            headers.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public synchronized void copyTo(JSONObject target) {
        java.util.Iterator<String> keys = headers.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // Keys the event already has win; a header only fills a gap.
                if (!target.has(key)) {
                    target.put(key, headers.opt(key));
                }
            } catch (JSONException ignored) {
            }
        }
    }
}
