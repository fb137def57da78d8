/*
 * Delivers the finished reward video load when MainThreadRunner runs it, handing the listener the
 * callback's shared rewardAdImpl rather than a new wrapper.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

class RewardVideoLoadRunnable implements Runnable {
    public final RewardVideoLoadCallback loadCallback;
    public RewardVideoLoadRunnable(RewardVideoLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }
    @Override
    public void run() {
        loadCallback.listener.onRewardVideoAdLoad(loadCallback.rewardAdImpl);
    }
}
