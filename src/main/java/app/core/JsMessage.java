package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message between the page and the app over the JS bridge: {"type": ..., "data": {...}}.
 */
public class JsMessage {
    public String type;
    public JSONObject data;

    /** Bad JSON leaves the message empty (no type). */
    public void parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            type = object.optString("type");
            data = object.optJSONObject("data");
        } catch (JSONException ignored) {
        }
    }

    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("data", data);
        } catch (JSONException ignored) {
        }
        return object.toString();
    }
}
