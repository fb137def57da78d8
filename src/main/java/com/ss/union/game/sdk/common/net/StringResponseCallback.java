/*
 * Relays NetCallback events for String responses to a RequestCallback. A top-level form is bound
 * to a PostRequestWrapper and an OkPostBuilder, and a nested ForHeadRequest form is bound to a
 * HeadNetRequest and an OkHeadBuilder. Library entry points cast the builder and call typed notify
 * methods, which run the base NetCallback step before informing a non-null callback. Error and
 * success responses become NetResults carrying the String payload; start, end and progress pass
 * through with the request in place of the builder.
 */
package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkPostBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

import com.bytedance.sdk.adnet.game.http.req.OkHeadBuilder;
import app.core.RequestCallback;

/**
 * Turns the builder's NetCallback events for a string response into RequestCallback events. The
 * callback receives wrapper.self rather than the builder. All five events are forwarded, progress
 * included.
 */
class StringResponseCallback extends NetCallback {
    /**
     * Optional; when null, each notify method performs only its super call.
     */
    public final RequestCallback callback;
    public final PostRequestWrapper wrapper;

    public StringResponseCallback(PostRequestWrapper wrapper, RequestCallback callback) {
        this.wrapper = wrapper;
        this.callback = callback;
    }

    /**
     * The cast to OkPostBuilder throws ClassCastException for other builder types.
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
     * Converts with the static NetRequestClient.buildResponseOf(wrapper.client, wrapper.self,
     * response), and only when a callback is present.
     */
    public void notifyError(OkPostBuilder builder, NetResponse<String, OkPostBuilder> response) {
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

    public void notifySuccess(OkPostBuilder builder, NetResponse<String, OkPostBuilder> response) {
        super.onNetSuccess(builder, response);
        if (callback != null) {
            callback.onNetSuccess(wrapper.self, NetRequestClient.buildResponseOf(wrapper.client, wrapper.self, response));
        }
    }

    /**
     * HEAD variant that reports parent.request and builds results through the instance method
     * parent.client.buildResponseOf.
     */
    static class ForHeadRequest extends NetCallback {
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

        /**
         * Parameters here are named progress, currentSize, totalSize, the reverse of the outer
         * class's last two names; the values keep their positions, so the callback gets them in
         * library order.
         */
        @Override
        public void onNetProgress(NetBuilder tag, float progress, float currentSize, float totalSize) {
            notifyProgress((OkHeadBuilder) tag, progress, currentSize, totalSize);
        }

        @Override
        public void onNetSuccess(NetBuilder tag, NetResponse resp) {
            // The cast to NetResponse<String, OkHeadBuilder> is unchecked at runtime because of
            // generic erasure, so it cannot fail here; a non-String body would surface only where
            // the payload is read.
            notifySuccess((OkHeadBuilder) tag, (NetResponse<String, OkHeadBuilder>) resp);
        }

        @Override
        public void onNetError(NetBuilder tag, NetResponse resp) {
            notifyError((OkHeadBuilder) tag, (NetResponse<String, OkHeadBuilder>) resp);
        }

        @Override
        public void onNetEnd(NetBuilder tag) {
            notifyEnd((OkHeadBuilder) tag);
        }

        /**
         * As in the outer class, super runs first and the callback is optional.
         */
        public void notifyStart(OkHeadBuilder tag) {
            super.onNetStart(tag);
            if (callback != null) {
                callback.onNetStart(parent.request);
            }
        }

        public void notifyProgress(OkHeadBuilder tag, float progress, float currentSize, float totalSize) {
            super.onNetProgress(tag, progress, currentSize, totalSize);
            if (callback != null) {
                callback.onNetProgress(parent.request, progress, currentSize, totalSize);
            }
        }

        public void notifySuccess(OkHeadBuilder tag, NetResponse<String, OkHeadBuilder> resp) {
            super.onNetSuccess(tag, resp);
            if (callback != null) {
                callback.onNetSuccess(parent.request, parent.client.buildResponseOf(parent.request, resp));
            }
        }

        /**
         * Error and success build the NetResult the same way; the callback tells them apart only
         * by which method is invoked.
         */
        public void notifyError(OkHeadBuilder tag, NetResponse<String, OkHeadBuilder> resp) {
            super.onNetError(tag, resp);
            if (callback != null) {
                callback.onNetError(parent.request, parent.client.buildResponseOf(parent.request, resp));
            }
        }

        /**
         * End is reported with parent.request and carries no response.
         */
        public void notifyEnd(OkHeadBuilder tag) {
            super.onNetEnd(tag);
            if (callback != null) {
                callback.onNetEnd(parent.request);
            }
        }
    }
}
