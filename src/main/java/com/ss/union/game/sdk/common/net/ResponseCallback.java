/*
 * Bridges the library's callback for a raw response request, started by NetRequest.response with a
 * callback, to the app's RequestCallback. Library notifications arrive at the untyped onNet
 * overrides, are cast to OkDownloadBuilder and forwarded to the matching notify method. That
 * method runs the base NetCallback handling before reporting to the app callback, if one was
 * given, with the owner's self request. Unlike the other adapters here, success and error
 * responses carry an OkHttp Response and are wrapped with NetRequestClient.buildRawResponseOf.
 */
package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkDownloadBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;

import app.core.RequestCallback;

class ResponseCallback extends NetCallback {
    public final NetRequest owner;
    /**
     * Null is allowed and simply suppresses reporting to the app.
     */
    public final RequestCallback callback;

    public ResponseCallback(NetRequest owner, RequestCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void notifyStart(OkDownloadBuilder builder) {
        // Invoked through super so the onNetStart override, which forwards here, is not called
        // again.
        super.onNetStart(builder);
        if (callback != null) {
            callback.onNetStart(owner.self);
        }
    }

    public void notifyError(OkDownloadBuilder builder,
                            NetResponse<Response, OkDownloadBuilder> response) {
        super.onNetError(builder, response);
        if (callback != null) {
            // Wraps the OkHttp Response with the owner's client and self, so the callback gets the
            // same RawResponse result type as the blocking NetRequest.response.
            callback.onNetError(owner.self,
                    NetRequestClient.buildRawResponseOf(owner.client,
                            owner.self,
                            response));
        }
    }

    public void notifyEnd(OkDownloadBuilder builder) {
        super.onNetEnd(builder);
        if (callback != null) {
            callback.onNetEnd(owner.self);
        }
    }

    public void notifySuccess(OkDownloadBuilder builder,
                              NetResponse<Response, OkDownloadBuilder> response) {
        super.onNetSuccess(builder, response);
        if (callback != null) {
            callback.onNetSuccess(owner.self,
                    NetRequestClient.buildRawResponseOf(owner.client,
                            owner.self,
                            response));
        }
    }

    public void notifyProgress(OkDownloadBuilder builder, float allRate,
                               float percent, float allsize) {
        super.onNetProgress(builder, allRate, percent, allsize);
        if (callback != null) {
            callback.onNetProgress(owner.self, allRate, percent,
                    allsize);
        }
    }

    // Entry points from the library, forwarded to the typed handlers above
    @Override
    public void onNetEnd(NetBuilder builder) {
        // Throws ClassCastException if the builder is not an OkDownloadBuilder.
        notifyEnd((OkDownloadBuilder) builder);
    }

    @Override
    public void onNetError(NetBuilder builder, NetResponse response) {
        notifyError((OkDownloadBuilder) builder, response);
    }

    @Override
    public void onNetProgress(NetBuilder builder, float allRate,
                              float percent, float allsize) {
        notifyProgress((OkDownloadBuilder) builder, allRate, percent, allsize);
    }

    @Override
    public void onNetStart(NetBuilder builder) {
        notifyStart((OkDownloadBuilder) builder);
    }

    @Override
    public void onNetSuccess(NetBuilder builder, NetResponse response) {
        notifySuccess((OkDownloadBuilder) builder, response);
    }
}
