/*
 * Reports the personalized-ads switch as the personalEventName event, with a personalAdsStatusKey
 * extra of "on" or "off".
 */
package com.ss.union.game.sdk.ad.ad_mediation;

import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

class PersonalAdsStatusReporter {
    private final static String adTag = "ad";
    private final static String gameDebugTag = "GAME_DEBUG";
    public final static String personalEventName = "ohayoo_sdk_personal";
    public final static String personalAdsStatusKey = "personal_ads_status";


    /**
     * 反转上报开关状态（废弃）
     * @param on true : 打开开关
     */
    @Deprecated
    public static void reportPersonalAdsStatusInverted(boolean on) {
        Map<String, String> extras = new HashMap<>();
        // Inverted mapping: true reports "off" and false reports "on".
        extras.put(personalAdsStatusKey, !on ? "on" : "off");

        PageStater.onEvent(personalEventName, extras);
    }


    /**
     * 上报开关状态，通过传入的值上报
     * @param on true: 打开开关
     */
    public static void reportPersonalAdsStatus(boolean on) {
        Map<String, String> extras = new HashMap<>();
        // Direct mapping: true reports "on" and false reports "off".
        extras.put(personalAdsStatusKey, on ? "on" : "off");

        PageStater.onEvent(personalEventName, extras);
    }
}
