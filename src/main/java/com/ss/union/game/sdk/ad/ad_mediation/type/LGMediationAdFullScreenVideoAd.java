/*
 * Declares a loaded full-screen video ad: check readiness, read its price, show it on an activity,
 * destroy it, and receive its show, click, close and playback events through InteractionCallback.
 */
package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;

public interface LGMediationAdFullScreenVideoAd {
    void destroy();

    String getPreEcpm();

    boolean isReady();

    void setInteractionCallback(InteractionCallback callback);

    void showFullScreenVideoAd(Activity activity);

    interface InteractionCallback {
        void onFullVideoAdShow();

        void onFullVideoAdShowFail(int code, String message);

        void onFullVideoAdClick();

        void onFullVideoAdClosed();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();
    }
}
