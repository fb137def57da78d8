/*
 * Starts Douyin OAuth authorization, either for login with scope user_info or for real-name
 * authentication with scope real.name.auth. Each check failure reports through the callback and
 * returns before authorize. Douyin returns to TikTokLoginEntryActivity, named as the caller entry.
 * The pending OauthCallback sits in one field exposed by getDyOauthCallback, so only the latest
 * flow's callback is reachable, and release clears it. dyRealName chains the authorization code
 * into DyRealNameVerifier.verify and reports the outcome to RealnameTracker.
 */
package com.ss.union.game.sdk.core.base.third;

import android.app.Activity;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.ss.union.game.sdk.common.service_config.SdkServiceConfig;
import com.ss.union.game.sdk.common.util.NetworkUtils;
import com.ss.union.game.sdk.core.base.third.activity.TikTokLoginEntryActivity;
import com.ss.union.game.sdk.core.base.third.callback.DyRealNameCallback;
import com.ss.union.game.sdk.core.base.third.entity.DyRealNameEntity;
import com.ss.union.game.sdk.core.base.third.realname.DyRealNameVerifier;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import app.core.RealnameTracker;

public class OauthManager {

    /**
     * volatile makes the double-checked locking in init publish a fully built instance to other
     * threads.
     */
    private static volatile OauthManager instance;

    /**
     * Shared by login and real-name flows; each start overwrites it, so a second flow begun before
     * the first returns takes over its result.
     */
    private OauthCallback callback;

    /**
     * Acts as the accessor as well: the first call creates the instance and later calls return the
     * same one.
     */
    public static OauthManager init() {
        if (instance == null) {
            synchronized (OauthManager.class) {
                if (instance == null) {
                    instance = new OauthManager();
                }
            }
        }
        return instance;
    }

    private OauthManager() {
    }

    /**
     * @param callback 抖音授权登录
     */
    public void dyOauthLogin(Activity activity, OauthCallback callback) {
        // Stored before the checks and used without a null check, so callback must not be null.
        this.callback = callback;
        if (!NetworkUtils.isNetworkAvailable()) {
            // Code 10002 is used when no network is available.
            callback.onFail(10002,
                    "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u4fdd\u6301\u7f51\u7edc\u8fde\u63a5\u7545\u901a\uff0c\u518d\u91cd\u65b0\u64cd\u4f5c");
            return;
        }
        //线上关闭账号功能
        if (SdkServiceConfig.getDefault().accountComponentConfig.accountDisabled) {
            LogCoreUtils.logDyAuthorization("code = 7001000---msg = \u7ebf\u4e0a\u5173\u95ed\u8d26\u53f7\u529f\u80fd");
            callback.onFail(7001000, "\u7ebf\u4e0a\u5173\u95ed\u8d26\u53f7\u529f\u80fd");
            return;
        }

        if (SdkServiceConfig.getDefault().accountComponentConfig.douYinLoginDisabled) {
            callback.onFail(7001001, "\u7ebf\u4e0a\u5173\u95ed\u6296\u97f3\u767b\u5f55");
            return;
        }
        Authorization.Request request = new Authorization.Request();
        request.scope = "user_info";
        request.state = "ww";
        // Names the activity Douyin should return the authorization result to.
        request.callerLocalEntry = TikTokLoginEntryActivity.class.getName();
        // A fresh API object is created per call, bound to the given activity.
        DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(activity);
        douYinOpenApi.authorize(request);
    }


    /**
     * @param name     用户真实姓名
     * @param id       用户真实身份证号
     * @param callback 抖音授权实名认证
     */
    public void dyRealName(Activity activity, final String name, final String id, final DyRealNameCallback callback) {
        // Wraps the caller's callback so tracker reporting happens even when callback is null.
        final DyRealNameCallback dyRealNameCallback = new DyRealNameCallback() {

            @Override
            public void onFail(int errorCode, String errMsg) {
                RealnameTracker.reportRealnameFailure();
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(DyRealNameEntity dataEntity) {
                RealnameTracker.reportRealnameSuccess(dataEntity.is_adult);
                if (callback != null) {
                    callback.onSuccess(dataEntity);
                }
            }
        };

        // Authorization must succeed first; the name and id go to DyRealNameVerifier only together
        // with the returned code.
        authorizeRealName(activity, new OauthCallback() {
            @Override
            public void onSuc(String authCode) {
                DyRealNameVerifier.verify(authCode, name, id, dyRealNameCallback);
            }

            @Override
            public void onFail(int errorCode, String errMsg) {
                if (dyRealNameCallback != null) {
                    dyRealNameCallback.onFail(errorCode, errMsg);
                } else {
                    LogCoreUtils.logDyAuthorization("dyRealNameCallback is null...");
                }
            }
        });
    }

    /**
     * Unlike dyOauthLogin, this path skips the account and Douyin-login config switches and checks
     * only the network.
     */
    private void authorizeRealName(Activity activity, OauthCallback callback) {
        this.callback = callback;
        if (!NetworkUtils.isNetworkAvailable()) {
            callback.onFail(10002,
                    "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u4fdd\u6301\u7f51\u7edc\u8fde\u63a5\u7545\u901a\uff0c\u518d\u91cd\u65b0\u64cd\u4f5c");
            return;
        }
        Authorization.Request request = new Authorization.Request();
        request.scope = "real.name.auth";
        request.state = "ww";
        request.callerLocalEntry = TikTokLoginEntryActivity.class.getName();
        DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(activity);
        douYinOpenApi.authorize(request);
    }

    /**
     * Returns null before any flow has started or after release.
     */
    public OauthCallback getDyOauthCallback() {
        return callback;
    }

    public boolean isSupportDouYinAuthorization(Activity activity) {
        DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(activity);
        // A null API counts as unsupported, which avoids calling isAppSupportAuthorization on
        // null.
        boolean isSupportDouYinAuthorization = douYinOpenApi != null && douYinOpenApi.isAppSupportAuthorization();
        LogCoreUtils.logDyAuthorization("isSupportDouYinAuthorization = " + isSupportDouYinAuthorization + "---douYinOpenApi = null ? " + (douYinOpenApi == null));

        // Every call reports the outcome of the install query to RealnameTracker, not just the
        // first.
        if (isSupportDouYinAuthorization) {
            RealnameTracker.reportInstallQuerySuccess();
        } else {
            RealnameTracker.reportInstallQueryFail();
        }
        return isSupportDouYinAuthorization;
    }

    /**
     * After this, getDyOauthCallback returns null, so a result arriving later finds no callback.
     */
    public void release() {
        callback = null;
    }

    /**
     * One of the two methods ends each flow: onSuc with the authorization code, or onFail with a
     * code and message.
     */
    public interface OauthCallback {
        void onSuc(String authCode);

        void onFail(int errorCode, String errMsg);
    }
}
