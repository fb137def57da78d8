// Stand-in for the ad network library com.bytedance.sdk.adnet (not served): the request log switch.
package com.bytedance.sdk.adnet.game.http.cb;

public interface LogCallback {
    boolean interceptorLog(String logTag);

    boolean isOpen();

    String logTag();
}
