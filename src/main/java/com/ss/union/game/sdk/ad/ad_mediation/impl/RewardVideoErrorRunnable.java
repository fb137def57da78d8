/*
 * Carries a reward video load failure's code and message and passes them to onError on the
 * callback's listener when MainThreadRunner runs it.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

class RewardVideoErrorRunnable implements Runnable {
    public final RewardVideoLoadCallback loadCallback;
    public final int code;
    public final String message;
    public RewardVideoErrorRunnable(RewardVideoLoadCallback loadCallback, int code, String message) {
        this.loadCallback = loadCallback;
        this.code = code;
        this.message = message;
    }
    @Override
    public void run() {
        loadCallback.listener.onError(code, message);
    }
}
