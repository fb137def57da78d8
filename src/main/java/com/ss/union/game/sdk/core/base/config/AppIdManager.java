package com.ss.union.game.sdk.core.base.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core.AppContext;

/**
 * The game's ids. The server may hand out a new light-game id (syncAppId); it is kept and used from
 * then on by lgAppID().
 */
public class AppIdManager {
    private static final String SP_NAME = "lg_app_id";
    private static final String KEY_SYNCED = "synced_app_id";
    private static String syncedAppId;

    public static void init() {
        syncedAppId = prefs().getString(KEY_SYNCED, "");
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String secretAppId() {
        return ConfigManager.str("app_id", "");
    }

    public static String lgAppID() {
        return TextUtils.isEmpty(syncedAppId) ? secretAppId() : syncedAppId;
    }

    public static void syncAppId(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        syncedAppId = appId;
        prefs().edit().putString(KEY_SYNCED, appId).apply();
    }

    /** The ad mediation app id. */
    public static String adAppID() {
        return ConfigManager.str("ad_app_id", "");
    }

    /** The analytics (deep conversion) app id. */
    public static String apAppID() {
        return ConfigManager.str("ap_app_id", "");
    }

    /** The URL scheme the analytics SDK expects for apAppID. */
    public static String appLogScheme() {
        return "rangersapplog." + apAppID().toLowerCase();
    }

    public static String sdkAid() {
        return ConfigManager.str("sdk_aid", "3010");
    }

    public static String sdkDemoAid() {
        return ConfigManager.str("sdk_demo_aid", sdkAid());
    }
}
