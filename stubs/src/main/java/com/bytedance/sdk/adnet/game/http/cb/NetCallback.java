// Stand-in for the ad network library com.bytedance.sdk.adnet (not served): the events of an enqueued request, all on the main thread:
// start, progress (downloads), success or error, end.
package com.bytedance.sdk.adnet.game.http.cb;

import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

public abstract class NetCallback<T, B extends NetBuilder> {
    public void onNetStart(B builder) {
    }

    public void onNetProgress(B builder, float progress, float totalSize, float currentSize) {
    }

    public void onNetSuccess(B builder, NetResponse<T, B> response) {
    }

    public void onNetError(B builder, NetResponse<T, B> response) {
    }

    public void onNetEnd(B builder) {
    }
}
