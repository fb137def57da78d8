package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkHeadBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;

import app.core.RequestCallback;

/**
 * Adapts network events for a HEAD request to a RequestCallback and reports them against
 * parent.request. Progress is not overridden here, so this class forwards no progress events.
 */
class RawResponseCallback extends NetCallback {
    public final HeadNetRequest parent;
    public final RequestCallback callback;

    public RawResponseCallback(HeadNetRequest parent, RequestCallback callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void onNetStart(NetBuilder tag) {
        // The cast assumes an OkHeadBuilder. Attaching this callback to any other builder type
        // throws ClassCastException here.
        notifyStart((OkHeadBuilder) tag);
    }

    @Override
    public void onNetSuccess(NetBuilder tag, NetResponse resp) {
        notifySuccess((OkHeadBuilder) tag, resp);
    }

    @Override
    public void onNetError(NetBuilder tag, NetResponse resp) {
        notifyError((OkHeadBuilder) tag, resp);
    }

    @Override
    public void onNetEnd(NetBuilder tag) {
        notifyEnd((OkHeadBuilder) tag);
    }

    public void notifyStart(OkHeadBuilder tag) {
        // Base handling always runs first, then the user callback. A null callback only skips the
        // forward.
        super.onNetStart(tag);
        if (callback != null) {
            callback.onNetStart(parent.request);
        }
    }

    public void notifySuccess(OkHeadBuilder tag, NetResponse<Response, OkHeadBuilder> resp) {
        super.onNetSuccess(tag, resp);
        if (callback != null) {
            // The client converts the response first, so the callback never sees the builder's
            // NetResponse, on success or error.
            callback.onNetSuccess(parent.request, parent.client.buildRawResponseOf(parent.request, resp));
        }
    }

    public void notifyError(OkHeadBuilder tag, NetResponse<Response, OkHeadBuilder> resp) {
        super.onNetError(tag, resp);
        if (callback != null) {
            callback.onNetError(parent.request, parent.client.buildRawResponseOf(parent.request, resp));
        }
    }

    public void notifyEnd(OkHeadBuilder tag) {
        super.onNetEnd(tag);
        if (callback != null) {
            callback.onNetEnd(parent.request);
        }
    }
}
