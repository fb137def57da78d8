/*
 * An init step that fetches the game's server option config, stores it, and passes the real-name
 * tracker settings on. finish() is called in both the success and error callbacks, so the step
 * completes whenever the request returns. At game stage 1 it finishes without any request.
 * RealNameTracker.onConfigRequest is always paired with onConfigResponse on either outcome.
 */
package com.ss.union.game.sdk.core.base.init.e;

import com.ss.union.game.sdk.common.net.NetFacade;
import com.ss.union.game.sdk.common.util.AppVersionUtil;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.config.service_config.bean.GameSDKOption;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;
import com.ss.union.game.sdk.core.base.constant.CoreUrls;

import app.core.InitStep;
import app.core.RequestCallback;
import app.core.AppRequest;
import app.core.NetResult;
import app.core.RealNameTracker;

import org.json.JSONObject;

public class AppConfigInit extends InitStep {
    private void requestGameConfig() {
        // Integer division by 1000 drops the remainder, so a reading of 2,400,999 is sent as 2400.
        int cupFreq = AppVersionUtil.getCpuFrequency() / 1000;
        // Divides by 1,048,576 with integer division, so a total of 4,294,967,296 is sent as 4096.
        long ram = AppVersionUtil.getTotalMemory() / (1024 * 1024);
        RealNameTracker.onConfigRequest(ConfigManager.PackageConfig.getPackageName());
        NetFacade.createDownloader(CoreUrls.URL_CONFIG)
                .addParam("sup_record_screen", "1")
                .addLongParam("ram_mem", ram)
                .addIntParam("cpu_freq", cupFreq)
                .addParam("appID", AppIdManager.lgAppID())
                .jsonResult(new RequestCallback<JSONObject, AppRequest>() {
                    @Override
                    public void onNetSuccess(AppRequest request, NetResult<JSONObject, AppRequest> response) {
                        super.onNetSuccess(request, response);
                        RealNameTracker.onConfigResponse();
                        // The parsed option is saved even when parse returns null; the tracker
                        // config is applied only for a non-null option.
                        GameSDKOption gameSDKOption = GameSDKOption.parse(response.data);
                        GameOptionConfig.GameOptionStore.save(gameSDKOption);
                        if (gameSDKOption != null) {
                            RealNameTracker.applyConfig(gameSDKOption.realNameOption.trackerOption.config);
                        }
                        finish();
                    }

                    @Override
                    public void onNetError(AppRequest request, NetResult<JSONObject, AppRequest> response) {
                        super.onNetError(request, response);
                        RealNameTracker.onConfigResponse();
                        // An error still finishes the step, so a failed config request does not
                        // hold up the init chain.
                        finish();
                    }
                });
    }

    @Override
    public void execute() {
        if (ConfigManager.AppConfig.currentGameStage() == 1) {
            finish();
        } else {
            requestGameConfig();
        }
    }

    @Override
    public String toString() {
        return "AppConfigInit";
    }
}
