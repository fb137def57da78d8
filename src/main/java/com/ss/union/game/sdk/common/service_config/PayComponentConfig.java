/*
 * Holds one switch for the payment component, read from "paysdk_disabled"; a null object or a
 * missing key keeps the current value.
 */
package com.ss.union.game.sdk.common.service_config;

import androidx.annotation.Keep;

import com.ss.union.game.sdk.common.util.logger.Logger;

import org.json.JSONObject;

@Keep
public class PayComponentConfig {

    /**
     * 支付主件--新PaySdk --渠道控制
     */
    public boolean paySdkDisabled = false;

    public void parse(JSONObject payJsonObject) {
        if (payJsonObject == null) {
            Logger.d("payJsonObject is null");
            return;
        }

        paySdkDisabled = payJsonObject.optBoolean("paysdk_disabled", paySdkDisabled);
    }
}
