/*
 * Relays splash ad results to the caller's listener: errors and timeouts are forwarded and
 * reported as failed ad checks, while a load is wrapped in a SplashAdWrapper with the DTO's code
 * ID and reported as passed.
 */
package com.ss.union.game.sdk.ad.ad_mediation;

import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdSplashAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdSplashAd;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.LGDetectionManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant;

class SplashAdListenerWrapper implements LGMediationAdService.MediationSplashAdListener {
    private LGMediationAdSplashAdDTO dto;
    private LGMediationAdService.MediationSplashAdListener listener;
    private SplashAdWrapper wrappedAd;

    public SplashAdListenerWrapper(LGMediationAdSplashAdDTO dto, LGMediationAdService.MediationSplashAdListener listener) {
        this.dto = dto;
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        // With no listener set, no detection result is recorded for errors, loads or timeouts.
        if (listener == null) return;
        listener.onError(code, message);
        LGDetectionManager.getDetectionApi().detection(LGDetectionConstant.DetectionType.AD,
                "开屏广告加载成功回调，检测未通过", LGDetectionConstant.DetectionState.FAIL);
    }

    @Override
    public void onSplashAdLoad(LGMediationAdSplashAd ad) {
        if (listener == null) return;
        // The wrapper is created once, so a second load callback returns the first wrapper.
        if (wrappedAd == null) {
            wrappedAd = new SplashAdWrapper(dto.codeID, ad);
        }
        listener.onSplashAdLoad(wrappedAd);
        LGDetectionManager.getDetectionApi().detection(LGDetectionConstant.DetectionType.AD,
                "开屏广告加载成功回调，检测未通过", LGDetectionConstant.DetectionState.PASS);
    }

    @Override
    public void onTimeout() {
        // A timeout counts as a failed check, the same as an error, and is reported after the
        // listener returns.
        if (null == listener) return;

        listener.onTimeout();
        LGDetectionManager.getDetectionApi().detection(LGDetectionConstant.DetectionType.AD,
                "开屏广告加载成功回调，检测未通过", LGDetectionConstant.DetectionState.FAIL);
    }
}
