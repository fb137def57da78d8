/*
 * Declares a loaded splash ad: read its price, show it on an activity, destroy it, and receive
 * click, show, show-fail, skip and dismiss events.
 */
package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;

public interface LGMediationAdSplashAd {
    void destroy();

    String getPreEcpm();

    void setInteractionCallback(InteractionCallback callback);

    void showSplashAd(Activity activity);

    interface InteractionCallback {
        void onAdClicked();

        void onAdShow();

        void onAdShowFail(int code, String message);

        void onAdSkip();

        void onAdDismiss();
    }
}
