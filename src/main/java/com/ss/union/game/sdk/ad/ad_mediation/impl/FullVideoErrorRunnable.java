/*
 * Carries a full-screen video load failure's code and message to onError of the callback's
 * listener when MainThreadRunner runs it.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

class FullVideoErrorRunnable implements Runnable {
    public final FullVideoLoadCallback loadCallback;
    public final int code;
    public final String message;
    public FullVideoErrorRunnable(FullVideoLoadCallback loadCallback, int code, String message) {
        this.loadCallback = loadCallback;
        this.code = code;
        this.message = message;
    }
    @Override
    public void run() {
        loadCallback.listener.onError(code, message);
    }
}
