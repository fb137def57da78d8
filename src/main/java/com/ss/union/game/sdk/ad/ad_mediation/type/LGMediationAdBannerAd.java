/*
 * Declares what the game can do with a loaded banner: show it at a position over an activity or
 * inside a container, read its price, remove it, and receive its events through
 * InteractionCallback.
 */
package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;
import android.view.ViewGroup;

public interface LGMediationAdBannerAd {
    void remove();

    String getPreEcpm();

    void setInteractionCallback(InteractionCallback callback);

    void show(Activity activity, int x, int y);

    void show(ViewGroup container);

    interface InteractionCallback {
        void onAdShow();

        void onAdShowFail(int code, String message);

        void onAdClicked();

        void onAdOpened();

        void onAdClosed();

        void onAdLeftApplication();
    }
}
