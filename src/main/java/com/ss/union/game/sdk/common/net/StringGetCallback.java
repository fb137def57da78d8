/*
 * Forwards NetCallback events of a GET builder whose body arrives as a String to a
 * RequestCallback, substituting the adapter's GetRequest for the builder. Start, progress and end
 * pass straight through. Success and error are copied field for field into a NetResult by
 * buildResponse, with the String body as data. Every dispatch runs the base handler first and then
 * the callback, if one was given. The body is never parsed, so only the HTTP layer decides between
 * success and error.
 */
package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkGetBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

import app.core.RequestCallback;

class StringGetCallback extends NetCallback {

    /**
     * The adapter's request and client are read at dispatch time rather than copied when this
     * callback is built.
     */
    private final GetRequestAdapter adapter;
    private final RequestCallback callback;

    public StringGetCallback(GetRequestAdapter requestAdapter, RequestCallback callback) {
        this.adapter = requestAdapter;
        this.callback = callback;
    }

    @Override
    public void onNetError(NetBuilder builder, NetResponse response) {
        dispatchError((OkGetBuilder) builder,response);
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
     * The error carries the library's own code and message, and unlike the JSON path no error_code
     * or error_msg is taken from the body.
     */
    public void dispatchError(OkGetBuilder builder,NetResponse<String, OkGetBuilder> response) {
        super.onNetError(builder,response);
        if (callback != null) {
            callback.onNetError(adapter.request, adapter.client.buildResponse(adapter.request, response));
        }
    }

    public void dispatchEnd(OkGetBuilder builder) {
        super.onNetEnd(builder);
        if (callback != null) {
            callback.onNetEnd(adapter.request);
        }
    }

    /**
     * The String the library produced becomes the NetResult's data unchanged.
     */
    public void dispatchSuccess(OkGetBuilder builder,NetResponse<String, OkGetBuilder> response) {
        super.onNetSuccess(builder,response);
        if (callback != null) {
            callback.onNetSuccess(adapter.request, adapter.client.buildResponse(adapter.request, response));
        }
    }
}
