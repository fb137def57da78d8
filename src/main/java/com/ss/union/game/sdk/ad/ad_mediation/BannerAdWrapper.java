/*
 * Decorates a banner ad: each call does nothing when the wrapped ad is null, interaction callbacks
 * are wrapped before being set, and show requests are posted to the main thread through
 * MainThreadRunner when an Activity is available.
 */
package com.ss.union.game.sdk.ad.ad_mediation;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdBannerAd;
import com.ss.union.game.sdk.ad.callback.LGMediationAdBannerAdInteractionCallbackWrapper;
import app.core.MainThreadRunner;

class BannerAdWrapper implements LGMediationAdBannerAd {
    private LGMediationAdBannerAd wrappedAd;

    public BannerAdWrapper(LGMediationAdBannerAd ad) {
        this.wrappedAd = ad;
    }

    /**
     * Static accessor that the posted runnables use to reach the wrapped ad; a null wrapper throws
     * NullPointerException.
     */
    public static LGMediationAdBannerAd unwrap(BannerAdWrapper wrapper) {
        return wrapper.wrappedAd;
    }

    @Override
    public void remove() {
        if (wrappedAd == null) return;
        wrappedAd.remove();
    }

    @Override
    public String getPreEcpm() {
        // Returns an empty string rather than null when there is no ad, so callers can use the
        // value without a null check.
        if (wrappedAd == null) return "";
        return wrappedAd.getPreEcpm();
    }

    @Override
    public void setInteractionCallback(InteractionCallback callback) {
        // A null callback returns early, which leaves any callback already set on the ad in place.
        if (wrappedAd == null || callback == null) return;
        InteractionCallback wrapperCallback = new LGMediationAdBannerAdInteractionCallbackWrapper(wrappedAd).wrapper(callback);
        wrappedAd.setInteractionCallback(wrapperCallback);
    }

    @Override
    public void show(Activity activity, final int x, final int y) {
        if (wrappedAd == null) return;
        MainThreadRunner.runOnMainThread(activity, new Runnable() {
            @Override
            public void run() {
                unwrap(BannerAdWrapper.this).show(activity, x, y);
            }
        });
    }

    @Override
    public void show(ViewGroup container) {
        if (wrappedAd == null) return;
        Context context = container.getContext();
        // Only an Activity context can be handed to MainThreadRunner; with any other context, show
        // runs on the calling thread.
        if (context instanceof Activity) {
            MainThreadRunner.runOnMainThread((Activity) context, new Runnable() {
                @Override
                public void run() {
                    unwrap(BannerAdWrapper.this).show(container);
                }
            });
        } else {
            wrappedAd.show(container);
        }
    }
}
