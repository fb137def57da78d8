/*
 * Carries an interstitial-full load failure's code and message and, when MainThreadRunner runs it,
 * passes them to onError on the callback's listener.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

class InterstitialFullErrorRunnable implements Runnable {
    public final InterstitialFullLoadCallback loadCallback;
    public final int code;
    public final String message;
    public InterstitialFullErrorRunnable(InterstitialFullLoadCallback loadCallback, int code, String message) {
        this.loadCallback = loadCallback;
        this.code = code;
        this.message = message;
    }
    @Override
    public void run() {
        loadCallback.listener.onError(code, message);
    }
}
