/*
 * Builds JSON payloads that describe ad-network outcomes, and reports ad-process detection events
 * through PageStater. buildAdStatus passes no eCPM to buildAdStatusDetail, which builds a
 * per-network status object. reportDetection builds its own object and sends it under a fixed
 * event name. isDetectionEnabled forwards to BehaviourConfigManager, and reportDetection does not
 * check it.
 */
package app.core;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.config.BehaviourConfigManager;
import com.ss.union.game.sdk.core.base.event.PageStater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdLogger {
    public static final String AD_LOAD_EVENT = "ohayoo_ad_load";
    public static final String AD_SHOW_EVENT = "ohayoo_ad_show";
    private static final String DETECTION_TOOL_EVENT = "ohayoo_sdk_detectiontool";

    public static final String TYPE_NATIVE = "native";
    public static final String TYPE_BANNER = "banner";
    public static final String TYPE_SPLASH = "splash";
    public static final String TYPE_REWARD = "reward";
    public static final String TYPE_FULL_SCREEN = "fullScreen";
    public static final String TYPE_INTERSTITIAL_FULL = "interstitialfull";

    /**
     * 构建广告状态数据
     *
     * @param adnName   平台名
     * @param isSuccess 是否成功
     */
    public static JSONObject buildAdStatus(String adnName, String slotId, boolean isSuccess, int code, String detailMsg) {
        // Passes null for the eCPM; putOpt skips null values, so a success object built here has
        // no adn_ecpm key.
        return buildAdStatusDetail(adnName, slotId, isSuccess, code, detailMsg, null);
    }

    public static JSONObject buildAdStatusDetail(String adnName, String slotId, boolean isSuccess, int code, String detailMsg, String ecmp) {
        JSONObject adnData = new JSONObject();
        try {
            adnData.putOpt("adn_name", adnName);
            adnData.putOpt("adn_slot_id", slotId);
            // Success and failure write different keys: adn_status "1" with an optional eCPM, or
            // adn_status "0" with an error code and message; the status is a string, not a number.
            if (isSuccess) {
                adnData.putOpt("adn_status", "1");
                adnData.putOpt("adn_ecpm", ecmp);
            } else {
                adnData.putOpt("adn_status", "0");
                // The int code is stored as its decimal string, e.g. -3 becomes "-3".
                adnData.putOpt("adn_err_code", String.valueOf(code));
                adnData.putOpt("adn_err_msg", detailMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Returned even if a put threw, so the caller may get an object that lacks the later keys.
        return adnData;
    }

    /**
     * 过程检测上报
     *
     * @param action    操作
     * @param adID      广告位id
     * @param adType    广告类型
     * @param isSuccess 操作是否成功
     */
    public static void reportDetection(String action, String adID, String adType, boolean isSuccess, JSONArray policy, int code, String detailMsg) {
        JSONObject detectionData = new JSONObject();

        try {
            detectionData.putOpt("ad_action", action);
            detectionData.putOpt("unit_ad_id", adID);
            detectionData.putOpt("unit_ad_type", adType);
            // Error fields are written only on failure; on success, code and detailMsg are
            // ignored.
            if (!isSuccess) {
                detectionData.putOpt("detection_err_code", String.valueOf(code));
                detectionData.putOpt("detection_err_msg", detailMsg);
            }
            // A null policy array is dropped by putOpt, so the object has no data key.
            detectionData.putOpt("data", policy);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent even if building the object stopped partway on an exception.
        PageStater.onEvent(DETECTION_TOOL_EVENT, detectionData);
    }

    public static boolean isDetectionEnabled() {
        return BehaviourConfigManager.isEnabled();
    }
}
