/*
 * Enumerates the checked SDK behaviours, each pairing a display label with a short code; the ad
 * reporter writes the code, for example "banner" for BANNER_AD, into error extras.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.common;

public enum BehaviourType {

    FULL_SCREEN_AD("全屏视频广告", "fullScreen"),
    REWARD_VIDEO_AD("激励视频广告", "reward"),
    SPLASH_AD("开屏广告", "splash"),
    BANNER_AD("横幅广告", "banner"),
    PAY("支付", "pay"),
    INIT("初始化", "init"),
    APPLOG("深度转化", "applog"),
    ACCOUNT("登录", "login");

    public String label;
    public String code;

    BehaviourType(String label, String code) {
        this.label = label;
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }
}
