/*
 * Single no-argument onFinish hook for the splash brand effect's listener.
 */
package com.ss.union.game.sdk.core.splashEffect.callback;

public interface LGSplashBrandEffectListener {
    void onFinish();
}
