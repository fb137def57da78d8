package com.ss.union.game.sdk.core.base.config;

/**
 * Switches for local testing, read from the same config file as ConfigManager.
 */
public class LocalConfigManager {
    public static boolean canTriggerCrash = ConfigManager.bool("trigger_crash", false);

    public static boolean canPermissionCheck() {
        return ConfigManager.canPermissionCheck();
    }
}
