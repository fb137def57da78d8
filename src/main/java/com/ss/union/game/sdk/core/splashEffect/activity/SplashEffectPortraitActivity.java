/*
 * Locks the splash effect screen to portrait before SplashEffectBaseActivity's onCreate runs, so
 * the base activity builds its views already in that orientation.
 */
package com.ss.union.game.sdk.core.splashEffect.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * The splash brand effect in portrait.
 */
public class SplashEffectPortraitActivity extends SplashEffectBaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }
}
