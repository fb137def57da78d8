/*
 * Passes each call to the held full-screen video ad only when one is held. Its callbacks reach the
 * game through a replacement callback that logs to CGAdLogger first on show and on close. The
 * logging depends on setInteractionCallback having been called with a non-null callback, since
 * only the replacement it installs makes those calls.
 */
package com.ss.union.game.sdk.ad.ad_mediation;

import android.app.Activity;

import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdFullScreenVideoAd;

/**
 * Wraps a loaded full-screen video: every call does nothing, or returns ""/false, when no ad is
 * wrapped, and the ad's show and close are told to the cloud-game statistics under its code id.
 */
class FullScreenVideoAdWrapper implements LGMediationAdFullScreenVideoAd {
    /**
     * This is the key under which CGAdLogger records this ad; a code id that does not parse as a
     * number is recorded as 0.
     */
    private final String codeId;
    private final LGMediationAdFullScreenVideoAd wrappedAd;

    public FullScreenVideoAdWrapper(String codeId, LGMediationAdFullScreenVideoAd ad) {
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
        // With a null callback nothing is installed on the ad, so its show and close go unlogged.
        if (wrappedAd == null || callback == null) return;
        wrappedAd.setInteractionCallback(new InteractionCallback() {
            @Override
            public void onFullVideoAdShow() {
                // The price is read at the moment the ad shows. A price of "12.7" is logged as 12,
                // because CGAdLogger casts the parsed double to long.
                CGAdLogger.start(codeId, getPreEcpm());
                callback.onFullVideoAdShow();
            }

            @Override
            public void onFullVideoAdShowFail(int code, String message) {
                callback.onFullVideoAdShowFail(code, message);
            }

            @Override
            public void onFullVideoAdClick() {
                callback.onFullVideoAdClick();
            }

            @Override
            public void onFullVideoAdClosed() {
                CGAdLogger.close(codeId);
                callback.onFullVideoAdClosed();
            }

            @Override
            public void onVideoComplete() {
                callback.onVideoComplete();
            }

            @Override
            public void onVideoError() {
                callback.onVideoError();
            }

            @Override
            public void onSkippedVideo() {
                callback.onSkippedVideo();
            }
        });
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        if (wrappedAd == null) return;
        wrappedAd.showFullScreenVideoAd(activity);
    }
}
