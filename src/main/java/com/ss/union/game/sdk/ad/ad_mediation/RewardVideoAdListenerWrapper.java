/*
 * Relays reward video load results to the caller's listener and wraps the ad together with the
 * DTO's code ID. After the caller is notified, it reports a failed or passed ad check to the
 * detection manager.
 */
package com.ss.union.game.sdk.ad.ad_mediation;

import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.LGDetectionManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant;

class RewardVideoAdListenerWrapper implements LGMediationAdService.MediationRewardVideoAdListener {
    private LGMediationAdRewardVideoAdDTO dto;
    private LGMediationAdService.MediationRewardVideoAdListener listener;
    private RewardVideoAdWrapper wrappedAd;

    public RewardVideoAdListenerWrapper(LGMediationAdRewardVideoAdDTO dto, LGMediationAdService.MediationRewardVideoAdListener listener) {
        this.listener = listener;
        this.dto = dto;
    }

    @Override
    public void onError(int code, String message) {
        if (listener == null) return;
        // The caller is notified before the detection report, so an exception thrown by the
        // listener skips the report.
        listener.onError(code, message);
        LGDetectionManager.getDetectionApi().detection(LGDetectionConstant.DetectionType.AD,
                "激励视频广告加载成功回调，检测未通过", LGDetectionConstant.DetectionState.FAIL);
    }

    @Override
    public void onRewardVideoAdLoad(LGMediationAdRewardVideoAd ad) {
        if (listener == null) return;
        // Both callbacks share one RewardVideoAdWrapper, built from dto.codeID by whichever
        // arrives first, so the caller receives the same object twice.
        if (wrappedAd == null) {
            wrappedAd = new RewardVideoAdWrapper(dto.codeID, ad);
        }
        listener.onRewardVideoAdLoad(wrappedAd);
        LGDetectionManager.getDetectionApi().detection(LGDetectionConstant.DetectionType.AD,
                "激励视频广告加载成功回调，检测未通过", LGDetectionConstant.DetectionState.PASS);
    }

    @Override
    public void onRewardVideoCached(LGMediationAdRewardVideoAd ad) {
        // The cached callback sends no detection report.
        if (listener == null) return;
        if (wrappedAd == null) {
            wrappedAd = new RewardVideoAdWrapper(dto.codeID, ad);
        }
        listener.onRewardVideoCached(wrappedAd);
    }
}
