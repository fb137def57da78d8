/*
 * Delivers a finished interstitial-full load when MainThreadRunner runs it, wrapping the
 * callback's ad and DTO in a new MediationInterstitialFullAd for onInterstitialFullAdLoad.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

class InterstitialFullLoadRunnable implements Runnable {
    public final InterstitialFullLoadCallback loadCallback;
    public InterstitialFullLoadRunnable(InterstitialFullLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }
    @Override
    public void run() {
        loadCallback.listener.onInterstitialFullAdLoad(new MediationInterstitialFullAd(loadCallback.ad, loadCallback.dto));
    }
}
