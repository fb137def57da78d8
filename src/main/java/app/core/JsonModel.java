package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A model kept as JSON: toJson writes it, and a model class reads itself back through its
 * constructor taking the JSONObject.
 */
public abstract class JsonModel {
    public abstract JSONObject toJson() throws JSONException;

    public static <T extends JsonModel> T from(JSONObject json, Class<T> clazz) throws ReflectiveOperationException {
        return clazz.getConstructor(JSONObject.class).newInstance(json);
    }
}
