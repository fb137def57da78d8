/*
 * Starts ad support: it turns off offline adapters, initializes the mediation SDK through
 * MediationAdInit unless the service config disables it, then starts a ConfigLoader. The two
 * static queries delegate to MediationAdInit.
 */
package com.ss.union.game.sdk.ad;

import com.ss.union.game.sdk.ad.ad_mediation.MediationAdInit;
import com.ss.union.game.sdk.common.service_config.SdkServiceConfig;

import app.core.AdLog;
import app.core.AdapterConfigManager;
import core.ConfigLoader;

public class LGAdInit {
    /**
     * 广告初始化
     *
     * @param app_id   聚合广告appId
     * @param app_name 应用名称
     * @param media_id 发行的did
     * @param debug    调试开关
     */
    public static void init(String app_id, String app_name, String media_id, boolean debug) {
        AdapterConfigManager.disableOfflineAdapters();

        // When the flag is set, MediationAdInit is not initialized here and only a log line with
        // code 200007 is written, so isAdSDkInitFinish keeps its earlier value, which is false in
        // a fresh process.
        if (!SdkServiceConfig.getDefault().adComponentConfig.groMoreDisabled) {
            //聚合SDK初始化
            MediationAdInit.initTTAdSdk(app_id, app_name, media_id, debug);
        } else {
            AdLog.log("code  = 200007" + "---msg = 线上关闭GroMore");
        }
        // Runs on both branches after initTTAdSdk returns, including when initialization failed
        // inside it.
        ConfigLoader configLoader = new ConfigLoader();
        configLoader.start(false);
    }

    /**
     * 查询聚合广告初始化是否完成
     */
    public static boolean isAdSDkInitFinish() {
        return MediationAdInit.isInitFinished();
    }

    /**
     * 同步did给广告sdk
     */
    public static void syncDidToAd(String oaId) {
        MediationAdInit.syncDid(oaId);
    }
}
