/*
 * Hooks for an anti-addiction countdown: its start, its end, and the result callback to report
 * through.
 */
package com.ss.union.game.sdk.core.antiAddiction.callback;

public interface IAntiCallBack {
    void onStart();

    void onCountdownFinished();

    void setLGAntiAddictionGlobalCallback(LGAntiAddictionResultCallback globalCallback);
}
