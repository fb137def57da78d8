/*
 * Delivers a successful splash load when MainThreadRunner runs it, wrapping the callback's ad and
 * DTO in a new SplashAdImpl for the listener.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

class SplashLoadRunnable implements Runnable {
    public final SplashLoadCallback loadCallback;
    public SplashLoadRunnable(SplashLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }
    @Override
    public void run() {
        loadCallback.listener.onSplashAdLoad(new SplashAdImpl(loadCallback.ad, loadCallback.dto));
    }
}
