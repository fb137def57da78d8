/*
 * Passes NetCallback events for one GET builder on to an app-level RequestCallback, giving it the
 * adapter's GetRequest in place of the builder. Start, progress and end go straight through after
 * the base-class handler. Success and error go instead to the client's dispatchJsonResponse and
 * dispatchJsonError, which read the JSON body's "message" and "data" fields to choose and fill in
 * the outcome. Each override casts to OkGetBuilder, so this callback only fits GET builders.
 */
package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkGetBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

import app.core.RequestCallback;

import org.json.JSONObject;

class ApiGetCallback extends NetCallback {

    private final GetRequestAdapter adapter;
    private final RequestCallback callback;

    public ApiGetCallback(GetRequestAdapter requestAdapter, RequestCallback callback) {
        this.adapter = requestAdapter;
        this.callback = callback;
    }

    @Override
    public void onNetError(NetBuilder builder, NetResponse response) {
        dispatchError((OkGetBuilder)builder,response);
    }

    @Override
    public void onNetProgress(NetBuilder builder, float current, float total, float percent) {
        dispatchProgress((OkGetBuilder) builder, current, total, percent);
    }

    @Override
    public void onNetEnd(NetBuilder builder) {
        dispatchEnd((OkGetBuilder) builder);
    }

    @Override
    public void onNetSuccess(NetBuilder builder, NetResponse response) {
        dispatchSuccess((OkGetBuilder) builder,response);
    }

    @Override
    public void onNetStart(NetBuilder builder) {
        dispatchStart((OkGetBuilder)builder);
    }

    public void dispatchStart(OkGetBuilder builder) {
        super.onNetStart(builder);
        if (callback != null) {
            callback.onNetStart(adapter.request);
        }
    }

    public void dispatchProgress(OkGetBuilder builder, float current, float total, float percent) {
        super.onNetProgress(builder,current,total,percent);
        if (callback != null) {
            callback.onNetProgress(adapter.request, current, total, percent);
        }
    }

    /**
     * There is no null check here because dispatchJsonError tests callback itself, so a null
     * callback still runs the base handler and then nothing more.
     */
    public void dispatchError(OkGetBuilder builder,NetResponse<JSONObject, OkGetBuilder> response) {
        super.onNetError(builder,response);
        adapter.client.dispatchJsonError(adapter.request, response, callback);
    }

    public void dispatchEnd(OkGetBuilder builder) {
        super.onNetEnd(builder);
        if (callback != null) {
            callback.onNetEnd(adapter.request);
        }
    }

    /**
     * A body whose "message" is not "success" still arrives here, and dispatchJsonResponse reports
     * it through callback.onNetError instead.
     */
    public void dispatchSuccess(OkGetBuilder builder,NetResponse<JSONObject, OkGetBuilder> response) {
        super.onNetSuccess(builder,response);
        adapter.client.dispatchJsonResponse(adapter.request, response, callback);
    }
}
