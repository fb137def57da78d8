package com.ss.union.game.sdk.core.base.utils;

import android.content.Context;

import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells whether the game runs inside a virtual app container: there the app's data folder is not
 * the one named after its package.
 */
public class DanJuanUtils {
    private static boolean runningVirtual;

    public static void init(Context context) {
        String dataDir = context.getApplicationInfo().dataDir;
        runningVirtual = dataDir != null && !dataDir.endsWith(context.getPackageName());
    }

    public static boolean isRunningDanJuanVirtual() {
        return runningVirtual;
    }

    public static void reportEvent() {
        if (runningVirtual) {
            Map<String, String> params = new HashMap<>();
            params.put("virtual", "1");
            PageStater.onEvent("ohayoo_sdk_danjuan", params);
        }
    }
}
