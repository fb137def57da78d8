/*
 * Static holder for the config JSONObject. init replaces it from the asset, and typed getters read
 * keys with defaults. The getters are grouped by topic into AppConfig, LoginConfig and
 * PackageConfig. Before init, or if init fails, the object is empty, so every getter returns its
 * default.
 */
package com.ss.union.game.sdk.core.base.config;

import android.content.Context;

import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import org.json.JSONObject;

import java.io.InputStream;

import app.core.AppContext;

/**
 * The game's SDK config, read once from the optional asset file lg_sdk_config.json (a JSON object).
 * A missing file or key gives the default.
 */
public class ConfigManager {
    public static final String CONFIG_FILE = "lg_sdk_config.json";
    /**
     * Starts as an empty object, so getters can be called before init without a null check.
     */
    private static JSONObject config = new JSONObject();

    public static synchronized void init() {
        Context context = AppContext.getContext();
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            // The buffer is sized by available() and filled with a single read. Math.max guards
            // against a -1 result from read.
            byte[] data = new byte[in.available()];
            int n = in.read(data);
            config = new JSONObject(new String(data, 0, Math.max(n, 0), "UTF-8"));
        } catch (Exception e) {
            LogCoreUtils.log("no " + CONFIG_FILE + ", using defaults: " + e);
        }
    }

    /**
     * Package-private; AppIdManager in the same package reads its ids through this.
     */
    static String str(String key, String def) {
        return config.optString(key, def);
    }

    static boolean bool(String key, boolean def) {
        return config.optBoolean(key, def);
    }

    public static boolean canPermissionCheck() {
        return bool("permission_check", false);
    }

    public static class AppConfig {
        public static String appName() {
            return str("app_name", "");
        }

        public static String appChannel() {
            return str("channel", "default");
        }

        public static String appLogSchema() {
            return str("applog_schema", "");
        }

        /**
         * 1 is the stage in which the network steps of init are skipped.
         */
        public static int currentGameStage() {
            // A missing key gives 0, so the network steps are skipped only when game_stage is set
            // to 1.
            return config.optInt("game_stage", 0);
        }

        public static boolean isDebug() {
            return bool("debug", false);
        }

        public static boolean isActiveDeviceAntiaddiction() {
            // The default is true, unlike the other flags, so device anti-addiction stays on
            // unless the config turns it off.
            return bool("device_anti_addiction", true);
        }

        public static boolean isOpenSplashEffect() {
            return bool("splash_effect", false);
        }

        public static boolean isShowHealthAdvice() {
            return bool("health_advice", false);
        }

        public static String loggerPrefix() {
            return str("logger_prefix", "LG");
        }
    }

    public static class LoginConfig {
        private static String loginType() {
            // The default is "no_user", so a missing key makes isNoUserLogin true. An unknown
            // value such as "sms" makes all three login checks false.
            return str("login_type", "no_user");
        }

        public static boolean isNoUserLogin() {
            return "no_user".equals(loginType());
        }

        public static boolean isSilentLogin() {
            return "silent".equals(loginType());
        }

        public static boolean isDialogLogin() {
            return "dialog".equals(loginType());
        }

        /**
         * Defaults to true when the key is missing.
         */
        public static boolean isAllowGuestLoginSwitch() {
            return bool("allow_guest_login", true);
        }

        public static String oneKeyCMAppID() {
            return str("cm_app_id", "");
        }

        public static String getOneKeyCMAppKey() {
            return str("cm_app_key", "");
        }

        public static String oneKeyCUAppID() {
            return str("cu_app_id", "");
        }

        public static String getOneKeyCUAppKey() {
            return str("cu_app_key", "");
        }

        public static String oneKeyCTAppID() {
            return str("ct_app_id", "");
        }

        public static String getOneKeyCTAppKey() {
            return str("ct_app_key", "");
        }
    }

    public static class PackageConfig {
        public static String getPackageName() {
            // Comes from the app context, not from the config file.
            return AppContext.getContext().getPackageName();
        }
    }
}
