package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkDownloadBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

import app.core.RequestCallback;

import org.json.JSONArray;

/**
 * Bridges library events for a JSONArray body to an app.core RequestCallback. A null callback
 * leaves only the NetCallback base notified.
 */
class JsonArrayCallback extends NetCallback {
    public final NetRequest owner;
    public final RequestCallback callback;

    public JsonArrayCallback(NetRequest owner, RequestCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void notifyStart(OkDownloadBuilder builder) {
        // Base first, then the app callback, as in every event handler here.
        super.onNetStart(builder);
        if (callback != null) {
            callback.onNetStart(owner.self);
         }
    }

    public void notifyError(OkDownloadBuilder builder,
                            NetResponse<JSONArray, OkDownloadBuilder> response) {
        super.onNetError(builder, response);
        if (callback != null) {
            // The library response is rewrapped with owner.client and owner.self, so the app sees
            // its own request type, not the builder.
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
                              NetResponse<JSONArray, OkDownloadBuilder> response) {
        super.onNetSuccess(builder, response);
        if (callback != null) {
            callback.onNetSuccess(owner.self,
                    NetRequestClient.buildResponseOf(owner.client, owner.self,
                            response));
        }
    }

    public void notifyProgress(OkDownloadBuilder builder, float allRate,
                               float percent, float allsize) {
        super.onNetProgress(builder, allRate, percent, allsize);
        if (callback != null) {
            // Progress values are forwarded unchanged.
            callback.onNetProgress(owner.self, allRate, percent,
                    allsize);
        }
    }

    // Entry points from the library, forwarded to the typed handlers above
    @Override
    public void onNetEnd(NetBuilder builder) {
        // The cast assumes an OkDownloadBuilder; any other NetBuilder throws ClassCastException.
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
