package com.ss.union.game.sdk.core.base.checker;

import android.text.TextUtils;

import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

/**
 * Checks that the local SDK config names the values the SDK cannot start without.
 */
public class ConfigChecker {

    /**
     * @param strict true throws on the first missing value; false only logs each one
     */
    public void start(boolean strict) {
        check(!TextUtils.isEmpty(AppIdManager.secretAppId()), "app_id is missing in " + ConfigManager.CONFIG_FILE, strict);
        check(!TextUtils.isEmpty(ConfigManager.AppConfig.appName()), "app_name is missing in " + ConfigManager.CONFIG_FILE, strict);
    }

    private void check(boolean ok, String message, boolean strict) {
        if (ok) {
            return;
        }
        if (strict) {
            throw new IllegalStateException(message);
        }
        LogCoreUtils.log("ConfigChecker: " + message);
    }
}
