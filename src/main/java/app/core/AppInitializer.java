package app.core;

import android.app.Application;

import com.ss.union.game.sdk.core.base.init.GameSdkCoreInit;

/**
 * The SDK's process-wide setup when its own Application class is used: context, config and logger
 * (GameSdkCoreInit runs once).
 */
public class AppInitializer {
    public static void init(Application application) {
        GameSdkCoreInit.init(application);
    }
}
