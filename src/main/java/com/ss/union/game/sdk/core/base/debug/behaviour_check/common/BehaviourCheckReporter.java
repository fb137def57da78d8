/*
 * Turns login, ad and pay API errors into debug reports and behaviour log entries, and does
 * nothing until BehaviourCheck reports it is initialized. Each handler builds an ApiErrorEntity
 * for a category from the code and message. It shows a debug report only when the entity's
 * showDebug flag is set. It then hands the entity to BehaviorLogManager under the matching
 * BehaviourType.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.common;

import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.BehaviourCheck;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.ad.AdCallbackHooks;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.f.BehaviorLogManager;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;

import app.core.ApiErrorEntity;
import app.core.ErrorDebugReporter;

public class BehaviourCheckReporter {
    public static String TAG = "LGBehaviourCheck";

    public static void handleAccountApiError(int errCode, String errMsg) {
        if (!BehaviourCheck.isInitialized()) {
            return;
        }

        // Code -1004 is dropped before any entity is built, so it produces neither a debug report
        // nor a log entry.
        if (errCode == -1004) {
            return;
        }

        ApiErrorEntity entity = ApiErrorEntity.create("api", "登录",
                String.valueOf(errCode), errMsg);
        // The null check guards only the debug report; logError below still receives the entity
        // even when create returned null.
        if (null != entity && entity.showDebug) {
            ErrorDebugReporter.report("api", "登录",
                    String.valueOf(errCode), errMsg, entity.extras);
        }
        BehaviorLogManager.getInstance().logError(BehaviourType.ACCOUNT, errMsg, entity);
    }

    public static void handleAdApiError(AdCallbackHooks.AdCodeHolder adCodeHolder, BehaviourType behaviourType, int errCode, String errMsg) {

        if (!BehaviourCheck.isInitialized()) {
            return;
        }

        ApiErrorEntity entity = ApiErrorEntity.create("api", "广告",
                String.valueOf(errCode), errMsg);
        // Unlike the login and pay handlers, a null entity ends the ad path entirely, because the
        // steps below write into entity.extras.
        if (null == entity) {
            return;
        }
        if (null != adCodeHolder.adCodeId) {
            entity.extras.put("unit_ad_id", adCodeHolder.adCodeId);
        }
        // Extras carry the ad unit id when known, the BehaviourType code (for example "reward" for
        // REWARD_VIDEO_AD), and the ad app id when AppIdManager has one.
        entity.extras.put("unit_ad_type", behaviourType.getCode());
        if (null != AppIdManager.adAppID()) {
            entity.extras.put("ad_appid", AppIdManager.adAppID());
        }
        BehaviorLogManager.getInstance().logError(behaviourType, errMsg, entity);
        // Only the ad path also forwards the error to the error-convert service, tagged with
        // category "03" and the error code as a string.
        ErrorConvertServiceImpl.getErrorConvertService()
                .handleError(new ErrorConvertEntity("03", String.valueOf(errCode), errMsg));
        if (entity.showDebug) {
            ErrorDebugReporter.report("api", "广告",
                    String.valueOf(errCode), errMsg, entity.extras);
        }
    }

    public static void handlePayApiError(int errCode, String errMsg) {
        if (!BehaviourCheck.isInitialized()) {
            return;
        }

        ApiErrorEntity entity = ApiErrorEntity.create("api", "支付",
                String.valueOf(errCode), errMsg);
        if (null != entity && entity.showDebug) {
            ErrorDebugReporter.report("api", "支付",
                    String.valueOf(errCode), errMsg, entity.extras);
        }
        BehaviorLogManager.getInstance().logError(BehaviourType.PAY, errMsg, entity);
    }

    public static void handleReflectError(String line, Exception e) {
    }
}
