package com.ss.union.game.sdk.common.net;

import app.core.NetResult;
import app.core.PostRequest;
import app.core.SelfReferencingBase;

import org.json.JSONObject;
import app.core.AppRequest;
import app.core.RequestCallback;
import app.core.JsonDataCallback;

/**
 * Adapts a JsonDataCallback to a RequestCallback. An error becomes a code and a message, and a success
 * passes on only part of the body.
 */
class JsonListenerAdapter extends RequestCallback {
    public final JsonDataCallback callback;
    public final PostRequestWrapper wrapper;

    public JsonListenerAdapter(PostRequestWrapper wrapper, JsonDataCallback callback) {
        this.wrapper = wrapper;
        this.callback = callback;
    }

    @Override
    public void onNetError(SelfReferencingBase request, NetResult result) {
        // The cast assumes the request is a PostRequest. Any other type throws ClassCastException.
        notifyError((PostRequest) request, result);
    }

    @Override
    public void onNetSuccess(SelfReferencingBase request, NetResult result) {
        notifySuccess((PostRequest) request, result);
    }

    public void notifyError(PostRequest request, NetResult<JSONObject, PostRequest> result) {
        super.onNetError(request, result);
        if (callback != null) {
            // The callback gets only the result's code and message. The result itself is not
            // passed on.
            callback.onError(result.getCode(), result.getMessage());
        }
    }

    public void notifySuccess(PostRequest request, NetResult<JSONObject, PostRequest> result) {
        super.onNetSuccess(request, result);
        // optJSONObject returns null when "data" is missing or is not an object, so onSuccess can
        // receive null.
        JSONObject topJson = result.data;
        if (callback != null) {
            // only the "data" object of the response body reaches the callback
            JSONObject data = topJson.optJSONObject("data");
            callback.onSuccess(data);
        }
    }

    /**
     * Turns RequestCallback events into JsonDataCallback calls. Only error and success are overridden
     * here: errors yield code and message, and success yields the "data" member of the body.
     */
    static class ForNetRequest extends RequestCallback {
        public final NetRequest owner;
        public final JsonDataCallback callback;

        public ForNetRequest(NetRequest owner, JsonDataCallback callback) {
            this.owner = owner;
            this.callback = callback;
        }

        public void handleError(AppRequest request, NetResult<JSONObject, AppRequest> response) {
            super.onNetError(request, response);
            if (null != callback) {
                callback.onError(response.getCode(), response.getMessage());
            }
        }

        public void handleSuccess(AppRequest request, NetResult<JSONObject, AppRequest> response) {
            super.onNetSuccess(request, response);
            final JSONObject body = response.data;
            if (null != callback) {
                // optJSONObject returns null when "data" is missing or not an object, so onSuccess can
                // receive null.
                JSONObject result = body.optJSONObject("data");
                callback.onSuccess(result);
            }
        }

        // Entry points from RequestCallback, forwarded to the typed handlers above
        @Override
        public void onNetError(SelfReferencingBase request, NetResult response) {
            // The cast assumes the request is an AppRequest, which holds for the self that NetRequest
            // passes.
            handleError((AppRequest) request, response);
        }

        @Override
        public void onNetSuccess(SelfReferencingBase request, NetResult response) {
            handleSuccess((AppRequest) request, response);
        }
    }
}
