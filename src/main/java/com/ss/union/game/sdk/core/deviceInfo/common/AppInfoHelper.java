package com.ss.union.game.sdk.core.deviceInfo.common;

import com.ss.union.game.sdk.common.util.AppVersionUtil;
import com.ss.union.game.sdk.core.base.config.ConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the app's own identity to the device privacy info the server returns.
 */
public class AppInfoHelper {

    /**
     * Returns the given object with app_name, package_name and version_name added; a null object
     * becomes a new one holding only those.
     */
    public static JSONObject insertAppInfoToJsonObject(JSONObject jsonObject) {
        JSONObject result = jsonObject == null ? new JSONObject() : jsonObject;
        try {
            result.put("app_name", ConfigManager.AppConfig.appName());
            result.put("package_name", ConfigManager.PackageConfig.getPackageName());
            result.put("version_name", AppVersionUtil.getVersionName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
