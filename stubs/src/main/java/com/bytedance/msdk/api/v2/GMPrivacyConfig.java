// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk, not served): the privacy answers the app gives the SDK.
package com.bytedance.msdk.api.v2;

public abstract class GMPrivacyConfig {
    public boolean isLimitPersonalAds() {
        return false;
    }

    public String getDevOaid() {
        return null;
    }
}
