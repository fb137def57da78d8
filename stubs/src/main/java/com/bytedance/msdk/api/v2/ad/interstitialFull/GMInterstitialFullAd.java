// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk, not served): an interstitial (full) ad. Showing draws
// nothing: it reports show, complete and close.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public class GMInterstitialFullAd extends GMBaseAd {
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    /**
     * The slot is not used here, while the real SDK requests the interstitial with the slot's
     * settings.
     */
    public void loadAd(GMAdSlotInterstitialFull adSlot, final GMInterstitialFullAdLoadCallback callback) {
        startLoad(new Runnable() {
            @Override
            public void run() {
                callback.onInterstitialFullAdLoad();
            }
        }, new Runnable() {
            @Override
            public void run() {
                callback.onInterstitialFullCached();
            }
        }, callback::onInterstitialFullLoadFail);
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    /**
     * The activity goes unused here, and no click, skip or video error event is ever sent; the
     * real SDK shows the ad over that activity.
     */
    public void showAd(Activity activity) {
        final GMInterstitialFullAdListener l = listener;
        if (!markShown()) {
            if (l != null) {
                l.onInterstitialFullShowFail(notReadyError());
            }
            return;
        }
        if (l == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                l.onInterstitialFullShow();
                l.onVideoComplete();
                l.onInterstitialFullClosed();
            }
        });
    }
}
