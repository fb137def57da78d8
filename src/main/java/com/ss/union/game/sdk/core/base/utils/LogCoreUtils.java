/*
 * Logs each message at error level under a fixed tag for its module, so one module's output can be
 * filtered by its tag. Every method uses Logger.e, whatever the message's weight.
 */
package com.ss.union.game.sdk.core.base.utils;

import com.ss.union.game.sdk.common.util.logger.Logger;

/**
 * One log tag for each SDK module.
 */
public class LogCoreUtils {
    public static void log(String msg) {
        Logger.e("LG_Core", msg);
    }

    public static void logAntiAddiction(String msg) {
        Logger.e("LG_AntiAddiction", msg);
    }

    public static void logDeviceAntiAddiction(String msg) {
        Logger.e("LG_DeviceAntiAddiction", msg);
    }

    public static void logAutomaticDetection(String msg) {
        Logger.e("LG_AutomaticDetection", msg);
    }

    public static void logBehaviorCheckRelease(String msg) {
        Logger.e("LG_BehaviourCheck", msg);
    }

    public static void logDyAuthorization(String msg) {
        Logger.e("LG_DyAuthorization", msg);
    }

    public static void logGmPackage(String msg) {
        Logger.e("LG_GmPackage", msg);
    }

    public static void logPermission(String msg) {
        Logger.e("LG_Permission", msg);
    }

    public static void logRealName(String msg) {
        Logger.e("LG_RealName", msg);
    }

    public static void logSensitiveWord(String msg) {
        Logger.e("LG_SensitiveWord", msg);
    }

    public static void logUpgrade(String msg) {
        Logger.e("LG_Upgrade", msg);
    }
}
