package app.core;

import com.ss.union.game.sdk.core.antiAddiction.callback.LGAntiAddictionResultCallback;
import com.ss.union.game.sdk.core.antiAddiction.device.DeviceAntiAddiction;
import com.ss.union.game.sdk.core.base.config.ConfigManager;

/**
 * The SDK's device anti-addiction: starts the device checks when the app config asks for them and
 * restarts them once the device's real name is verified.
 */
public class AntiAddictionManager {
    private static final AntiAddictionManager INSTANCE = new AntiAddictionManager();
    private final DeviceAntiAddiction device = new DeviceAntiAddiction();

    public static AntiAddictionManager getInstance() {
        return INSTANCE;
    }

    public void setResultCallback(LGAntiAddictionResultCallback callback) {
        device.setLGAntiAddictionGlobalCallback(callback);
    }

    public void start() {
        if (ConfigManager.AppConfig.isActiveDeviceAntiaddiction()) {
            device.onStart();
        }
    }

    public void onDeviceVerified() {
        device.stopAll();
        device.onStart();
    }
}
