/*
 * Runs one initialization step that starts APM reporting unless the game stage is 1 or the service
 * configuration disables it. It builds a custom-info map from the common SDK parameters, adds
 * environment tags when running in the DanJuan virtual environment, then passes the app ids,
 * channel and that map to ApmReporter.init. finish() is called on every path, so the step always
 * completes.
 */
package app.core;

import com.ss.union.game.sdk.common.service_config.SdkServiceConfig;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.utils.DanJuanUtils;
import com.ss.union.game.sdk.core.base.utils.LGSDKParam;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import java.util.HashMap;
import java.util.Map;

public class ApmInit extends InitStep {

    @Override
    public void execute() {
        int stage = ConfigManager.AppConfig.currentGameStage();
        // Stage 1 skips APM setup entirely
        if (stage == 1) {
            finish();
            return;
        }
        String channel = ConfigManager.AppConfig.appChannel();
        Map<String, String> customInfo = new HashMap<>();
        // Any failure while copying the common parameters is swallowed; entries copied before it
        // stay in customInfo and setup goes on.
        try {
            Map<String, String> params = LGSDKParam.commonParam();
            if (params != null && params.size() > 0) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry != null) {
                        customInfo.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        // In the virtual environment the real channel is kept under GameRealChannel and the
        // channel reported to APM becomes vapp.
        if (DanJuanUtils.isRunningDanJuanVirtual()) {
            customInfo.put("GameEnv", "vapp");
            customInfo.put("GameRealChannel", channel);
            channel = "vapp";
        }
        if (SdkServiceConfig.getDefault().serviceComponentConfig.apmDisabled) {
            LogCoreUtils.log("code = 200004---msg = \u7ebf\u4e0a\u5173\u95edAPM");
        } else {
            ApmReporter.init(AppContext.getContext(), AppIdManager.apAppID(), AppIdManager.sdkAid(), 3010, "3.0.1.0", channel, customInfo);
        }
        finish();
    }

    @Override
    public String toString() {
        return "ApmInit";
    }
}
