/*
 * Tells the listener, when MainThreadRunner runs it, that the full-screen video is cached, passing
 * a fresh FullScreenVideoAdImpl built from the callback's ad and DTO.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

class FullVideoCachedRunnable implements Runnable {
    public final FullVideoLoadCallback loadCallback;
    public FullVideoCachedRunnable(FullVideoLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }
    @Override
    public void run() {
        loadCallback.listener.onFullVideoCached(new FullScreenVideoAdImpl(loadCallback.ad, loadCallback.dto));
    }
}
