package com.ralrilor.game.pbn.common.keepalive.callback;

/**
 * Screen events forwarded by KeepWorkHelper.dispatchScreenEvent.
 */
public interface BroadcastReceiverCallback {
    void onReceiveScreenON();

    void onReceiveScreenOFF();
}
