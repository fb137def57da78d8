package app.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The detection report the server sends back: its id and one item per group of checks.
 */
public class DetectionReport {
    public String id = "";
    public List<DetectionItem> items = new ArrayList<>();

    /** Reads {"id": ..., "items": [item, ...]}; a bad document leaves the report empty. */
    public void fromJson(String json) {
        try {
            JSONObject root = new JSONObject(json);
            id = root.optString("id");
            JSONArray array = root.optJSONArray("items");
            for (int i = 0; array != null && i < array.length(); i++) {
                items.add(DetectionItem.fromJson(array.getJSONObject(i)));
            }
        } catch (Exception ignored) {
            id = "";
            items.clear();
        }
    }
}
