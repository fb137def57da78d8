/*
 * Adapts the builder's JSON-object callback to the RequestCallback given to
 * TraceNetRequest.requestJson. Start, progress, end, error and success are each passed to super
 * first and then, only if a callback exists, to the caller. Every forwarded event names
 * netRequest.request instead of the OkTraceBuilder that fired it. Error and success payloads are
 * rewrapped by NetRequestClient.buildResponseOf, with netRequest.client supplied for that
 * conversion. Unlike the dispatch variant, both outcomes are forwarded here directly.
 */
package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkTraceBuilder;

import app.core.TraceRequest;
import app.core.RequestCallback;

import org.json.JSONObject;

class TraceJsonCallback extends NetCallback<JSONObject, OkTraceBuilder> {
    public final TraceNetRequest netRequest;
    public final RequestCallback<JSONObject, TraceRequest> callback;

    public TraceJsonCallback(TraceNetRequest netRequest, RequestCallback<JSONObject, TraceRequest> callback) {
        this.netRequest = netRequest;
        this.callback = callback;
    }

    @Override
    public void onNetStart(OkTraceBuilder request) {
        super.onNetStart(request);
        if (null != callback) {
            // Each forward is guarded by the same null check, so a request started with no
            // callback still runs and only the base handling sees events.
            callback.onNetStart(netRequest.request);
        }
    }

    @Override
    public void onNetProgress(OkTraceBuilder request, float totalSize, float writeSize, float readSize) {
        super.onNetProgress(request, totalSize, writeSize, readSize);
        if (null != callback) {
            // Progress values go through as given. The caller gets the same total, written and
            // read figures the builder reported.
            callback.onNetProgress(netRequest.request, totalSize, writeSize, readSize);
        }
    }

    @Override
    public void onNetError(OkTraceBuilder request, NetResponse<JSONObject, OkTraceBuilder> response) {
        super.onNetError(request, response);
        if (null != callback) {
            // The NetResponse is rebuilt as a NetResult bound to netRequest.request, so the
            // caller never handles the OkTraceBuilder.
            callback.onNetError(netRequest.request, NetRequestClient.buildResponseOf(netRequest.client, netRequest.request, response));
        }
    }

    @Override
    public void onNetEnd(OkTraceBuilder request) {
        super.onNetEnd(request);
        if (null != callback) {
            callback.onNetEnd(netRequest.request);
        }
    }

    @Override
    public void onNetSuccess(OkTraceBuilder request, NetResponse<JSONObject, OkTraceBuilder> response) {
        super.onNetSuccess(request, response);
        if (null != callback) {
            // The success payload is converted exactly like the error one. The NetResult carries
            // the JSONObject body produced by the builder.
            callback.onNetSuccess(netRequest.request, NetRequestClient.buildResponseOf(netRequest.client, netRequest.request, response));
        }
    }
}
