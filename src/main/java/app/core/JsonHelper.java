package app.core;

import com.squareup.moshi.Moshi;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
    private static final Moshi moshi = new Moshi.Builder().build();

    /** The object read from json, or null when json doesn't fit the type. */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return moshi.adapter(type).fromJson(json);
        } catch (Exception e) {
            return null;
        }
    }

    public static void putString(JSONObject jsonObject, String key, String value) throws JSONException {
        jsonObject.put(key, value);
    }
}
