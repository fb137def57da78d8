/*
 * Tells the listener, when MainThreadRunner runs it, that the reward video is cached, passing the
 * same RewardVideoAdImpl instance that the load event delivers.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

class RewardVideoCachedRunnable implements Runnable {
    public final RewardVideoLoadCallback loadCallback;
    public RewardVideoCachedRunnable(RewardVideoLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }
    @Override
    public void run() {
        loadCallback.listener.onRewardVideoCached(loadCallback.rewardAdImpl);
    }
}
