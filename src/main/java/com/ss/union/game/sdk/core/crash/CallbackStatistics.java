/*
 * Generic base that decides, from configuration, whether a caller's callback is replaced by a
 * wrapper the subclass builds.
 */
package com.ss.union.game.sdk.core.crash;

import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;

public abstract class CallbackStatistics<T> {

    /**
     * 包装业务回调
     */
    public T wrapper(T callback) {
        // Null passes through as null, and the original is returned when statistics are off, so
        // createWrapper only sees non-null callbacks while enabled; enabled means catching is on
        // and the app is not in debug mode.
        if (callback == null || !enableCrashStatistics()) {
            return callback;
        }
        return createWrapper(callback);
    }

    public abstract T createWrapper(T callback);

    /**
     * 是否使用包装后的回调
     */
    public boolean enableCrashStatistics() {
        return GameOptionConfig.GameOptionStore.SecurityConfig.isCatchEnabled() && !ConfigManager.AppConfig.isDebug();
    }
}
