package com.ss.union.game.sdk.common.net;

import app.core.ApiResponse;
import app.core.AppRequest;
import app.core.RequestBuilder;
import app.core.RequestCallback;
import app.core.ResultCallback2;

import org.json.JSONObject;

/**
 * Turns RequestCallback events into ResultCallback2 calls. Only error and success are overridden
 * here: errors yield code and message, and success yields the "data" member of the body.
 */
class JsonListenerAdapter extends RequestCallback {
    public final NetRequest owner;
    public final ResultCallback2 callback;

    public JsonListenerAdapter(NetRequest owner, ResultCallback2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void handleError(AppRequest request, ApiResponse<JSONObject, AppRequest> response) {
        super.onNetError(request, response);
        if (null != callback) {
            callback.onError(response.code(), response.message());
        }
    }

    public void handleSuccess(AppRequest request, ApiResponse<JSONObject, AppRequest> response) {
        super.onNetSuccess(request, response);
        final JSONObject body = response.body;
        if (null != callback) {
            // optJSONObject returns null when "data" is missing or not an object, so onSuccess can
            // receive null.
            JSONObject result = body.optJSONObject("data");
            callback.onSuccess(result);
        }
    }

    // Entry points from RequestCallback, forwarded to the typed handlers above
    @Override
    public void onNetError(RequestBuilder request, ApiResponse response) {
        // The cast assumes the request is an AppRequest, which holds for the self that NetRequest
        // passes.
        handleError((AppRequest) request, response);
    }

    @Override
    public void onNetSuccess(RequestBuilder request, ApiResponse response) {
        handleSuccess((AppRequest) request, response);
    }
}
