// Stand-in for the ad network library com.bytedance.sdk.adnet (not served): a HEAD request.
package com.bytedance.sdk.adnet.game.http.req;

import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

public class OkHeadBuilder extends NetBuilder<OkHeadBuilder> {
    @Override
    protected void applyMethod(okhttp3.Request.Builder request) {
        request.head();
    }
}
