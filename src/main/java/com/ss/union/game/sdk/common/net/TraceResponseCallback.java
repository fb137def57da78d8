/*
 * Forwards raw-response events from the builder to a RequestCallback typed on RawResponse. The
 * builder's callback carries an HTTP Response, and NetRequestClient.buildRawResponseOf turns each
 * error or success into a NetResult of RawResponse for the caller. Start, end and both outcomes
 * run the base handling first and are then forwarded only if a callback was given. This adapter
 * does not override onNetProgress.
 */
package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkTraceBuilder;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;

import app.core.RawResponse;
import app.core.TraceRequest;
import app.core.RequestCallback;

class TraceResponseCallback extends NetCallback<Response, OkTraceBuilder> {
    public final TraceNetRequest netRequest;
    public final RequestCallback<RawResponse, TraceRequest> callback;

    public TraceResponseCallback(TraceNetRequest netRequest, RequestCallback<RawResponse, TraceRequest> callback) {
        this.netRequest = netRequest;
        this.callback = callback;
    }

    @Override
    public void onNetStart(OkTraceBuilder request) {
        super.onNetStart(request);
        // The builder argument is replaced by netRequest.request, matching what the other adapters
        // report.
        if (null != callback) {
            callback.onNetStart(netRequest.request);
        }
    }

    @Override
    public void onNetError(OkTraceBuilder request, NetResponse<Response, OkTraceBuilder> response) {
        super.onNetError(request, response);
        if (null != callback) {
            // buildRawResponseOf rewraps the NetResponse as a NetResult. The caller sees
            // netRequest.request, never the builder.
            callback.onNetError(netRequest.request, NetRequestClient.buildRawResponseOf(netRequest.client, netRequest.request, response));
        }
    }

    @Override
    public void onNetEnd(OkTraceBuilder request) {
        super.onNetEnd(request);
        if (null != callback) {
            // End is forwarded after super.onNetEnd, the same order used for every event here.
            callback.onNetEnd(netRequest.request);
        }
    }

    @Override
    public void onNetSuccess(OkTraceBuilder request, NetResponse<Response, OkTraceBuilder> response) {
        super.onNetSuccess(request, response);
        if (null != callback) {
            // Success is converted with the same helper as errors, so the caller gets one result
            // shape whatever the outcome.
            callback.onNetSuccess(netRequest.request, NetRequestClient.buildRawResponseOf(netRequest.client, netRequest.request, response));
        }
    }
}
