/*
 * Delivers a successful banner load, when MainThreadRunner runs it, by wrapping the callback's ad
 * and request DTO in a new BannerAdImpl for the listener.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

class BannerLoadRunnable implements Runnable {
    public final BannerLoadCallback loadCallback;
    public BannerLoadRunnable(BannerLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }
    @Override
    public void run() {
        loadCallback.listener.onBannerAdLoad(new BannerAdImpl(loadCallback.ad, loadCallback.dto));
    }
}
