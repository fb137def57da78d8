/*
 * Passes NetCallback events of a GET builder whose result is the library's okhttp Response on to a
 * RequestCallback, with the adapter's GetRequest in place of the builder. Start and end are
 * forwarded as they are. Success and error are wrapped by buildRawResponse, which puts the
 * Response inside a RawResponse. Each dispatch runs the base-class handler first and skips a null
 * callback.
 */
package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkGetBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;

import app.core.RequestCallback;

class RawGetCallback extends NetCallback {

    /**
     * Provides the GetRequest and the client for every forwarded event.
     */
    private final GetRequestAdapter adapter;
    private final RequestCallback callback;

    public RawGetCallback(GetRequestAdapter requestAdapter, RequestCallback callback) {
        this.adapter = requestAdapter;
        this.callback = callback;
    }

    @Override
    public void onNetStart(NetBuilder builder) {
        dispatchStart((OkGetBuilder) builder);
    }

    @Override
    public void onNetError(NetBuilder builder, NetResponse response) {
        dispatchError((OkGetBuilder) builder,response);
    }
    @Override
    public void onNetEnd(NetBuilder builder) {
        dispatchEnd((OkGetBuilder) builder);
    }

    @Override
    public void onNetSuccess(NetBuilder builder, NetResponse response) {
        dispatchSuccess((OkGetBuilder) builder,response);
    }

    public void dispatchStart(OkGetBuilder builder) {
        super.onNetStart(builder);
        if (callback != null) {
            callback.onNetStart(adapter.request);
        }
    }

    /**
     * Both outcomes use buildRawResponse, so the NetResult copies the HTTP code, message, body and
     * headers from the library response unchanged.
     */
    public void dispatchError(OkGetBuilder builder, NetResponse<Response, OkGetBuilder> response) {
        super.onNetError(builder,response);
        if (callback != null) {
            callback.onNetError(adapter.request, adapter.client.buildRawResponse(adapter.request, response));
        }
    }

    public void dispatchEnd(OkGetBuilder builder) {
        super.onNetEnd(builder);
        if (callback != null) {
            callback.onNetEnd(adapter.request);
        }
    }

    /**
     * The Response is not read here, so the listener that receives the RawResponse decides what to
     * do with its body.
     */
    public void dispatchSuccess(OkGetBuilder builder, NetResponse<Response, OkGetBuilder> response) {
        super.onNetSuccess(builder,response);
        if (callback != null) {
            callback.onNetSuccess(adapter.request, adapter.client.buildRawResponse(adapter.request, response));
        }
    }


}
