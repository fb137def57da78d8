package app.core;

import org.json.JSONObject;

/**
 * Result of a call with two outcomes: JSON data on success, or an error code and description on
 * failure.
 */
public abstract class JsonDataCallback {

    /**
     * @param data 返回的数据。
     */
    public abstract void onSuccess(JSONObject data);

    /**
     * @param errorCode 错误码
     * @param error     错误描述
     */
    public abstract void onError(int errorCode, String error);

}
