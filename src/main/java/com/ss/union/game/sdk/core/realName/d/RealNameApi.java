/*
 * Wraps the real-name HTTP endpoints: clearing a user's verification, looking up a device's
 * status, verifying an identity for the device or for the logged-in account, and assembling the
 * reward details attached to successful verifications. Each call builds a request with NetFacade,
 * adds its parameters and registers a RequestCallback with typed success and error handlers.
 * Success handlers read the nested data object from the response and report failure code 10007
 * when it is absent. Error handlers pass the network result's own code and message through. The
 * account-based verification also writes the returned flags into UserAccountStore before
 * answering.
 */
package com.ss.union.game.sdk.core.realName.d;

import com.blankj.utilcode.util.EncryptUtils;
import com.ss.union.game.sdk.common.net.NetFacade;
import com.ss.union.game.sdk.common.util.ToastUtils2;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;
import com.ss.union.game.sdk.core.base.constant.LGUris;
import com.ss.union.game.sdk.core.realName.callback.CheckDeviceRealNameCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.entity.CheckDeviceRealNameInfo;
import com.ss.union.game.sdk.core.realName.entity.LGRealNameRewardInfo;

import app.core.AppRequest;
import app.core.RequestCallback;
import app.core.NetResult;
import app.core.SelfReferencingBase;
import app.core.UserAccountStore;

import org.json.JSONObject;

public class RealNameApi {
    /**
     * Endpoint paths are resolved once, when the class is initialized.
     */
    public static final String cleanPath = LGUris.path("/game_sdk/light_game/identify_clean");

    public static void cleanRealName() {
        // Identifies the account by the last stored open id and authenticates it with the stored
        // token.
        NetFacade.createDownloader(cleanPath)
                .addParam("app_id", AppIdManager.lgAppID())
                .addParam("open_id", UserAccountStore.getLastOpenId())
                .addParam("token", UserAccountStore.getToken())
                .jsonResult(new RequestCallback() {
                    public void handleNetSuccess(AppRequest request, NetResult<JSONObject, AppRequest> result) {
                        super.onNetSuccess(request, result);
                        // Only success gives user feedback, as a toast; the error path runs the
                        // base handler and nothing else.
                        ToastUtils2.getInstance().show("删除成功");
                    }

                    public void handleNetError(AppRequest request, NetResult<JSONObject, AppRequest> result) {
                        super.onNetError(request, result);
                    }

                    @Override
                    public void onNetError(SelfReferencingBase request, NetResult result) {
                        handleNetError((AppRequest) request, result);
                    }

                    @Override
                    public void onNetSuccess(SelfReferencingBase request, NetResult result) {
                        handleNetSuccess((AppRequest) request, result);
                    }
                });
    }

    public static final String deviceInfoPath = LGUris.path("/game_sdk/light_game/identify_validate_info/device");

    public static void checkDeviceRealName(final CheckDeviceRealNameCallback callback) {
        // Adds no parameters of its own. The result reaches the caller only through the callback,
        // so with a null callback the request still runs but reports nothing.
        NetFacade.createDownloader(deviceInfoPath)
                .jsonResult(new RequestCallback() {
                    // The overrides below cast the raw request to AppRequest and forward here.
                    // Calling super.onNetSuccess runs the base handler instead of recursing back
                    // into the override. The same pattern holds in every handler in this class.
                    public void handleNetSuccess(AppRequest request, NetResult<JSONObject, AppRequest> result) {
                        super.onNetSuccess(request, result);
                        if (callback != null) {
                            // result.data is the whole response body, and the fields sit in its
                            // nested data object. A body without that object is reported as code
                            // 10007.
                            JSONObject dataJO = result.data.optJSONObject("data");
                            if (dataJO != null) {
                                CheckDeviceRealNameInfo checkDeviceRealNameInfo = new CheckDeviceRealNameInfo();
                                checkDeviceRealNameInfo.parse(dataJO);
                                callback.onSuccess(checkDeviceRealNameInfo);
                            } else {
                                callback.onFail(10007, "网络请求失败，请重试(100017)");
                            }
                        }
                    }

                    public void handleNetError(AppRequest request, NetResult<JSONObject, AppRequest> result) {
                        super.onNetError(request, result);
                        if (callback != null) {
                            // Code and message come from the NetResult, so they differ from the
                            // fixed 10007 used for a body without data.
                            callback.onFail(result.getCode(), result.getMessage());
                        }
                    }

                    @Override
                    public void onNetError(SelfReferencingBase request, NetResult result) {
                        handleNetError((AppRequest) request, result);
                    }

                    @Override
                    public void onNetSuccess(SelfReferencingBase request, NetResult result) {
                        handleNetSuccess((AppRequest) request, result);
                    }
                });
    }


    public static final String deviceValidatePath = LGUris.path("/game_sdk/light_game/identify_validate/device");

    /**
     * Verifies an identity against the device-level endpoint without an account token. The request
     * is signed by sign() over the same code, name and timestamp, so all three values and the
     * token must come from this single call.
     */
    public static void validateIdentity(final String identifyCode, final String identifyName, final LGRealNameCallback callback) {

        // Whole seconds, truncated by integer division; for example 12345678 ms becomes 12345.
        // That same value is sent as timestamp and mixed into the signature.
        final long sec = System.currentTimeMillis() / 1000;
        NetFacade.createDownloader(deviceValidatePath)
                .addParam("app_id", AppIdManager.lgAppID())
                .addParam("identify_code", identifyCode)
                .addParam("identify_name", identifyName)
                .addParam("timestamp", sec + "")
                .addParam("token", sign(identifyCode, identifyName, sec))
                .jsonResult(new RequestCallback() {
                    public void handleNetSuccess(AppRequest request, NetResult<JSONObject, AppRequest> result) {
                        super.onNetSuccess(request, result);
                        if (callback != null) {
                            JSONObject dataJO = result.data.optJSONObject("data");
                            if (dataJO != null) {
                                // optBoolean returns false for a missing key, so an incomplete
                                // payload reads as not verified and not adult instead of failing.
                                boolean isRealNameValid = dataJO.optBoolean("has_identify_validated");
                                boolean isAdult = dataJO.optBoolean("is_adult");
                                // Unlike verifyRealName, this path does not write the result into
                                // UserAccountStore.
                                callback.onSuccess(
                                        isRealNameValid,
                                        isAdult,
                                        getRewardInfo()
                                );
                            } else {
                                callback.onFail(10007, "网络请求失败，请重试(100017)");
                            }
                        }
                    }

                    public void handleNetError(AppRequest request, NetResult<JSONObject, AppRequest> result) {
                        super.onNetError(request, result);
                        if (callback != null) {
                            callback.onFail(result.getCode(), result.getMessage());
                        }
                    }

                    @Override
                    public void onNetError(SelfReferencingBase request, NetResult result) {
                        handleNetError((AppRequest) request, result);
                    }

                    @Override
                    public void onNetSuccess(SelfReferencingBase request, NetResult result) {
                        handleNetSuccess((AppRequest) request, result);
                    }
                });
    }

    /**
     * The token is the MD5 hex string, lowercased, of this concatenation: the fixed marker, name,
     * code, app id, the device id from AppLogManager, the package name, the seconds value, and the
     * marker again. Changing the order or any single part yields a different token.
     */
    private static String sign(String identifyCode, String identifyName, long sec) {
        return EncryptUtils.encryptMD5ToString(
                "light_game_sdk"
                        + identifyName
                        + identifyCode
                        + AppIdManager.lgAppID()
                        + AppLogManager.getInstance().getDid()
                        + ConfigManager.PackageConfig.getPackageName()
                        + sec
                        + "light_game_sdk").toLowerCase();
    }


    public static final String validatePath = LGUris.path("/game_sdk/light_game/identify_validate");

    /**
     * Verifies the logged-in account, which is identified by the last open id sent as user_id and
     * authenticated by its stored token rather than a signature.
     */
    public static void verifyRealName(final String identifyCode, final String identifyName, final LGRealNameCallback callback) {

        NetFacade.createDownloader(validatePath)
                .addParam("app_id", AppIdManager.lgAppID())
                .addParam("identify_code", identifyCode)
                .addParam("identify_name", identifyName)
                .addParam("user_id", UserAccountStore.getLastOpenId())
                .addParam("token", UserAccountStore.getToken())
                .jsonResult(new RequestCallback() {
                    public void handleNetSuccess(AppRequest request, NetResult<JSONObject, AppRequest> result) {
                        super.onNetSuccess(request, result);
                        JSONObject dataJO = result.data.optJSONObject("data");
                        if (dataJO != null) {
                            boolean isRealNameValid = dataJO.optBoolean("has_identify_validated");
                            boolean isAdult = dataJO.optBoolean("is_adult");
                            // The store is updated before the callback and regardless of it, so
                            // account state reflects the result even when the callback is null.
                            UserAccountStore.updateUserVerification(isRealNameValid, isAdult);
                            if (null != callback) {
                                callback.onSuccess(
                                        isRealNameValid,
                                        isAdult,
                                        getRewardInfo()
                                );
                            }
                        } else {
                            if (null != callback) {
                                callback.onFail(10007, "网络请求失败，请重试(100017)");
                            }
                        }
                    }

                    public void handleNetError(AppRequest request, NetResult<JSONObject, AppRequest> result) {
                        super.onNetError(request, result);
                        if (null != callback) {
                            callback.onFail(result.getCode(), result.getMessage());
                        }
                    }

                    @Override
                    public void onNetError(SelfReferencingBase request, NetResult result) {
                        handleNetError((AppRequest) request, result);
                    }

                    @Override
                    public void onNetSuccess(SelfReferencingBase request, NetResult result) {
                        handleNetSuccess((AppRequest) request, result);
                    }
                });
    }

    /**
     * Used by both verification paths. It returns null when awards are disabled, so callers then
     * receive a null reward argument.
     */
    public static LGRealNameRewardInfo getRewardInfo() {
        return buildRewardInfo();
    }


    private static LGRealNameRewardInfo buildRewardInfo() {

        LGRealNameRewardInfo rewardInfo = null;
        boolean mAwardEnable = GameOptionConfig.GameOptionStore.AwardConfig.isAwardEnabled();
        // When awards are enabled, every award field is copied from the stored config as it
        // stands, empty values included. awardEnable is set only on this branch.
        if (mAwardEnable) {
            rewardInfo = new LGRealNameRewardInfo();

            rewardInfo.awardEnable = true;
            rewardInfo.awardName = GameOptionConfig.GameOptionStore.AwardConfig.getAwardName();
            rewardInfo.awardIcon = GameOptionConfig.GameOptionStore.AwardConfig.getAwardIcon();
            rewardInfo.awardBanner = GameOptionConfig.GameOptionStore.AwardConfig.getAwardBanner();
            rewardInfo.awardNameForBanner = GameOptionConfig.GameOptionStore.AwardConfig.getAwardNameForBanner();
            rewardInfo.awardCustomInfo = GameOptionConfig.GameOptionStore.AwardConfig.getCustomInfo();
        }
        return rewardInfo;
    }
}
