/*
 * Decorates a game's banner InteractionCallback so that each event is first written to the debug
 * log, with the event name and the banner's current price, and then forwarded unchanged. The
 * returned callback is the one to set on the banner. The wrapped callback must be non-null,
 * because every method calls it directly.
 */
package com.ss.union.game.sdk.ad.callback;

import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdBannerAd;
import com.ss.union.game.sdk.common.util.logger.Logger;

/**
 * Wraps a game's banner callback: each event is logged with the banner's price, then passed on.
 */
public class LGMediationAdBannerAdInteractionCallbackWrapper {
    private final LGMediationAdBannerAd ad;

    public LGMediationAdBannerAdInteractionCallbackWrapper(LGMediationAdBannerAd ad) {
        this.ad = ad;
    }

    private void log(String event) {
        // Reads the price at the moment of each event, not when the wrapper was built.
        Logger.d("banner ad " + event + ", preEcpm = " + ad.getPreEcpm());
    }

    public LGMediationAdBannerAd.InteractionCallback wrapper(final LGMediationAdBannerAd.InteractionCallback callback) {
        return new LGMediationAdBannerAd.InteractionCallback() {
            @Override
            public void onAdShow() {
                // Logging comes before forwarding, so the log line appears even if the game's
                // callback throws.
                log("show");
                callback.onAdShow();
            }

            @Override
            public void onAdShowFail(int code, String message) {
                // The failure code and message are included in the log line as well as passed on.
                log("show fail " + code + " " + message);
                callback.onAdShowFail(code, message);
            }

            @Override
            public void onAdClicked() {
                log("click");
                callback.onAdClicked();
            }

            @Override
            public void onAdOpened() {
                log("open");
                callback.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                log("close");
                callback.onAdClosed();
            }

            @Override
            public void onAdLeftApplication() {
                log("left application");
                callback.onAdLeftApplication();
            }
        };
    }
}
