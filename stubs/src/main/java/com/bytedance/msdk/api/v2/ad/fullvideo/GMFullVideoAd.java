// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk, not served): a full-screen video ad. Showing plays no video:
// it reports show, complete and close.
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

public class GMFullVideoAd extends GMBaseAd {
    private GMFullVideoAdListener listener;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    /**
     * The slot is not used here, while the real SDK requests the full-screen video ad with the
     * slot's settings.
     */
    public void loadAd(GMAdSlotFullVideo adSlot, final GMFullVideoAdLoadCallback callback) {
        startLoad(new Runnable() {
            @Override
            public void run() {
                callback.onFullVideoAdLoad();
            }
        }, new Runnable() {
            @Override
            public void run() {
                callback.onFullVideoCached();
            }
        }, callback::onFullVideoLoadFail);
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * The activity goes unused here, and no click, skip or video error event is ever sent; the
     * real SDK plays the video over that activity.
     */
    public void showFullAd(Activity activity) {
        final GMFullVideoAdListener l = listener;
        if (!markShown()) {
            if (l != null) {
                l.onFullVideoAdShowFail(notReadyError());
            }
            return;
        }
        if (l == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                l.onFullVideoAdShow();
                l.onVideoComplete();
                l.onFullVideoAdClosed();
            }
        });
    }
}
