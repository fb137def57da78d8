/*
 * Holds one switch for the push component, set from "pushsdk_disabled"; parse leaves it untouched
 * when the object is null or lacks the key.
 */
package com.ss.union.game.sdk.common.service_config;

import androidx.annotation.Keep;

import com.ss.union.game.sdk.common.util.logger.Logger;

import org.json.JSONObject;

@Keep
public class PushComponentConfig {

    /**
     * push--新PushSdk --渠道控制
     */
    public boolean pushSdkDisabled = false;

    public void parse(JSONObject pushJsonObject) {
        if (pushJsonObject == null) {
            Logger.d("pushJsonObject is null...");
            return;
        }
        pushSdkDisabled = pushJsonObject.optBoolean("pushsdk_disabled", pushSdkDisabled);
    }
}
