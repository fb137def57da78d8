package com.ss.union.game.sdk.ad.ad_mediation;

import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdNativeAd;

/**
 * Wraps one loaded native ad: every call does nothing, or returns "", when no ad is wrapped.
 */
class NativeAdWrapper implements LGMediationAdNativeAd {
    private final LGMediationAdNativeAd wrappedAd;

    public NativeAdWrapper(LGMediationAdNativeAd ad) {
        this.wrappedAd = ad;
    }

    @Override
    public void destroy() {
        if (wrappedAd == null) return;
        wrappedAd.destroy();
    }

    @Override
    public String getPreEcpm() {
        if (wrappedAd == null) return "";
        return wrappedAd.getPreEcpm();
    }
}
