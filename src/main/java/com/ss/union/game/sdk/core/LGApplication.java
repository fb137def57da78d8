/*
 * Runs AppInitializer.init with this Application as soon as the application object is created.
 */
package com.ss.union.game.sdk.core;

import android.app.Application;

import app.core.AppInitializer;

public class LGApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.init(this);
    }

}
