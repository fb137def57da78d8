/*
 * Reports, when MainThreadRunner runs it, that the interstitial-full ad is cached, giving the
 * listener a new MediationInterstitialFullAd built from the callback's ad and DTO.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

class InterstitialFullCachedRunnable implements Runnable {
    public final InterstitialFullLoadCallback loadCallback;
    public InterstitialFullCachedRunnable(InterstitialFullLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }
    @Override
    public void run() {
        loadCallback.listener.onInterstitialFullCached(new MediationInterstitialFullAd(loadCallback.ad, loadCallback.dto));
    }
}
