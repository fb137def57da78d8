// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk, not served): one loaded native (feed) ad.
package com.bytedance.msdk.api.v2.ad.nativeAd;

public class GMNativeAd {
    private final String preEcpm;
    private boolean destroyed;

    public GMNativeAd(String preEcpm) {
        this.preEcpm = preEcpm;
    }

    public String getPreEcpm() {
        return destroyed ? "" : preEcpm;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
