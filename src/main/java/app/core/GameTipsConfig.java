package app.core;

import android.content.Context;

import com.ss.union.game.sdk.core.base.config.ConfigManager;

/**
 * Whether the splash screen shows the health game tips (the SDK config's "health_advice").
 */
public class GameTipsConfig {
    private static GameTipsConfig instance;

    public static synchronized GameTipsConfig getInstance(Context context) {
        if (instance == null) {
            instance = new GameTipsConfig();
        }
        return instance;
    }

    public boolean isShowGameTips() {
        return ConfigManager.AppConfig.isShowHealthAdvice();
    }
}
