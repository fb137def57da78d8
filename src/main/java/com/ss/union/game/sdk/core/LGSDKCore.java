/*
 * Static entry points that games use to reach the SDK; the class keeps no state of its own. Most
 * methods forward to a singleton or manager, such as InitCallbackRegistry for startup, ApmReporter
 * for error reports and tags, AppLogManager for listener registration, AntiAddictionManager and
 * PrivacyManager. init hands the context and callback to InitCallbackRegistry, which
 * isSdkInitSuccess later queries. Some calls are gated by configuration: exception reports by
 * SdkServiceConfig's apmDisabled flag, test crashes by LocalConfigManager.canTriggerCrash, and the
 * device-verified notice by ConfigManager's anti-addiction switch.
 */
package com.ss.union.game.sdk.core;

import android.content.Context;
import android.os.Handler;

import com.ss.union.game.sdk.common.service_config.SdkServiceConfig;
import com.ss.union.game.sdk.core.age_tips.LGAgeTipsImpl;
import com.ss.union.game.sdk.core.announcement.in.LGAnnouncementService;
import com.ss.union.game.sdk.core.announcement.service.AnnouncementServiceImpl;
import com.ss.union.game.sdk.core.antiAddiction.callback.LGAntiAddictionResultCallback;
import com.ss.union.game.sdk.core.applog.AppLogAbConfigGetListener;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.config.LocalConfigManager;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;
import com.ss.union.game.sdk.core.base.debug.DebugServiceImpl;
import com.ss.union.game.sdk.core.base.init.provider.InitCallbackRegistry;
import com.ss.union.game.sdk.core.base.punish.impl.GPServiceImpl;
import com.ss.union.game.sdk.core.base.punish.in.IGPService;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;
import com.ss.union.game.sdk.core.debug.IDebugService;
import com.ss.union.game.sdk.core.deviceInfo.impl.DeviceInfoServiceImpl;
import com.ss.union.game.sdk.core.deviceInfo.in.IDeviceInfoService;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.core.personalProtection.LGPersonalProtectionServiceImpl;
import com.ss.union.game.sdk.core.privacy.PrivacyManager;
import com.ss.union.game.sdk.core.realName.LGRealNameManager;
import com.ss.union.game.sdk.core.realName.RealNameManagerImpl;
import com.ss.union.game.sdk.core.valueAdded.IValueAddedService;
import com.ss.union.game.sdk.core.valueAdded.SensitiveWordVerifier;

import app.core.AntiAddictionManager;
import app.core.ApmReporter;
import app.core.OaIdListener;

public class LGSDKCore {

    /**
     * 上报异常
     *
     * @param description 描述
     * @param level       等级
     */
    public static void reportException(String description, String level) {
        // When APM is switched off in the service configuration, the report is dropped and only a
        // log line with code 200004 is written. Otherwise description and level go unchanged to
        // ApmReporter.
        if (SdkServiceConfig.getDefault().serviceComponentConfig.apmDisabled) {
            LogCoreUtils.log("code = 200004---msg = 线上关闭APM");
            return;
        }
        ApmReporter.reportError(description, level);
    }

    public static void triggerCrash() {
        // Acts only when the local config allows it. The NullPointerException is thrown later on
        // the Handler's looper, not inside this call, so the caller returns normally before the
        // crash.
        if (LocalConfigManager.canTriggerCrash) {
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the main thread.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    throw new NullPointerException("test crash");
                }
            });
        }
    }

    /**
     * 添加Tag
     *
     * @param name  tag名字
     * @param value tag值
     */
    public static void addApmTags(String name, String value) {
        ApmReporter.addTag(name, value);
    }

    /**
     * 初始化SDK
     */
    public static void init(Context context, LGSdkInitCallback callback) {
        // The result arrives through the callback, not as a return value; isSdkInitSuccess can be
        // polled afterwards.
        InitCallbackRegistry.init(context, callback);
    }

    /**
     * 外部查询sdk是否初始化成功
     *
     * @return boolean
     */
    public static boolean isSdkInitSuccess() {
        return InitCallbackRegistry.isInitSuccess();
    }

    /**
     * 获取GP审核相关的服务
     *
     * @return IGPService
     */
    public static IGPService getGPService() {
        return GPServiceImpl.getGPService();
    }

    /**
     * 获取Debug功能相关的Service
     *
     * @return IDebugService
     */
    public static IDebugService getDebugService() {
        return DebugServiceImpl.getInstance();
    }

    /**
     * 获取年龄适配提示文字的Service
     */
    public static LGAgeTipsImpl getAgeAppropriateTips() {
        // Returns the tips service object; fetchAgeLimitTips below returns the tip text itself.
        return LGAgeTipsImpl.getInstance();
    }

    /**
     * 获取年龄适配提示文字
     */
    public static String fetchAgeLimitTips() {
        // Reads the text as currently held in GameOptionConfig, so it reflects whatever
        // configuration has been loaded at the time of the call.
        return GameOptionConfig.GameOptionStore.AgeTipsConfig.getContent();
    }

    /**
     * 公告相关服务
     */
    public static LGAnnouncementService getAnnouncementService() {
        return AnnouncementServiceImpl.getInstance();
    }

    /**
     * 获取服务端Ab配置出来后的回调
     *
     * @param listener AppLogAbConfigGetListener
     */
    public static void registerAbConfigGetListener(AppLogAbConfigGetListener listener) {
        // Each call registers the given listener with the AppLogManager singleton; the AB config
        // result is delivered through it later.
        AppLogManager.getInstance().addAbConfigGetListener(listener);
    }

    /**
     * 注册监听，获取OaId
     *
     * @param oaIdListener OaIdListener
     */
    public static void registerOaIdListener(OaIdListener oaIdListener) {
        AppLogManager.getInstance().addOaIdListener(oaIdListener);
    }

    /**
     * 防沉迷功能，监听服务器回调结果
     *
     * @param lgAntiAddictionResultCallback LGAntiAddictionResultCallback
     */
    public static void setLGAntiAddictionResultCallback(LGAntiAddictionResultCallback lgAntiAddictionResultCallback) {
        AntiAddictionManager.getInstance().setResultCallback(lgAntiAddictionResultCallback);
    }

    public static void dealDeviceRealNameVerified() {
        // The notice reaches AntiAddictionManager only when device-level anti-addiction is active
        // in the app config; otherwise the call does nothing.
        if (ConfigManager.AppConfig.isActiveDeviceAntiaddiction()) {
            AntiAddictionManager.getInstance().onDeviceVerified();
        }
    }

    /**
     * 获取实人实现相关的接口
     */
    public static LGRealNameManager getRealNameManager() {
        return RealNameManagerImpl.getInstance();
    }

    /**
     * 获取个人信息保护相关的服务
     */
    public static LGPersonalProtectionServiceImpl getPersonalProtectionService() {
        return LGPersonalProtectionServiceImpl.getInstance();
    }

    /**
     * 打开sdk内部的隐私协议
     */
    public static void openPrivacyProtocol() {
        // Each of the three protocol openers passes null as PrivacyManager's only argument, so
        // none of them supplies its own value for it.
        PrivacyManager.openPrivacyProtocol(null);
    }

    public static void openUserProtocol() {
        PrivacyManager.openUserProtocol(null);
    }

    public static void openIdentifyProtocol() {
        PrivacyManager.openIdentifyProtocol(null);
    }

    public static IValueAddedService getAddedService() {
        // The value-added service is the SensitiveWordVerifier singleton, exposed through the
        // IValueAddedService interface.
        return SensitiveWordVerifier.getInstance();
    }

    /**
     * 设备信息获取
     */
    public static IDeviceInfoService getDeviceInfoService() {
        return DeviceInfoServiceImpl.getInstance();
    }
}
