/*
 * Wraps one mediation native ad for the SDK's native ad interface, exposing only destroy and the
 * price, both guarded against a null ad.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdNativeAd;

/**
 * One loaded native ad of a native load.
 */
public class MediationNativeAd implements LGMediationAdNativeAd {
    private final GMNativeAd nativeAd;

    public MediationNativeAd(GMNativeAd nativeAd, LGMediationAdNativeAdDTO adDto) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public String getPreEcpm() {
        // With no ad, the price is an empty string rather than null.
        return nativeAd != null ? nativeAd.getPreEcpm() : "";
    }
}
