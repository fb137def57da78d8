// Stand-in for the ad network library com.bytedance.sdk.adnet (not served): its repackaged okhttp3 Interceptor.
package com.bytedance.sdk.adnet.game.ok3.okhttp3;

import java.io.IOException;

public interface Interceptor {
    Response intercept(Chain chain) throws IOException;

    interface Chain {
        Request request();

        Response proceed(Request request) throws IOException;
    }
}
