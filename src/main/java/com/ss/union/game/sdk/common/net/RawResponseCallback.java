package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkPostBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;

import app.core.ResultCallback;

/**
 * Turns the builder's NetCallback events for a raw response into ResultCallback events. It reports
 * the wrapper's request in place of the builder. Only start, error, end and success are forwarded;
 * progress goes only to the base NetCallback.
 */
class RawResponseCallback extends NetCallback {
    public final ResultCallback callback;
    public final PostRequestWrapper wrapper;

    public RawResponseCallback(PostRequestWrapper wrapper, ResultCallback callback) {
        this.wrapper = wrapper;
        this.callback = callback;
    }

    @Override
    public void onNetError(NetBuilder builder, NetResponse response) {
        // The cast assumes this callback is attached only to an OkPostBuilder. Any other builder
        // throws ClassCastException here.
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
    public void onNetSuccess(NetBuilder builder, NetResponse response) {
        notifySuccess((OkPostBuilder) builder, response);
    }

    public void notifyStart(OkPostBuilder builder) {
        // The base handler always runs first. The app callback runs after it, and only when one
        // was given.
        super.onNetStart(builder);
        if (callback != null) {
            callback.onNetStart(wrapper.self);
        }
    }

    public void notifyError(OkPostBuilder builder, NetResponse<Response, OkPostBuilder> response) {
        super.onNetError(builder, response);
        if (callback != null) {
            // Errors are wrapped with buildRawResponseOf as well, so the callback gets the same
            // result type on failure as on success.
            callback.onNetError(wrapper.self, NetRequestClient.buildRawResponseOf(wrapper.client, wrapper.self, response));
        }
    }

    public void notifyEnd(OkPostBuilder builder) {
        super.onNetEnd(builder);
        if (callback != null) {
            callback.onNetEnd(wrapper.self);
        }
    }

    public void notifySuccess(OkPostBuilder builder, NetResponse<Response, OkPostBuilder> response) {
        super.onNetSuccess(builder, response);
        if (callback != null) {
            callback.onNetSuccess(wrapper.self, NetRequestClient.buildRawResponseOf(wrapper.client, wrapper.self, response));
        }
    }
}
