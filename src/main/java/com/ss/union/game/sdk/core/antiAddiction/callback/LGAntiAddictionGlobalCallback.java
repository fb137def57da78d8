/*
 * A single hook a game implements to be told that anti-addiction was triggered.
 */
package com.ss.union.game.sdk.core.antiAddiction.callback;

public interface LGAntiAddictionGlobalCallback {
    void onTriggerAntiAddiction();
}
