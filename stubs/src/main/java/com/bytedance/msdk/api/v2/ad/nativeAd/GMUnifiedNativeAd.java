// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk, not served): the loader of native (feed) ads; one load
// yields the slot's ad count of plain ads.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

public class GMUnifiedNativeAd extends GMBaseAd {
    public GMUnifiedNativeAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(final GMAdSlotNative adSlot, final GMNativeAdLoadCallback callback) {
        startLoad(new Runnable() {
            @Override
            public void run() {
                List<GMNativeAd> ads = new ArrayList<>();
                int count = adSlot == null ? 1 : Math.max(1, adSlot.adCount);
                for (int i = 0; i < count; i++) {
                    ads.add(new GMNativeAd(PRE_ECPM));
                }
                callback.onAdLoaded(ads);
            }
        }, null, callback::onAdLoadedFail);
    }
}
