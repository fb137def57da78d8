/*
 * Requests the SDK game-option config from the config URL and hands back its age-tips text. The
 * request carries a screen-record support flag, the CPU max frequency in MHz, total RAM in MB and
 * the app ID. The anonymous callback's onNetSuccess and onNetError narrow the request type and
 * forward to handleSuccess and handleError, which report to the caller's ResultCallback. Any
 * exception thrown while building or starting the request is reported as error code -202 with the
 * exception message.
 */
package com.ss.union.game.sdk.core.age_tips;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.net.NetFacade;
import com.ss.union.game.sdk.common.util.AppVersionUtil;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.service_config.bean.GameSDKOption;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;
import com.ss.union.game.sdk.core.base.constant.CoreUrls;

import app.core.RequestCallback;
import app.core.AppRequest;
import app.core.NetResult;
import app.core.ResultCallback;
import app.core.SelfReferencingBase;

import org.json.JSONObject;

public class AgeTipsHttp {
    private static final String TAG = "LGAgeTipsHttp";

    public static void loadAgeTips(final ResultCallback<String> callback) {
        try {
            int cpuFreqKHz = AppVersionUtil.getCpuMaxFreqKHz();
            // Integer division truncates the fraction, so 2,841,600 kHz gives 2841 MHz.
            int cpuFreqMHz = cpuFreqKHz / 1000;
            long ramSize = AppVersionUtil.getTotalMemory();
            // Divides by 1024*1024 and truncates, so 4,294,967,296 gives 4096.
            long ramSizeMB = ramSize / (1024L * 1024);
            String appID = AppIdManager.lgAppID();
            AppRequest downloader = NetFacade.createDownloader(CoreUrls.URL_CONFIG)
                    .addParam("sup_record_screen", "1")
                    .addLongParam("ram_mem", ramSizeMB)
                    .addIntParam("cpu_freq", cpuFreqMHz)
                    .addParam("appID", appID);
            downloader.jsonResult(new RequestCallback() {
                public void handleError(AppRequest request, NetResult<JSONObject, AppRequest> response) {
                    // Calls the RequestCallback base implementation, not the override below, so this
                    // does not recurse.
                    super.onNetError(request, response);
                    callback.onError(response.getCode(), response.getMessage());
                }

                public void handleSuccess(AppRequest request, NetResult<JSONObject, AppRequest> response) {
                    GameSDKOption gameOption = GameSDKOption.parse(response.data);
                    // The parsed option is saved before the content check, so the stored config is
                    // updated even when its age-tips text turns out empty.
                    GameOptionConfig.GameOptionStore.save(gameOption);
                    // Null or empty text goes to onError with -202, so onSuccess only ever
                    // receives non-empty content.
                    if (!TextUtils.isEmpty(gameOption.ageTipsOption.content)) {
                        callback.onSuccess(gameOption.ageTipsOption.content);
                    } else {
                        callback.onError(-202, "\u7cfb\u7edf\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                    }

                }

                // The callback hands over the base request type; narrow it for the handlers.
                @Override
                public void onNetError(SelfReferencingBase request, NetResult response) {
                    handleError((AppRequest) request, response);
                }

                @Override
                public void onNetSuccess(SelfReferencingBase request, NetResult response) {
                    handleSuccess((AppRequest) request, response);
                }
            });
        } catch (Exception e) {
            callback.onError(-202, e.getMessage());
        }
    }
}
