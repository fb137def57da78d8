/*
 * Bridges the network library's NetCallback events for JSON object responses to the app's
 * RequestCallback. The top-level class serves a PostRequestWrapper whose builder is an
 * OkPostBuilder, and ForNetRequest serves a NetRequest owner whose builder is an
 * OkDownloadBuilder. A library entry point casts the builder, and the typed notify method runs the
 * base NetCallback step before a non-null callback gets the owner's self object. For error and
 * success, NetRequestClient.buildResponseOf first turns the library response into a NetResult,
 * unlike JsonResponseCallback, which hands those two events to NetRequestClient's dispatch
 * methods.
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
 * Turns the builder's NetCallback events for a JSON object response into RequestCallback events. It
 * reports wrapper.self in place of the builder. Error and success reach a non-null callback
 * directly, with no API-level dispatch in between.
 */
class JsonObjectCallback extends NetCallback {
    /**
     * Null is allowed, since the notify methods check it before every delivery.
     */
    public final RequestCallback callback;
    /**
     * Supplies the client for response conversion and the self object reported in place of the
     * builder.
     */
    public final PostRequestWrapper wrapper;

    public JsonObjectCallback(PostRequestWrapper wrapper, RequestCallback callback) {
        this.wrapper = wrapper;
        this.callback = callback;
    }

    /**
     * Casting to OkPostBuilder fails with ClassCastException for any other builder type, so this
     * class works only on POST builders.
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

    /**
     * Calling super first keeps the base NetCallback behaviour in place even when no callback was
     * supplied.
     */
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
     * The JSONObject payload in the library response is carried into a NetResult built with
     * wrapper.client and wrapper.self; with a null callback no NetResult is built.
     */
    public void notifyError(OkPostBuilder builder, NetResponse<JSONObject, OkPostBuilder> response) {
        super.onNetError(builder, response);
        if (callback != null) {
            callback.onNetError(wrapper.self, NetRequestClient.buildResponseOf(wrapper.client, wrapper.self, response));
        }
    }

    public void notifyEnd(OkPostBuilder builder) {
        super.onNetEnd(builder);
        if (callback != null) {
            callback.onNetEnd(wrapper.self);
        }
    }

    /**
     * Same conversion as notifyError; the callback tells success from error only by which method
     * is called.
     */
    public void notifySuccess(OkPostBuilder builder, NetResponse<JSONObject, OkPostBuilder> response) {
        super.onNetSuccess(builder, response);
        if (callback != null) {
            callback.onNetSuccess(wrapper.self, NetRequestClient.buildResponseOf(wrapper.client, wrapper.self, response));
        }
    }

    /**
     * Nested variant for a NetRequest owner; its entry points cast to OkDownloadBuilder, so it
     * fits only builders of that type.
     */
    static class ForNetRequest extends NetCallback {
        /**
         * Gives self and client the same roles that wrapper has in the outer class.
         */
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

        public void notifyError(OkDownloadBuilder builder,
                                NetResponse<JSONObject, OkDownloadBuilder> response) {
            super.onNetError(builder, response);
            if (callback != null) {
                callback.onNetError(owner.self,
                        NetRequestClient.buildResponseOf(owner.client,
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
                                  NetResponse<JSONObject, OkDownloadBuilder> response) {
            super.onNetSuccess(builder, response);
            if (callback != null) {
                callback.onNetSuccess(owner.self,
                        NetRequestClient.buildResponseOf(owner.client,
                                owner.self,
                                response));
            }
        }

        /**
         * Progress values reach the callback in the order received; only the parameter names
         * differ from the outer class.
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
