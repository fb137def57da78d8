/*
 * Relays full-screen video load results to the caller's listener. When a listener is set, each
 * error is reported to the detection manager as a failed ad check and each load as a passed one,
 * and the ad is wrapped together with the DTO's code ID.
 */
package com.ss.union.game.sdk.ad.ad_mediation;

import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdFullScreenVideoAd;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.LGDetectionManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant;

class FullScreenVideoAdListenerWrapper implements LGMediationAdService.MediationFullScreenVideoAdListener {
    private LGMediationAdFullScreenVideoAdDTO dto;
    private LGMediationAdService.MediationFullScreenVideoAdListener listener;
    private FullScreenVideoAdWrapper wrappedAd;

    public FullScreenVideoAdListenerWrapper(LGMediationAdFullScreenVideoAdDTO dto, LGMediationAdService.MediationFullScreenVideoAdListener listener) {
        this.listener = listener;
        this.dto = dto;
    }

    @Override
    public void onError(int code, String message) {
        // With no listener, the detection report is skipped as well, so nothing is recorded for
        // this load.
        if (listener == null) return;
        LGDetectionManager.getDetectionApi().detection(LGDetectionConstant.DetectionType.AD,
                "全屏视频广告加载成功回调，检测未通过", LGDetectionConstant.DetectionState.FAIL);
        listener.onError(code, message);
    }

    @Override
    public void onFullVideoAdLoad(LGMediationAdFullScreenVideoAd ad) {
        if (listener == null) return;
        LGDetectionManager.getDetectionApi().detection(LGDetectionConstant.DetectionType.AD,
                "全屏视频广告加载成功回调，检测未通过", LGDetectionConstant.DetectionState.PASS);
        // onFullVideoAdLoad and onFullVideoCached share one wrapper: whichever fires first builds
        // it from dto.codeID, and the other reuses it, so the caller sees the same object in both
        // callbacks.
        if (wrappedAd == null) {
            wrappedAd = new FullScreenVideoAdWrapper(dto.codeID, ad);
        }
        listener.onFullVideoAdLoad(wrappedAd);
    }

    @Override
    public void onFullVideoCached(LGMediationAdFullScreenVideoAd ad) {
        if (listener == null) return;
        if (wrappedAd == null) {
            wrappedAd = new FullScreenVideoAdWrapper(dto.codeID, ad);
        }
        listener.onFullVideoCached(wrappedAd);
    }
}
