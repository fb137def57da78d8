package com.ss.union.game.sdk.core.vapp.callback;

/**
 * Told when the player used an ad voucher from the float ball instead of watching the rewarded
 * video: the game grants the reward here.
 */
public interface LGAdVolumeRewardCallBack {
    void onReward();
}
