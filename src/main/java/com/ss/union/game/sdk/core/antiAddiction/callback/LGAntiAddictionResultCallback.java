package com.ss.union.game.sdk.core.antiAddiction.callback;

public interface LGAntiAddictionResultCallback {
    /**
     * @param result 0: not triggered, 1: play time used up, 2: outside allowed hours
     */
    void onTriggerAntiAddictionResult(int result);
}
