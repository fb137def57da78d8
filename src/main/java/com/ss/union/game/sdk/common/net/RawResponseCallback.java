/*
 * Relays NetCallback events for raw okhttp3 Response results to a RequestCallback in two forms:
 * the top-level class for a PostRequestWrapper with an OkPostBuilder, and ForHeadRequest for a
 * HeadNetRequest with an OkHeadBuilder. Each entry point casts the builder and calls a notify
 * method, which runs the base step and then informs a non-null callback. Error and success results
 * become NetResults through buildRawResponseOf; neither form overrides onNetProgress.
 */
package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkPostBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;

import com.bytedance.sdk.adnet.game.http.req.OkHeadBuilder;
import app.core.RequestCallback;

/**
 * Turns the builder's NetCallback events for a raw response into RequestCallback events. It reports
 * the wrapper's request in place of the builder. Only start, error, end and success are forwarded;
 * progress goes only to the base NetCallback.
 */
class RawResponseCallback extends NetCallback {
    /**
     * May be null, in which case only the base NetCallback steps run.
     */
    public final RequestCallback callback;
    public final PostRequestWrapper wrapper;

    public RawResponseCallback(PostRequestWrapper wrapper, RequestCallback callback) {
        this.wrapper = wrapper;
        this.callback = callback;
    }

    /**
     * Throws ClassCastException if the builder is not an OkPostBuilder.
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
    public void onNetSuccess(NetBuilder builder, NetResponse response) {
        notifySuccess((OkPostBuilder) builder, response);
    }

    /**
     * super runs first, so the base behaviour is the same whether or not a callback is set.
     */
    public void notifyStart(OkPostBuilder builder) {
        super.onNetStart(builder);
        if (callback != null) {
            callback.onNetStart(wrapper.self);
        }
    }

    /**
     * Uses the static NetRequestClient.buildRawResponseOf with wrapper.client; the nested class
     * below calls the same name as an instance method on parent.client.
     */
    public void notifyError(OkPostBuilder builder, NetResponse<Response, OkPostBuilder> response) {
        super.onNetError(builder, response);
        if (callback != null) {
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

    /**
     * HEAD variant: it reports parent.request instead of a self field and expects the library to
     * pass an OkHeadBuilder.
     */
    static class ForHeadRequest extends NetCallback {
        /**
         * Supplies the request shown to the callback and the client that builds the raw NetResult.
         */
        public final HeadNetRequest parent;
        public final RequestCallback callback;

        public ForHeadRequest(HeadNetRequest parent, RequestCallback callback) {
            this.parent = parent;
            this.callback = callback;
        }

        @Override
        public void onNetStart(NetBuilder tag) {
            notifyStart((OkHeadBuilder) tag);
        }

        @Override
        public void onNetSuccess(NetBuilder tag, NetResponse resp) {
            notifySuccess((OkHeadBuilder) tag, resp);
        }

        @Override
        public void onNetError(NetBuilder tag, NetResponse resp) {
            notifyError((OkHeadBuilder) tag, resp);
        }

        @Override
        public void onNetEnd(NetBuilder tag) {
            notifyEnd((OkHeadBuilder) tag);
        }

        public void notifyStart(OkHeadBuilder tag) {
            super.onNetStart(tag);
            if (callback != null) {
                callback.onNetStart(parent.request);
            }
        }

        /**
         * Converts through parent.client with two arguments, unlike the outer class's static
         * three-argument call.
         */
        public void notifySuccess(OkHeadBuilder tag, NetResponse<Response, OkHeadBuilder> resp) {
            super.onNetSuccess(tag, resp);
            if (callback != null) {
                callback.onNetSuccess(parent.request, parent.client.buildRawResponseOf(parent.request, resp));
            }
        }

        public void notifyError(OkHeadBuilder tag, NetResponse<Response, OkHeadBuilder> resp) {
            super.onNetError(tag, resp);
            if (callback != null) {
                callback.onNetError(parent.request, parent.client.buildRawResponseOf(parent.request, resp));
            }
        }

        /**
         * Neither form overrides progress, so the callback receives start, error, success and end
         * events but no progress.
         */
        public void notifyEnd(OkHeadBuilder tag) {
            super.onNetEnd(tag);
            if (callback != null) {
                callback.onNetEnd(parent.request);
            }
        }
    }
}
