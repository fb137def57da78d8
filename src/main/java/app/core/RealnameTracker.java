/*
 * Reports real-name verification steps as events under one shared event name through
 * PageStater.onEvent, each with a single-entry parameter map. Inquiry clicks, verification results
 * and install queries each use their own parameter key. Each public method fixes the value, so
 * callers pass nothing except, for a success, whether the user is an adult. A fresh map is built
 * for every event.
 */
package app.core;

import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

public class RealnameTracker {
    public static final String REALNAME_EVENT = "ohayoo_sdk_realname";

    public static void reportAgreeClick() {
        reportInquiryClick("agree_click");
    }

    /**
     * Used by both the agree and the disagree report, which differ only in the value passed.
     */
    private static void reportInquiryClick(String value) {
        Map<String, String> params = new HashMap<>();
        params.put("douyin_realname_inquiry_click", value);
        PageStater.onEvent(REALNAME_EVENT, params);
    }

    public static void reportRealnameSuccess(boolean isAdult) {
        // Adult and minor successes report different values under the same result key that
        // reportRealnameFailure uses.
        if (isAdult) {
            reportRealnameResult("realname_success_adult");
        } else {
            reportRealnameResult("realname_success_minor");
        }
    }

    public static void reportDisagreeClick() {
        reportInquiryClick("disagree_click");
    }

    private static void reportRealnameResult(String value) {
        Map<String, String> params = new HashMap<>();
        params.put("douyin_realname_result", value);
        PageStater.onEvent(REALNAME_EVENT, params);
    }

    public static void reportRealnameFailure() {
        reportRealnameResult("realname_fail");
    }

    public static void reportInstallQuerySuccess() {
        Map<String, String> params = new HashMap<>();
        params.put("douyin_install_query", "success");
        PageStater.onEvent(REALNAME_EVENT, params);
    }

    public static void reportInstallQueryFail() {
        Map<String, String> params = new HashMap<>();
        params.put("douyin_install_query", "fail");
        PageStater.onEvent(REALNAME_EVENT, params);
    }
}
