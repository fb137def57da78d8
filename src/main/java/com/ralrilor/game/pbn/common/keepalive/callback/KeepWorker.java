package com.ralrilor.game.pbn.common.keepalive.callback;

/**
 * One periodic job of the keep-alive work loop.
 */
public interface KeepWorker {
    void onWork();
}
