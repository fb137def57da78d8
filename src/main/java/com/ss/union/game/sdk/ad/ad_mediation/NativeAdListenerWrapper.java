/*
 * Forwards native ad load results to the caller's listener and converts the loaded list into
 * NativeAdWrapper objects on the first load.
 */
package com.ss.union.game.sdk.ad.ad_mediation;

import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdNativeAd;

import java.util.ArrayList;
import java.util.List;

public class NativeAdListenerWrapper implements LGMediationAdService.MediationNativeAdListener {
    private LGMediationAdNativeAdDTO dto;
    private LGMediationAdService.MediationNativeAdListener listener;
    private List<LGMediationAdNativeAd> wrappedAds;

    public NativeAdListenerWrapper(LGMediationAdNativeAdDTO dto, LGMediationAdService.MediationNativeAdListener listener) {
        this.listener = listener;
        this.dto = dto;
    }

    @Override
    public void onError(int code, String message) {
        if (listener == null) return;
        listener.onError(code, message);
    }

    @Override
    public void onNativeAdLoad(List<LGMediationAdNativeAd> ads) {
        if (listener == null) return;
        // The wrapped list is built once from the first callback's ads, and later callbacks resend
        // that same list, ignoring the new ads; an empty input gives an empty wrapped list.
        if (wrappedAds == null) {
            wrappedAds = new ArrayList<>();
            for (LGMediationAdNativeAd ad : ads) {
                wrappedAds.add(new NativeAdWrapper(ad));
            }
        }
        listener.onNativeAdLoad(wrappedAds);
    }
}
