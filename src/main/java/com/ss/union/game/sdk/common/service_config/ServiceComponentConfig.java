/*
 * Holds three switches for third-party service components, each read by parse from its own
 * "_disabled" key. A null object or a missing key keeps the current value, starting from false.
 */
package com.ss.union.game.sdk.common.service_config;

import androidx.annotation.Keep;

import com.ss.union.game.sdk.common.util.logger.Logger;

import org.json.JSONObject;

@Keep
public class ServiceComponentConfig {

    /**
     * 第三方应用服务-CgSdk--开关控制
     * --渠道控制
     */
    public boolean cgSdkDisabled = false;

    /**
     * 第三方应用服务-gpsdk--开关控制
     * --渠道控制
     */
    public boolean gpSdkDisabled = false;


    /**
     * 第三方应用服务-APM--开关控制
     * --渠道控制
     */
    public boolean apmDisabled = false;

    public void parse(JSONObject serviceJsonObject) {
        if (serviceJsonObject == null) {
            Logger.d("serviceJsonObject is null...");
            return;
        }

        cgSdkDisabled = serviceJsonObject.optBoolean("cgsdk_disabled", cgSdkDisabled);
        gpSdkDisabled = serviceJsonObject.optBoolean("gpsdk_disabled", gpSdkDisabled);
        apmDisabled = serviceJsonObject.optBoolean("apm_disabled", apmDisabled);
    }
}
