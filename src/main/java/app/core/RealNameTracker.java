/*
 * Turns real-name page actions into analytics events, all sent under one event name with a single
 * key and value in each. The public methods only pick the key (page_show, click, login,
 * connection, result and others) and build the value string. The private helpers all route through
 * track.
 */
package app.core;

import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the real-name pages' events; each is one key/value under one event name.
 */
public final class RealNameTracker {
    public static final String EVENT = "ohayoo_sdk_realname_page";

    private RealNameTracker() {
    }

    /**
     * A fresh map is built per call, so no parameters carry over between events.
     */
    private static void track(String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        PageStater.onEvent(EVENT, params);
    }

    private static void show(String page) {
        track("page_show", page);
    }

    private static void click(String button) {
        track("click", button);
    }

    private static void login(String way) {
        track("login", way);
    }

    /**
     * A null config is sent as the string null.
     */
    public static void applyConfig(Object config) {
        track("config_apply", String.valueOf(config));
    }

    /**
     * A config request sends the package name as the value, while the response only marks receipt.
     */
    public static void onConfigRequest(String packageName) {
        track("config_request", packageName);
    }

    public static void onConfigResponse() {
        track("config_response", "received");
    }

    public static void trackAccountPageShow() {
        show("account");
    }

    public static void trackGuestPageShow() {
        show("guest");
    }

    public static void trackUnloggedPageShow() {
        show("unlogged");
    }

    public static void trackNormalStyle1Show() {
        show("normal_style1");
    }

    public static void trackNormalStyle2Show() {
        show("normal_style2");
    }

    public static void trackAwardStyle1Show() {
        show("award_style1");
    }

    public static void trackAwardStyle2Show() {
        show("award_style2");
    }

    public static void trackDyAuthShow() {
        show("dy_auth");
    }

    /**
     * The adulthood flag picks between two page values under page_show.
     */
    public static void trackLinkTipsShow(boolean isAdult) {
        show(isAdult ? "link_tips_adult" : "link_tips_minor");
    }

    public static void trackNameInputFocus() {
        click("name_input");
    }

    public static void trackCardInputFocus() {
        click("card_input");
    }

    public static void trackSubmitClick() {
        click("submit");
    }

    public static void trackAwardActionClick() {
        click("award_action");
    }

    /**
     * A bundleType of 2 sends click with the value close_2.
     */
    public static void trackCloseClick(int bundleType) {
        click("close_" + bundleType);
    }

    /**
     * Both connection methods share the connection key, and only the value differs.
     */
    public static void trackDouYinConnection() {
        track("connection", "douyin");
    }

    public static void trackOhayooConnection() {
        track("connection", "ohayoo");
    }

    /**
     * Login values combine the banner or plain style with default, dialog or silent.
     */
    public static void trackBannerDefaultLogin() {
        login("banner_default");
    }

    public static void trackBannerDialogLogin() {
        login("banner_dialog");
    }

    public static void trackBannerSilentLogin() {
        login("banner_silent");
    }

    public static void trackPlainDefaultLogin() {
        login("plain_default");
    }

    public static void trackPlainDialogLogin() {
        login("plain_dialog");
    }

    public static void trackPlainSilentLogin() {
        login("plain_silent");
    }

    /**
     * Award outcomes use their own award_result key rather than result.
     */
    public static void trackAwardRealNameSuccess() {
        track("award_result", "success");
    }

    public static void trackAwardRealNameFail() {
        track("award_result", "fail");
    }

    /**
     * An isLimit of true sends limit, and false sends free.
     */
    public static void trackRewardMode(boolean isLimit) {
        track("reward_mode", isLimit ? "limit" : "free");
    }

    /**
     * The error number is sent as its decimal string.
     */
    public static void trackError(int error) {
        track("error", String.valueOf(error));
    }

    /**
     * Success true with bundleType 1 and error 0 gives success_1_0, and a failure with bundleType
     * 3 and error 5 gives fail_3_5.
     */
    public static void trackResult(boolean success, int bundleType, int error) {
        track("result", (success ? "success_" : "fail_") + bundleType + "_" + error);
    }
}
