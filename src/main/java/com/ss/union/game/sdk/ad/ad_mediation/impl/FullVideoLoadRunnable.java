/*
 * Delivers a finished full-screen video load when MainThreadRunner runs it, wrapping the
 * callback's ad and DTO in a new FullScreenVideoAdImpl for the listener.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

class FullVideoLoadRunnable implements Runnable {
    public final FullVideoLoadCallback loadCallback;
    public FullVideoLoadRunnable(FullVideoLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }
    @Override
    public void run() {
        loadCallback.listener.onFullVideoAdLoad(new FullScreenVideoAdImpl(loadCallback.ad, loadCallback.dto));
    }
}
