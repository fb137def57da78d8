package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkPostBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

import app.core.ResultCallback;

import org.json.JSONObject;

/**
 * Works like JsonObjectCallback for start, progress and end. Error and success, however, are
 * passed to NetRequestClient's JSON dispatch helpers instead of being called on the callback
 * directly.
 */
class JsonResponseCallback extends NetCallback {
    public final ResultCallback callback;
    public final PostRequestWrapper wrapper;

    public JsonResponseCallback(PostRequestWrapper wrapper, ResultCallback callback) {
        this.wrapper = wrapper;
        this.callback = callback;
    }

    @Override
    public void onNetError(NetBuilder builder, NetResponse response) {
        // The cast assumes an OkPostBuilder. Any other builder throws ClassCastException.
        notifyError((OkPostBuilder) builder, response);
    }

    @Override
    public void onNetStart(NetBuilder builder) {
        notifyStart((OkPostBuilder) builder);
    }

    @Override
    public void onNetEnd(NetBuilder builder) {
        notifyEnd((OkPostBuilder) builder);
    }

    @Override
    public void onNetProgress(NetBuilder builder, float progress, float totalSize, float currentSize) {
        notifyProgress((OkPostBuilder) builder, progress, totalSize, currentSize);
    }

    @Override
    public void onNetSuccess(NetBuilder builder, NetResponse response) {
        notifySuccess((OkPostBuilder) builder, response);
    }

    public void notifyStart(OkPostBuilder builder) {
        // The base handler runs first, then the callback if it is not null.
        super.onNetStart(builder);
        if (callback != null) {
            callback.onNetStart(wrapper.self);
        }
    }

    public void notifyProgress(OkPostBuilder builder, float progress, float totalSize, float currentSize) {
        super.onNetProgress(builder, progress, totalSize, currentSize);
        if (callback != null) {
            callback.onNetProgress(wrapper.self, progress, totalSize, currentSize);
        }
    }

    public void notifyError(OkPostBuilder builder, NetResponse<JSONObject, OkPostBuilder> response) {
        super.onNetError(builder, response);
        // There is no null check here. The callback is handed over as is, unlike in the start,
        // progress and end handlers.
        NetRequestClient.dispatchJsonErrorOf(wrapper.client, wrapper.self, response, callback);
    }

    public void notifyEnd(OkPostBuilder builder) {
        super.onNetEnd(builder);
        if (callback != null) {
            callback.onNetEnd(wrapper.self);
        }
    }

    public void notifySuccess(OkPostBuilder builder, NetResponse<JSONObject, OkPostBuilder> response) {
        super.onNetSuccess(builder, response);
        // The callback is not called directly. The client, the request and the response all go to
        // dispatchJsonResponseOf.
        NetRequestClient.dispatchJsonResponseOf(wrapper.client, wrapper.self, response, callback);
    }
}
