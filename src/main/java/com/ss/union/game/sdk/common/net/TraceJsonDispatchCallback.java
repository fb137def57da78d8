/*
 * Adapts the builder's JSON-object callback for TraceNetRequest.requestJsonCallback, the path also
 * used by requestJsonResult. Start, progress and end are forwarded to the caller only when a
 * callback exists. Error and success are instead handed, with the possibly null callback, to
 * NetRequestClient's dispatchJsonErrorOf and dispatchJsonResponseOf, which decide what the caller
 * receives.
 */
package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkTraceBuilder;

import app.core.TraceRequest;
import app.core.RequestCallback;

import org.json.JSONObject;

class TraceJsonDispatchCallback extends NetCallback<JSONObject, OkTraceBuilder> {
    public final TraceNetRequest netRequest;
    public final RequestCallback<JSONObject, TraceRequest> callback;

    public TraceJsonDispatchCallback(TraceNetRequest netRequest, RequestCallback<JSONObject, TraceRequest> callback) {
        this.netRequest = netRequest;
        this.callback = callback;
    }

    @Override
    public void onNetStart(OkTraceBuilder request) {
        super.onNetStart(request);
        if (null != callback) {
            // The request is reported as netRequest.request, so listeners see the TraceNetRequest
            // and not the builder.
            callback.onNetStart(netRequest.request);
        }
    }

    @Override
    public void onNetProgress(OkTraceBuilder request, float totalSize, float writeSize, float readSize) {
        super.onNetProgress(request, totalSize, writeSize, readSize);
        if (null != callback) {
            callback.onNetProgress(netRequest.request, totalSize, writeSize, readSize);
        }
    }

    @Override
    public void onNetError(OkTraceBuilder request, NetResponse<JSONObject, OkTraceBuilder> response) {
        super.onNetError(request, response);
        // This call has no null check around it, so the callback reaches the helper even when it
        // is null.
        NetRequestClient.dispatchJsonErrorOf(netRequest.client, netRequest.request, response, callback);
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
        // Success is routed through dispatchJsonResponseOf rather than buildResponseOf. Whatever
        // that helper delivers is what TraceJsonListener later unwraps.
        NetRequestClient.dispatchJsonResponseOf(netRequest.client, netRequest.request, response, callback);
    }
}
