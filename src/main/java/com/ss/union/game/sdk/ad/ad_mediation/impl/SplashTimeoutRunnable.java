/*
 * Calls onTimeout on the callback's listener when MainThreadRunner runs it.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

class SplashTimeoutRunnable implements Runnable {
    public final SplashLoadCallback loadCallback;
    public SplashTimeoutRunnable(SplashLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }
    @Override
    public void run() {
        loadCallback.listener.onTimeout();
    }
}
