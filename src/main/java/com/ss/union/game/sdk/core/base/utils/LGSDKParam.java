/*
 * Builds the common parameter map: SDK version, app id, package, channel and the device's OS and
 * model.
 */
package com.ss.union.game.sdk.core.base.utils;

import android.os.Build;

import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters sent with every SDK request and event.
 */
public class LGSDKParam {
    public static final String SDK_VERSION = "3.0.1.0";

    /**
     * A new HashMap is built on each call, so a caller can add to it or change it without
     * affecting other callers.
     */
    public static Map<String, String> commonParam() {
        Map<String, String> map = new HashMap<>();
        map.put("lg_sdk_version", SDK_VERSION);
        map.put("lg_app_id", AppIdManager.lgAppID());
        map.put("package", ConfigManager.PackageConfig.getPackageName());
        map.put("channel", ConfigManager.AppConfig.appChannel());
        map.put("os", "android");
        map.put("os_version", Build.VERSION.RELEASE);
        map.put("device_model", Build.MODEL);
        return map;
    }
}
