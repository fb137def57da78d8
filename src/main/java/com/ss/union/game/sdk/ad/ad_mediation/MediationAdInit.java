/*
 * Holds the mediation SDK's static setup state. initTTAdSdk records the app ID, restores the
 * cached OAID and subscribes to its updates, builds the ad config from GMConfigParams, and calls
 * GMMediationAdSdk.initialize, setting the flag that isInitFinished reads. The OAID lives in a
 * static field mirrored to SpStore, and the privacy config reads it on each call.
 */
package com.ss.union.game.sdk.ad.ad_mediation;

import android.util.Log;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.ss.android.download.api.config.IDownloadCustomChecker;
import com.ss.android.downloadlib.TTDownloader;
import com.ss.union.game.sdk.core.applog.AppLogManager;

import app.core.AdLog;
import app.core.AppContext;
import core.GMConfigParams;
import app.core.OaIdListener;
import app.core.SpStore;
import app.core.StringUtils;

public class MediationAdInit {
    public static String                  appId       = null;
    /**
     * Set only after initialize returns without throwing; a failed attempt leaves it unchanged.
     */
    private static boolean              initialized = false;
    private static String                 oaid        = "";
    private static final String oaidKey = "KEY_SP_OAID";

    /**
     * Order matters: the current OAID in GMConfigParams is saved as the data OAID before oaId
     * overwrites it, and oaId also becomes the did.
     */
    public static void syncDid(String oaId) {
        AdLog.log("syncDidToAd to M-SDK");
        GMConfigParams.setDid(oaId);
        GMConfigParams.setDataOaid(GMConfigParams.getOaid());
        GMConfigParams.setOaid(oaId);
    }

    /**
     * 初始化聚合代码
     */
    public static void initTTAdSdk(String appId, String appName, String mediaId, boolean debug) {
        MediationAdInit.appId = appId;
        GMConfigParams.init();

        // The OAID restore has its own try block that catches Throwable, so a failure there,
        // Errors included, is only logged and SDK setup continues.
        try {
            initOaid();
        } catch (Throwable e) {
            AdLog.log("initTTAdSDK  initOaId," + e.getMessage());
            e.printStackTrace();
        }

        try {
            TTDownloader.inst(AppContext.getContext()).getDownloadConfigure().setDownloadCustomChecker(new IDownloadCustomChecker() {

                @Override
                public boolean isOpenUpgradeChecker() {
                    return true;
                }

            });

            GMPangleOption.Builder pangleBuilder = new GMPangleOption.Builder()
                    .setIsPaid(GMConfigParams.isPaid())
                    .setAllowShowNotify(GMConfigParams.isAllowShowNotify())
                    .setAllowShowPageWhenScreenLock(GMConfigParams.isAllowShowPageWhenScreenLock())
                    .setIsUseTextureView(GMConfigParams.isUseTextureView());

            // An empty OAID or empty keywords are not set on the builder.
            if (!StringUtils.isEmpty(GMConfigParams.getOaid())) {
                pangleBuilder.setData(GMConfigParams.getOaid());
            }

            if (!StringUtils.isEmpty(GMConfigParams.getKeywords())) {
                pangleBuilder.setKeywords(GMConfigParams.getKeywords());
            }

            // A null or zero-length network type array leaves the builder's setting untouched.
            if (GMConfigParams.getDirectDownloadNetworkTypes() != null && GMConfigParams.getDirectDownloadNetworkTypes().length > 0) {
                pangleBuilder.setDirectDownloadNetworkType(GMConfigParams.getDirectDownloadNetworkTypes());
            }

            GMPrivacyConfig privacyConfig = new GMPrivacyConfig() {

                @Override
                public boolean isLimitPersonalAds() {
                    // Returns true only when the stored value is exactly "0"; null or any other
                    // value means personal ads are not limited.
                    return "0".equals(GMConfigParams.getLimitPersonalAds());
                }

                @Override
                public String getDevOaid() {
                    return MediationAdInit.getOaid();
                }
            };

            GMAdConfig config = new GMAdConfig.Builder().setAppId(appId)
                    .setAppName(appName).setPublisherDid(mediaId).setDebug(debug)
                    .setOpenAdnTest(debug)
                    .setPangleOption(pangleBuilder.build())
                    .setPrivacyConfig(privacyConfig)
                    .build();

            GMMediationAdSdk.initialize(AppContext.getContext(), config);
            AdLog.log("initUnionAdSdkDone() -- done");

        } catch (Exception e) {
            // Returning here skips the flag update, so isInitFinished keeps its earlier value;
            // Throwables that are not Exceptions propagate to the caller.
            AdLog.log("initUnifyADSDKDone() exception:" + Log.getStackTraceString(e));

            return;
        }

        initialized = true;
    }

    public static boolean isInitFinished() {
        return initialized;
    }

    public static String getOaid() {
        return oaid;
    }

    public static String setOaid(String oaId) {
        oaid = oaId;
        return oaid;
    }

    private static void initOaid() {
        oaid = SpStore.getInstance().getString(oaidKey);

        // A listener is added on each initTTAdSdk call; every update replaces the field and writes
        // the value back to SpStore, so the next start restores it.
        AppLogManager.getInstance().addOaIdListener(new OaIdListener() {
            @Override
            public void onOaidUpdated(String oaId) {
                setOaid(oaId);
                SpStore.getInstance().putString(oaidKey, getOaid());
            }
        });
    }
}
