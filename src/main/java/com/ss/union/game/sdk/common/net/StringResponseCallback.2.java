package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkHeadBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

import app.core.RequestCallback;

/**
 * Adapts network events for a HEAD request with a String body to a RequestCallback. Every event,
 * including progress, is reported against parent.request.
 */
class StringResponseCallback extends NetCallback {
    public final HeadNetRequest parent;
    public final RequestCallback callback;

    public StringResponseCallback(HeadNetRequest parent, RequestCallback callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void onNetStart(NetBuilder tag) {
        // The cast assumes an OkHeadBuilder; any other builder type throws ClassCastException.
        notifyStart((OkHeadBuilder) tag);
    }

    @Override
    public void onNetProgress(NetBuilder tag, float progress, float currentSize, float totalSize) {
        notifyProgress((OkHeadBuilder) tag, progress, currentSize, totalSize);
    }

    @Override
    public void onNetSuccess(NetBuilder tag, NetResponse resp) {
        // Unchecked generic cast: the body type is not verified here, so a non-String body fails
        // only where it is read.
        notifySuccess((OkHeadBuilder) tag, (NetResponse<String, OkHeadBuilder>) resp);
    }

    @Override
    public void onNetError(NetBuilder tag, NetResponse resp) {
        notifyError((OkHeadBuilder) tag, (NetResponse<String, OkHeadBuilder>) resp);
    }

    @Override
    public void onNetEnd(NetBuilder tag) {
        notifyEnd((OkHeadBuilder) tag);
    }

    public void notifyStart(OkHeadBuilder tag) {
        // Base handling runs before the user callback, and a null callback skips only the forward.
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

    public void notifySuccess(OkHeadBuilder tag, NetResponse<String, OkHeadBuilder> resp) {
        super.onNetSuccess(tag, resp);
        if (callback != null) {
            // Success and error both go through buildResponseOf, so the callback gets the same
            // result type in either case.
            callback.onNetSuccess(parent.request, parent.client.buildResponseOf(parent.request, resp));
        }
    }

    public void notifyError(OkHeadBuilder tag, NetResponse<String, OkHeadBuilder> resp) {
        super.onNetError(tag, resp);
        if (callback != null) {
            callback.onNetError(parent.request, parent.client.buildResponseOf(parent.request, resp));
        }
    }

    public void notifyEnd(OkHeadBuilder tag) {
        super.onNetEnd(tag);
        if (callback != null) {
            callback.onNetEnd(parent.request);
        }
    }
}
