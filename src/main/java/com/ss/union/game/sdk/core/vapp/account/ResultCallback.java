package com.ss.union.game.sdk.core.vapp.account;

import org.json.JSONObject;

/**
 * Answer of an AccountApi request: parse builds the result from the server's "data", then
 * onSuccess gets it; onFailure gets the error code, message and the "data" sent with it (may be
 * null).
 */
public interface ResultCallback<T> {
    T parse(JSONObject data);

    void onSuccess(T result);

    void onFailure(int code, String message, JSONObject data);
}
