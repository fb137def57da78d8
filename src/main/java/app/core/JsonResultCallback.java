package app.core;

import org.json.JSONObject;

/**
 * The answer of an SDK API request: the "data" object of a successful response, or the error's
 * code and message.
 */
public interface JsonResultCallback {
    void onSuccess(JSONObject data);

    void onError(int code, String message);
}
