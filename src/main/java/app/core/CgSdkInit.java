/*
 * An init step that starts the CG SDK with the app id, channel, and the device, install and uuid
 * values read from AppLogManager. It is skipped when the game stage is 1 or the remote service
 * config disables it. Every branch calls finish(), so the step completes whether or not the SDK
 * started.
 */
package app.core;

import com.ss.union.game.sdk.common.service_config.SdkServiceConfig;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;
import com.ss.union.game.sdk.core.cgsdk.CGSDKManager;

/**
 * description: cg sdk初始化
 */
public class CgSdkInit extends InitStep {

    @Override
    public void execute() {
        // Stage 1 skips the SDK silently, unlike the disabled case, which logs.
        if (ConfigManager.AppConfig.currentGameStage() == 1) {
            finish();
        } else {
            if (SdkServiceConfig.getDefault().serviceComponentConfig.cgSdkDisabled) {
                LogCoreUtils.log("code = 200002---msg = 线上关闭CGSDK");
            } else {
                CGSDKManager.init(AppIdManager.apAppID(), ConfigManager.AppConfig.appChannel(),
                        com.ss.union.game.sdk.core.applog.AppLogManager.getInstance().getDid(),
                        com.ss.union.game.sdk.core.applog.AppLogManager.getInstance().getIid(),
                        com.ss.union.game.sdk.core.applog.AppLogManager.getInstance().getUuid());
            }
            finish();
        }
    }

    @Override
    public String toString() {
        return "CGSdkInit";
    }
}
