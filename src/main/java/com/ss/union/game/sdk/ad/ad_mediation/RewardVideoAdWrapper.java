/*
 * Forwards each call to the held reward ad and installs a relaying callback whose show and close
 * also go to CGAdLogger before the game's callback runs. Reward verify, click, skip, completion,
 * error and show failure pass through untouched. As a result, a show that fails is never logged as
 * a start.
 */
package com.ss.union.game.sdk.ad.ad_mediation;

import android.app.Activity;

import com.bytedance.msdk.api.TTAdConstant;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;

/**
 * Wraps a loaded reward ad: every call does nothing, or returns ""/false, when no ad is wrapped,
 * and the ad's show and close are told to the cloud-game statistics under its code id.
 */
class RewardVideoAdWrapper implements LGMediationAdRewardVideoAd {
    /**
     * CGAdLogger parses this as a number: "945" is logged as 945, and anything that cannot be
     * parsed is logged as 0.
     */
    private final String codeId;
    private final LGMediationAdRewardVideoAd wrappedAd;

    public RewardVideoAdWrapper(String codeId, LGMediationAdRewardVideoAd ad) {
        this.codeId = codeId;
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

    @Override
    public boolean isReady() {
        return wrappedAd != null && wrappedAd.isReady();
    }

    @Override
    public void setInteractionCallback(final InteractionCallback callback) {
        // Returning here leaves the ad's own callback in place, so no start or close is logged for
        // this ad.
        if (wrappedAd == null || callback == null) return;
        wrappedAd.setInteractionCallback(new InteractionCallback() {
            @Override
            public void onRewardClick() {
                callback.onRewardClick();
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, float rewardAmount, String rewardName) {
                callback.onRewardVerify(rewardVerify, rewardAmount, rewardName);
            }

            @Override
            public void onRewardedAdClosed() {
                CGAdLogger.close(codeId);
                callback.onRewardedAdClosed();
            }

            @Override
            public void onRewardedAdShow() {
                // Logging comes before the game's callback, so the start is recorded even if that
                // callback throws.
                CGAdLogger.start(codeId, getPreEcpm());
                callback.onRewardedAdShow();
            }

            @Override
            public void onRewardedAdShowFail(int code, String message) {
                callback.onRewardedAdShowFail(code, message);
            }

            @Override
            public void onSkippedVideo() {
                callback.onSkippedVideo();
            }

            @Override
            public void onVideoComplete() {
                callback.onVideoComplete();
            }

            @Override
            public void onVideoError() {
                callback.onVideoError();
            }
        });
    }

    @Override
    public void showRewardAd(Activity activity) {
        if (wrappedAd == null) return;
        wrappedAd.showRewardAd(activity);
    }

    /**
     * The scene overload is forwarded as given. Without an ad, both show variants do nothing, and
     * the game receives no show-fail callback.
     */
    @Override
    public void showRewardAd(Activity activity, TTAdConstant.GroMoreRitScenes groMoreRitScenes, String customizeScenes) {
        if (wrappedAd == null) return;
        wrappedAd.showRewardAd(activity, groMoreRitScenes, customizeScenes);
    }
}
