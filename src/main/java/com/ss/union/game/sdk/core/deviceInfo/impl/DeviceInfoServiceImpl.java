/*
 * Singleton implementation of the device-info service with two operations, closing device info and
 * querying device privacy info. Each sends a request carrying the app id, package name and device
 * id. Both first pass checkSdkState, which needs a successful SDK init and an available network,
 * and then require no-user-login mode; a failed check reports to the callback's onFail and sends
 * nothing. Response handlers call the super method first and then hand the result to the caller's
 * callback, which may be null throughout.
 */
package com.ss.union.game.sdk.core.deviceInfo.impl;

import com.ss.union.game.sdk.common.callback.IFailCallback;
import com.ss.union.game.sdk.common.net.NetFacade;
import com.ss.union.game.sdk.common.util.NetworkUtils;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.constant.CoreUrls;
import com.ss.union.game.sdk.core.deviceInfo.callback.ICloseDeviceInfoCallback;
import com.ss.union.game.sdk.core.deviceInfo.callback.IQueryDevicePrivacyInfoCallback;
import com.ss.union.game.sdk.core.deviceInfo.common.AppInfoHelper;
import com.ss.union.game.sdk.core.deviceInfo.in.IDeviceInfoService;

import support.LoadingHelper;
import app.core.RequestCallback;
import app.core.AppRequest;
import app.core.NetResult;
import app.core.RealNameHelper;

import org.json.JSONObject;

public class DeviceInfoServiceImpl implements IDeviceInfoService {
    private DeviceInfoServiceImpl() {

    }

    /**
     * Holder idiom: INSTANCE is created when SingletonHolder is first loaded, which happens on the
     * first getInstance call, and class initialization guarantees it is created only once.
     */
    public static class SingletonHolder {
        private static final DeviceInfoServiceImpl INSTANCE = new DeviceInfoServiceImpl();

        private SingletonHolder() {

        }

        public static DeviceInfoServiceImpl getInstance() {
            return INSTANCE;
        }
    }

    public static DeviceInfoServiceImpl getInstance() {
        return DeviceInfoServiceImpl.SingletonHolder.getInstance();
    }

    /**
     * Returns true only if both checks pass. Order matters: an uninitialised SDK reports -204 even
     * when offline, and 100 is reported only for an initialised SDK with no network. With a null
     * failCallback, the result is just false.
     */
    private boolean checkSdkState(IFailCallback failCallback) {
        if (!LGSDKCore.isSdkInitSuccess()) {
            if (failCallback != null) {
                failCallback.onFail(-204, "SDK还未初始化完成");
            }
            return false;
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            if (failCallback != null) {
                failCallback.onFail(100, "网络异常，请保持网络连接畅通，再重新操作");
            }
            return false;
        }

        return true;
    }

    @Override
    public void closeDeviceInfo(ICloseDeviceInfoCallback closeDeviceInfoCallback) {
        // The callback is passed as an IFailCallback, so its onFail receives the state-check
        // errors.
        if (!checkSdkState(closeDeviceInfoCallback)) {
            return;
        }
        // Games that use the account feature get -2 here; closing is allowed only in no-user-login
        // mode.
        if (!ConfigManager.LoginConfig.isNoUserLogin()) {
            if (closeDeviceInfoCallback != null) {
                closeDeviceInfoCallback.onFail(-2, "接入账号功能, 不允许调用该接口");
            }
            return;
        }
        // Starts the loading state, which each response handler below ends with success or fail;
        // an early return added after this line would leave it unended.
        LoadingHelper.onRequestStart();

        NetFacade.createDownloader(CoreUrls.DeviceInfo.URL_POST_CLOSE_DEVICE_INFO)
                .addParam("app_id", AppIdManager.lgAppID())
                .addParam("package", ConfigManager.PackageConfig.getPackageName())
                .addParam("bd_did", AppLogManager.getInstance().getDid())
                .jsonResult(new RequestCallback<JSONObject, AppRequest>() {
                    @Override
                    public void onNetSuccess(AppRequest request, NetResult<JSONObject, AppRequest> response) {
                        super.onNetSuccess(request, response);
                        LoadingHelper.onRequestSuccess();
                        // Cached real-name data is cleared once device info is closed, before the
                        // caller hears of the success.
                        RealNameHelper.clearRealNameCache();
                        if (closeDeviceInfoCallback != null) {
                            // message is read from the top level of the response JSON; if absent,
                            // optString gives an empty string, not null.
                            String message = response.data.optString("message");

                            closeDeviceInfoCallback.onSuccess(message);
                        }
                    }

                    @Override
                    public void onNetError(AppRequest request, NetResult<JSONObject, AppRequest> response) {
                        super.onNetError(request, response);

                        LoadingHelper.onRequestFail();
                        if (closeDeviceInfoCallback != null) {
                            // The code and message come from the network result, not from the
                            // fixed values used by the state checks.
                            closeDeviceInfoCallback.onFail(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void queryDevicePrivacyInfo(IQueryDevicePrivacyInfoCallback queryDeviceInfoCallback) {
        // Unlike closeDeviceInfo, this path starts no loading state and clears no cache.
        if (!checkSdkState(queryDeviceInfoCallback)) {
            return;
        }
        if (!ConfigManager.LoginConfig.isNoUserLogin()) {
            if (queryDeviceInfoCallback != null) {
                queryDeviceInfoCallback.onFail(-2, "接入账号功能, 不允许调用该接口");
            }
            return;
        }

        NetFacade.createDownloader(CoreUrls.DeviceInfo.URL_POST_QUERY_DEVICE_INFO)
                .addParam("app_id", AppIdManager.lgAppID())
                .addParam("package", ConfigManager.PackageConfig.getPackageName())
                .addParam("bd_did", AppLogManager.getInstance().getDid())
                .jsonResult(new RequestCallback<JSONObject, AppRequest>() {
                    @Override
                    public void onNetSuccess(AppRequest request, NetResult<JSONObject, AppRequest> response) {
                        super.onNetSuccess(request, response);
                        if (queryDeviceInfoCallback != null) {
                            // The payload is the nested data object. It goes through
                            // AppInfoHelper.insertAppInfoToJsonObject, and the object that call
                            // returns is what gets serialised for the caller.
                            JSONObject jsonObject = response.data.optJSONObject("data");

                            jsonObject = AppInfoHelper.insertAppInfoToJsonObject(jsonObject);

                            queryDeviceInfoCallback.onQuerySuccess(jsonObject.toString());
                        }
                    }

                    @Override
                    public void onNetError(AppRequest request, NetResult<JSONObject, AppRequest> response) {
                        super.onNetError(request, response);

                        if (queryDeviceInfoCallback != null) {
                            // The network result's code and message are passed on unchanged.
                            queryDeviceInfoCallback.onFail(response.getCode(), response.getMessage());
                        }
                    }
                });
    }
}
