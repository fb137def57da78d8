/*
 * Reports which choice was made: useDyAuth or noUseDyAuth.
 */
package com.ss.union.game.sdk.core.base.third.callback;

public interface DyAuthSelectCallback {
    void useDyAuth();

    void noUseDyAuth();
}
