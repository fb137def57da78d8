package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkDownloadBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

import app.core.RequestCallback;

import org.json.JSONObject;

/**
 * Like JsonObjectCallback, except that success and error are handed to the NetRequestClient
 * dispatch helpers. Those helpers decide what reaches the app.
 */
class JsonResponseCallback extends NetCallback {
    public final NetRequest owner;
    public final RequestCallback callback;

    public JsonResponseCallback(NetRequest owner, RequestCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void notifyStart(OkDownloadBuilder builder) {
        // Start, end and progress still go straight to the callback, guarded against null.
        super.onNetStart(builder);
        if (callback != null) {
            callback.onNetStart(owner.self);
        }
    }

    public void notifyError(OkDownloadBuilder builder,
                            NetResponse<JSONObject, OkDownloadBuilder> response) {
        super.onNetError(builder, response);
        // No null check is made here; the callback is passed to the helper exactly as received,
        // possibly null.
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
        // The base class is told of success before the helper runs, matching the order used for
        // every other event.
        NetRequestClient.dispatchJsonResponseOf(owner.client, owner.self,
                response, callback);
    }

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
        // The cast requires an OkDownloadBuilder; any other NetBuilder throws ClassCastException.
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
