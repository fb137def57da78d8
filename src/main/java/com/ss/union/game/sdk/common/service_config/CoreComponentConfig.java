/*
 * Holds one switch for the core logging component, set by parse from "applog_disabled" and left as
 * is when the key or the object is missing.
 */
package com.ss.union.game.sdk.common.service_config;

import androidx.annotation.Keep;

import com.ss.union.game.sdk.common.util.logger.Logger;

import org.json.JSONObject;

@Keep
public class CoreComponentConfig {

    /**
     * 核心依赖主件--AppLog
     * --开关控制
     */
    public boolean appLogDisabled = false;

    public void parse(JSONObject coreJsonObject) {
        if (coreJsonObject == null) {
            Logger.d("coreJsonObject is null");
            return;
        }
        appLogDisabled = coreJsonObject.optBoolean("applog_disabled", appLogDisabled);
    }
}
