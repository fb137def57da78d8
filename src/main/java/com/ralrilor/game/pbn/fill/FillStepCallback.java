/*
 * Listener with one method, passed by ColorFiller.fillWithCallback to nFfscr.
 */
package com.ralrilor.game.pbn.fill;

public interface FillStepCallback {
    void callback(boolean isEnd);
}
