// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk, not served): native load results.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import com.bytedance.msdk.api.AdError;

import java.util.List;

public interface GMNativeAdLoadCallback {
    void onAdLoaded(List<GMNativeAd> adList);

    void onAdLoadedFail(AdError adError);
}
