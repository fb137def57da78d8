/*
 * Holds a banner load failure's code and message and, when MainThreadRunner runs it, passes them
 * to onError of the listener kept by its BannerLoadCallback.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

class BannerErrorRunnable implements Runnable {
    public final BannerLoadCallback loadCallback;
    public final int code;
    public final String message;
    public BannerErrorRunnable(BannerLoadCallback loadCallback, int code, String message) {
        this.loadCallback = loadCallback;
        this.code = code;
        this.message = message;
    }
    @Override
    public void run() {
        loadCallback.listener.onError(code, message);
    }
}
