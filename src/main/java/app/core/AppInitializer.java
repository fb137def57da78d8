package app.core;

import android.app.Application;

import com.ss.union.game.sdk.core.base.init.GameSdkCoreInit;
import com.ss.union.game.sdk.core.base.init.e.SplashInit;

/**
 * The SDK's process-wide setup when its own Application class is used: context, config and logger
 * (GameSdkCoreInit runs once), and the splash brand effect or health advice set to show over the
 * launcher activity.
 */
public class AppInitializer {
    public static void init(Application application) {
        GameSdkCoreInit.init(application);
        SplashInit.registerLifecycle(application);
    }
}
