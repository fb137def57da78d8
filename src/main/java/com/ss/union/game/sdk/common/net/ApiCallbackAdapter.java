/*
 * Turns RequestCallback events for a GET request into calls on a JsonDataCallback. A success hands
 * on only the "data" object of the response JSON, and an error hands on only the code and message.
 * Each override casts the base request to GetRequest, so this callback only fits GET requests. In
 * both paths the base-class handler runs before the JsonDataCallback is called.
 */
package com.ss.union.game.sdk.common.net;

import app.core.GetRequest;
import app.core.JsonDataCallback;
import app.core.NetResult;
import app.core.RequestCallback;
import app.core.SelfReferencingBase;

import org.json.JSONObject;

class ApiCallbackAdapter extends RequestCallback {

    private final GetRequestAdapter adapter;
    private final JsonDataCallback callback;

    public ApiCallbackAdapter(GetRequestAdapter requestAdapter, JsonDataCallback callback) {
        this.adapter = requestAdapter;
        this.callback = callback;
    }

    @Override
    public void onNetError(SelfReferencingBase base, NetResult jsonResp) {
        notifyError((GetRequest) base, jsonResp);
    }

    @Override
    public void onNetSuccess(SelfReferencingBase base,NetResult jsonResp) {
        notifySuccess((GetRequest) base,jsonResp);
    }


    public void notifySuccess(GetRequest request,NetResult<JSONObject,GetRequest> jsonResp) {
        super.onNetSuccess(request,jsonResp);
        JSONObject jsonObject = jsonResp.data;
        if (callback != null) {
            // If the body has no "data" object, optJSONObject returns null and onSuccess receives
            // null.
            JSONObject dataObj = jsonObject.optJSONObject("data");
            callback.onSuccess(dataObj);
        }
    }

    /**
     * Only the code and message reach the JsonDataCallback. The logid parsed earlier is dropped.
     */
    public void notifyError(GetRequest request,NetResult<JSONObject,GetRequest> jsonResp) {
        super.onNetError(request,jsonResp);
        if (callback != null) {
            callback.onError(jsonResp.getCode(), jsonResp.getMessage());
        }
    }
}
