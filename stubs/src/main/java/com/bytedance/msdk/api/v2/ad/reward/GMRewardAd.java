// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk, not served): a rewarded video ad. Showing plays no video:
// it reports show, complete, the slot's reward and close, in that order.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd extends GMBaseAd {
    private GMAdSlotRewardVideo slot;
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotRewardVideo adSlot, final GMRewardedAdLoadCallback callback) {
        this.slot = adSlot;
        startLoad(new Runnable() {
            @Override
            public void run() {
                callback.onRewardVideoAdLoad();
            }
        }, new Runnable() {
            @Override
            public void run() {
                callback.onRewardVideoCached();
            }
        }, callback::onRewardVideoLoadFail);
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        final GMRewardedAdListener l = listener;
        if (!markShown()) {
            if (l != null) {
                l.onRewardedAdShowFail(notReadyError());
            }
            return;
        }
        if (l == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                l.onRewardedAdShow();
                l.onVideoComplete();
                l.onRewardVerify(new RewardItem(true, slot == null ? 0 : slot.rewardAmount, slot == null ? "" : slot.rewardName));
                l.onRewardedAdClosed();
            }
        });
    }

    /** The show extras (scene keys) are accepted and ignored; showing is as without them. */
    public void showRewardAd(Activity activity, java.util.Map<String, Object> extraData) {
        showRewardAd(activity);
    }
}
