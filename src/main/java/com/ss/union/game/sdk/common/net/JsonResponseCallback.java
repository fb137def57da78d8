/*
 * Relays the network library's NetCallback events for JSON object responses to a RequestCallback.
 * A top-level form serves a PostRequestWrapper with an OkPostBuilder, and a nested ForNetRequest
 * form serves a NetRequest owner with an OkDownloadBuilder. Start, end and progress go straight to
 * a non-null callback with the owner's self object. Error and success are instead handed, callback
 * included, to NetRequestClient.dispatchJsonErrorOf and dispatchJsonResponseOf, which decide what
 * the callback receives.
 */
package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkPostBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;


import org.json.JSONObject;
import com.bytedance.sdk.adnet.game.http.req.OkDownloadBuilder;
import app.core.RequestCallback;

/**
 * Each notify method runs the base NetCallback step first, followed by either a direct callback
 * call or a NetRequestClient dispatch.
 */
class JsonResponseCallback extends NetCallback {
    /**
     * May be null: start, end and progress check it here, but error and success pass it on
     * unchecked, so null handling for those two lies in NetRequestClient.
     */
    public final RequestCallback callback;
    public final PostRequestWrapper wrapper;

    public JsonResponseCallback(PostRequestWrapper wrapper, RequestCallback callback) {
        this.wrapper = wrapper;
        this.callback = callback;
    }

    /**
     * Casting to OkPostBuilder throws ClassCastException if the library reports a different
     * builder type.
     */
    @Override
    public void onNetError(NetBuilder builder, NetResponse response) {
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
    public void onNetProgress(NetBuilder builder, float progress, float totalSize, float currentSize) {
        notifyProgress((OkPostBuilder) builder, progress, totalSize, currentSize);
    }

    @Override
    public void onNetSuccess(NetBuilder builder, NetResponse response) {
        notifySuccess((OkPostBuilder) builder, response);
    }

    public void notifyStart(OkPostBuilder builder) {
        super.onNetStart(builder);
        if (callback != null) {
            callback.onNetStart(wrapper.self);
        }
    }

    public void notifyProgress(OkPostBuilder builder, float progress, float totalSize, float currentSize) {
        super.onNetProgress(builder, progress, totalSize, currentSize);
        if (callback != null) {
            callback.onNetProgress(wrapper.self, progress, totalSize, currentSize);
        }
    }

    /**
     * There is no null check here; the callback, the client and wrapper.self all go to
     * dispatchJsonErrorOf, which decides what the callback gets for an error.
     */
    public void notifyError(OkPostBuilder builder, NetResponse<JSONObject, OkPostBuilder> response) {
        super.onNetError(builder, response);
        NetRequestClient.dispatchJsonErrorOf(wrapper.client, wrapper.self, response, callback);
    }

    public void notifyEnd(OkPostBuilder builder) {
        super.onNetEnd(builder);
        if (callback != null) {
            callback.onNetEnd(wrapper.self);
        }
    }

    /**
     * Success is not turned into a NetResult here; dispatchJsonResponseOf receives the raw library
     * response and decides how and whether to call the callback.
     */
    public void notifySuccess(OkPostBuilder builder, NetResponse<JSONObject, OkPostBuilder> response) {
        super.onNetSuccess(builder, response);
        NetRequestClient.dispatchJsonResponseOf(wrapper.client, wrapper.self, response, callback);
    }

    /**
     * Same split as the outer class, bound to a NetRequest owner and requiring an
     * OkDownloadBuilder from the library.
     */
    static class ForNetRequest extends NetCallback {
        public final NetRequest owner;
        public final RequestCallback callback;

        public ForNetRequest(NetRequest owner, RequestCallback callback) {
            this.owner = owner;
            this.callback = callback;
        }

        public void notifyStart(OkDownloadBuilder builder) {
            super.onNetStart(builder);
            if (callback != null) {
                callback.onNetStart(owner.self);
            }
        }

        /**
         * As in the outer class, the callback is forwarded to NetRequestClient without a null
         * check.
         */
        public void notifyError(OkDownloadBuilder builder,
                                NetResponse<JSONObject, OkDownloadBuilder> response) {
            super.onNetError(builder, response);
            NetRequestClient.dispatchJsonErrorOf(owner.client, owner.self,
                    response, callback);
        }

        public void notifyEnd(OkDownloadBuilder builder) {
            super.onNetEnd(builder);
            if (callback != null) {
                callback.onNetEnd(owner.self);
            }
        }

        public void notifySuccess(OkDownloadBuilder builder,
                                  NetResponse<JSONObject, OkDownloadBuilder> response) {
            super.onNetSuccess(builder, response);
            NetRequestClient.dispatchJsonResponseOf(owner.client, owner.self,
                    response, callback);
        }

        /**
         * The three floats are passed on in the order received.
         */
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
}
