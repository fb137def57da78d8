/*
 * Runs the SDK's one-time core setup. It stores the context, loads config, and configures logging
 * and the execution timer's log sink. It then sets up app ids, the config checker, activity
 * lifecycle tracking, the behaviour check, the floating ball, paths and DanJuanUtils. Last, it
 * copies the common parameter map into both the network layer and the event headers, then reports
 * an event. The whole method is synchronized and guarded by a flag that is set only after the last
 * step. A call after success returns at once, while a call that throws part-way leaves the flag
 * false, so a later call reruns every step.
 */
package com.ss.union.game.sdk.core.base.init;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.BehaviourCheck;

import android.content.Context;

import com.ss.union.game.sdk.common.net.NetFacade;
import com.ss.union.game.sdk.common.util.ActivityLifecycleHelper;
import com.ss.union.game.sdk.common.util.PathUtils;
import com.ss.union.game.sdk.common.util.executeTime.impl.ExecuteTimer;
import com.ss.union.game.sdk.common.util.logger.Logger;
import com.ss.union.game.sdk.core.base.checker.ConfigChecker;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.event.EventJSONHeaders;
import com.ss.union.game.sdk.core.base.event.PageStater;
import com.ss.union.game.sdk.core.base.utils.DanJuanUtils;
import com.ss.union.game.sdk.core.base.utils.LGSDKParam;
import com.ss.union.game.sdk.core.vapp.buoy.FloatBallView;

import java.util.Map;

import app.core.AppContext;
import app.core.TimingLogSink;

public class GameSdkCoreInit {
    private static volatile boolean initialized;

    /**
     * Initialises NetFacade with the demo aid, then adds each non-null entry of the common
     * parameter map as a request parameter; a null or empty map adds nothing.
     */
    private static void applyCommonParams(Context context) {
        NetFacade.init(context, AppIdManager.sdkDemoAid());
        Map<String, String> map = LGSDKParam.commonParam();
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry != null) {
                    NetFacade.addParam(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * Same map as applyCommonParams, but written into the shared EventJSONHeaders instance after
     * PageStater is initialised with a null second argument.
     */
    private static void initEventHeaders(Context context) {
        PageStater.init(context, null);
        Map<String, String> map = LGSDKParam.commonParam();
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry != null) {
                    EventJSONHeaders.getInstance().update(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        AppContext.setContext(context);
        ConfigManager.init();
        // Both logger settings read AppConfig, so they must come after ConfigManager.init(); a
        // prefix "X" becomes the tag prefix "X-3010".
        Logger.isDebug = ConfigManager.AppConfig.isDebug();
        Logger.tagPrefix = ConfigManager.AppConfig.loggerPrefix() + "-3010";
        // Routes every timing line from ExecuteTimer to Logger.e under the init-module tag.
        ExecuteTimer.getInstance().setLogSink(new TimingLogSink() {
            @Override
            public void log(String str) {
                Logger.e("LG_Init（初始化模块）", str);
            }
        });
        AppIdManager.init();
        new ConfigChecker().start(false);
        ActivityLifecycleHelper.init(context);
        BehaviourCheck.init();
        FloatBallView.showWhenReady();
        PathUtils.initPaths(".LGSDK/", ".sys/");
        DanJuanUtils.init(context);
        // Parameters are applied before DanJuanUtils.reportEvent(), and DanJuanUtils.init(context)
        // has already run by then.
        applyCommonParams(context);
        initEventHeaders(context);
        DanJuanUtils.reportEvent();
        initialized = true;
    }
}
