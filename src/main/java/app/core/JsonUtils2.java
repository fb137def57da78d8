/*
 * Null-tolerant emptiness checks for org.json arrays and objects: null counts as empty, and each
 * NotEmpty method is the exact negation of its Empty counterpart.
 */
package app.core;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonUtils2 {
    public static boolean isArrayEmpty(JSONArray jSONArray) {
        return jSONArray == null || jSONArray.length() == 0;
    }

    public static boolean isObjectEmpty(JSONObject jSONObject) {
        return jSONObject == null || jSONObject.length() == 0;
    }

    public static boolean isArrayNotEmpty(JSONArray jSONArray) {
        return jSONArray != null && jSONArray.length() > 0;
    }

    public static boolean isObjectNotEmpty(JSONObject jSONObject) {
        return jSONObject != null && jSONObject.length() > 0;
    }
}
