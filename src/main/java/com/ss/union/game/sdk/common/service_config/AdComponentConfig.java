/*
 * Holds seven disable switches for ad network integrations, all false until parse reads them from
 * a JSON object. Each field maps to one snake_case key; a key that is absent keeps the field's
 * present value, and a null object leaves every field unchanged. The object is filled by
 * SdkServiceConfig from the "ad" section of the service config.
 */
package com.ss.union.game.sdk.common.service_config;

import androidx.annotation.Keep;

import com.ss.union.game.sdk.common.util.logger.Logger;

import org.json.JSONObject;

@Keep
public class AdComponentConfig {

    /**
     * 广告主件--穿山甲内聚版--渠道控制
     */
    public boolean groMoreDisabled = false;

    /**
     * 广告主件--穿山甲外放版--渠道控制
     */
    public boolean pangolinDisabled = false;

    /**
     * 广告主件--百度广告--渠道控制
     */
    public boolean baiDuMobDisabled = false;

    /**
     * 广告主件--优量汇--渠道控制
     */
    public boolean gdtMobDisabled = false;

    /**
     * 广告主件--sigmob--渠道控制
     */
    public boolean sigMobDisabled = false;

    /**
     * 广告主件--unity--渠道控制
     */
    public boolean unityDisabled = false;

    /**
     * 广告主件--快手广告--渠道控制
     */
    public boolean ksAdDisabled = false;


    public void parse(JSONObject adJsonObject) {
        if (adJsonObject == null) {
            Logger.d("adJsonObject is null...");
            return;
        }

        // Each read falls back to the field itself, so repeated parses only change keys that
        // appear; for {"unity_disabled": true} only unityDisabled becomes true and the other six
        // stay as they were.
        groMoreDisabled = adJsonObject.optBoolean("gromore_disabled", groMoreDisabled);
        pangolinDisabled = adJsonObject.optBoolean("pangle_disabled", pangolinDisabled);
        baiDuMobDisabled = adJsonObject.optBoolean("baidumob_disabled", baiDuMobDisabled);
        gdtMobDisabled = adJsonObject.optBoolean("gdtmob_disabled", gdtMobDisabled);
        sigMobDisabled = adJsonObject.optBoolean("sigmob_disabled", sigMobDisabled);
        unityDisabled = adJsonObject.optBoolean("unity_disabled", unityDisabled);
        ksAdDisabled = adJsonObject.optBoolean("ksad_disabled", ksAdDisabled);
    }
}
