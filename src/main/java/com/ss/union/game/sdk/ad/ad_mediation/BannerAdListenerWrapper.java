/*
 * Sits between the SDK's banner callbacks and the caller's listener, forwarding errors unchanged
 * and replacing the loaded ad with a BannerAdWrapper, so that show calls are routed to the main
 * thread.
 */
package com.ss.union.game.sdk.ad.ad_mediation;

import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeBannerAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdBannerAd;

class BannerAdListenerWrapper implements LGMediationAdService.MediationBannerAdListener {
    private LGMediationAdNativeBannerAdDTO dto;
    private LGMediationAdService.MediationBannerAdListener listener;
    private BannerAdWrapper bannerAd;

    public BannerAdListenerWrapper(LGMediationAdNativeBannerAdDTO dto, LGMediationAdService.MediationBannerAdListener listener) {
        this.listener = listener;
        this.dto = dto;
    }

    @Override
    public void onError(int code, String message) {
        if (listener == null) return;
        listener.onError(code, message);
    }

    @Override
    public void onBannerAdLoad(LGMediationAdBannerAd ad) {
        if (listener == null) return;
        // The wrapper is built once, and a later load callback hands back that first wrapper even
        // if a different ad arrives.
        if (bannerAd == null) {
            bannerAd = new BannerAdWrapper(ad);
        }
        listener.onBannerAdLoad(bannerAd);
    }
}
