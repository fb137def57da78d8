/*
 * Holds three account-related disable switches, all false until parse overwrites them from a JSON
 * object. A key missing from the object keeps the field's current value, and a null object leaves
 * all three unchanged.
 */
package com.ss.union.game.sdk.common.service_config;

import androidx.annotation.Keep;

import com.ss.union.game.sdk.common.util.logger.Logger;

import org.json.JSONObject;

@Keep
public class AccountComponentConfig {

    /**
     * 账号主件--开关控制
     */
    public boolean accountDisabled = false;

    /**
     * 抖音 --渠道控制
     */
    public boolean douYinLoginDisabled = false;

    /**
     * 一键号码认证 --渠道控制
     */
    public boolean mobileLoginDisabled = false;

    public void parse(JSONObject accountJsonObject) {
        if (accountJsonObject == null) {
            Logger.d("accountJsonObject is null...");
            return;
        }

        // The current value is the fallback, so a later parse changes only the keys it contains;
        // {"account_disabled": true} alone flips just accountDisabled.
        accountDisabled = accountJsonObject.optBoolean("account_disabled", accountDisabled);
        douYinLoginDisabled = accountJsonObject.optBoolean("douyin_login_disabled", douYinLoginDisabled);
        mobileLoginDisabled = accountJsonObject.optBoolean("mobile_login_disabled", mobileLoginDisabled);
    }
}
