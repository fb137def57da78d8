/*
 * Declares a loaded rewarded video ad: readiness, price, destroy, and two ways to show it on an
 * activity, one of which also takes scene arguments. Its InteractionCallback adds a reward
 * verification event to the usual show, click, close and playback events.
 */
package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;

import com.bytedance.msdk.api.TTAdConstant;

public interface LGMediationAdRewardVideoAd {
    void destroy();

    String getPreEcpm();

    boolean isReady();

    void setInteractionCallback(InteractionCallback callback);

    void showRewardAd(Activity activity);

    void showRewardAd(Activity activity, TTAdConstant.GroMoreRitScenes groMoreRitScenes, String customizeScenes);

    interface InteractionCallback {
        void onRewardClick();

        /**
         * Carries whether the reward was verified, together with the reward's amount and name.
         */
        void onRewardVerify(boolean rewardVerify, float rewardAmount, String rewardName);

        void onRewardedAdClosed();

        void onRewardedAdShow();

        void onRewardedAdShowFail(int code, String message);

        void onSkippedVideo();

        void onVideoComplete();

        void onVideoError();
    }
}
