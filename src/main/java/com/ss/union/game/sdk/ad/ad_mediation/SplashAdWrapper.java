/*
 * Forwards each call to the held splash ad and relays its callbacks, logging to CGAdLogger on show
 * and on dismiss. A skip logs nothing by itself; the splash counts as closed only once the ad also
 * reports onAdDismiss.
 */
package com.ss.union.game.sdk.ad.ad_mediation;

import android.app.Activity;

import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdSplashAd;

/**
 * Wraps a loaded splash ad: every call does nothing, or returns "", when no ad is wrapped, and the
 * ad's show and dismiss are told to the cloud-game statistics under its code id.
 */
class SplashAdWrapper implements LGMediationAdSplashAd {
    private final String codeId;
    private final LGMediationAdSplashAd wrappedAd;

    public SplashAdWrapper(String codeId, LGMediationAdSplashAd ad) {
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
    public void setInteractionCallback(final InteractionCallback callback) {
        // Without an ad or a callback this returns before installing anything, so show and dismiss
        // go unlogged.
        if (wrappedAd == null || callback == null) return;
        wrappedAd.setInteractionCallback(new InteractionCallback() {
            @Override
            public void onAdClicked() {
                callback.onAdClicked();
            }

            @Override
            public void onAdShow() {
                CGAdLogger.start(codeId, getPreEcpm());
                callback.onAdShow();
            }

            @Override
            public void onAdShowFail(int code, String message) {
                callback.onAdShowFail(code, message);
            }

            @Override
            public void onAdSkip() {
                callback.onAdSkip();
            }

            @Override
            public void onAdDismiss() {
                // Dismiss is the only event logged as a close; click, skip and show failure log
                // nothing.
                CGAdLogger.close(codeId);
                callback.onAdDismiss();
            }
        });
    }

    @Override
    public void showSplashAd(Activity activity) {
        if (wrappedAd == null) return;
        wrappedAd.showSplashAd(activity);
    }
}
