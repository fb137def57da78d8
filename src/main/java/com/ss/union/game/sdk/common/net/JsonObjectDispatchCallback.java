/*
 * Relays the network library's events for a JSON-object request on a HeadNetRequest. Start,
 * progress and end run the base NetCallback hook and then notify the callback with parent.request
 * if it is not null. Success and error also run the base hook first. They then give the raw
 * response and the callback to parent.client's dispatch methods, so what the callback receives on
 * those paths is decided by the client.
 */
package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkHeadBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

import app.core.RequestCallback;

import org.json.JSONObject;

/**
 * Hands success and error responses to the client together with the callback,
 * instead of notifying the callback directly.
 */
class JsonObjectDispatchCallback extends NetCallback {
    /**
     * Supplies the request reported to the callback and the client that dispatches responses.
     */
    public final HeadNetRequest parent;
    public final RequestCallback callback;

    public JsonObjectDispatchCallback(HeadNetRequest parent, RequestCallback callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void onNetStart(NetBuilder tag) {
        // The cast assumes an OkHeadBuilder tag; any other builder type throws ClassCastException.
        notifyStart((OkHeadBuilder) tag);
    }

    @Override
    public void onNetProgress(NetBuilder tag, float progress, float currentSize, float totalSize) {
        notifyProgress((OkHeadBuilder) tag, progress, currentSize, totalSize);
    }

    @Override
    public void onNetSuccess(NetBuilder tag, NetResponse resp) {
        // Erased generics mean this cast does not check that the body is a JSONObject.
        notifySuccess((OkHeadBuilder) tag, (NetResponse<JSONObject, OkHeadBuilder>) resp);
    }

    @Override
    public void onNetError(NetBuilder tag, NetResponse resp) {
        notifyError((OkHeadBuilder) tag, (NetResponse<JSONObject, OkHeadBuilder>) resp);
    }

    @Override
    public void onNetEnd(NetBuilder tag) {
        notifyEnd((OkHeadBuilder) tag);
    }

    public void notifyStart(OkHeadBuilder tag) {
        super.onNetStart(tag);
        if (callback != null) {
            callback.onNetStart(parent.request);
        }
    }

    public void notifyProgress(OkHeadBuilder tag, float progress, float currentSize, float totalSize) {
        super.onNetProgress(tag, progress, currentSize, totalSize);
        if (callback != null) {
            callback.onNetProgress(parent.request, progress, currentSize, totalSize);
        }
    }

    public void notifySuccess(OkHeadBuilder tag, NetResponse<JSONObject, OkHeadBuilder> resp) {
        super.onNetSuccess(tag, resp);
        // There is no null check here, unlike start, progress and end, so a null callback is
        // passed to the client as it is.
        parent.client.dispatchJsonResponseOf(parent.request, resp, callback);
    }

    public void notifyError(OkHeadBuilder tag, NetResponse<JSONObject, OkHeadBuilder> resp) {
        super.onNetError(tag, resp);
        // Errors use a separate client method from successes, with the same three arguments.
        parent.client.dispatchJsonErrorOf(parent.request, resp, callback);
    }

    public void notifyEnd(OkHeadBuilder tag) {
        super.onNetEnd(tag);
        if (callback != null) {
            callback.onNetEnd(parent.request);
        }
    }
}
