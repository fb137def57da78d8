/*
 * Starts mediation ad loads for six formats and keeps the personalised-ad and location settings,
 * as one lazily created shared instance. Each load method first asks AdSlotFactory for a slot
 * built from the caller's DTO; a null slot is passed to the error convert service and to the
 * listener at once, on the calling thread, with code -203. Otherwise it creates the SDK ad object
 * for the DTO's codeID and starts the load with a callback object for that format, which later
 * logs, may report detection data, and posts the listener call through MainThreadRunner. Native
 * loads use an inline callback defined here instead of a separate class.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.MediationAdInit;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdInterstitialFullAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeBannerAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdSplashAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdNativeAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;

import java.util.ArrayList;
import java.util.List;

import app.core.AdLog;
import app.core.AdLogger;
import app.core.AdSlotFactory;
import app.core.MainThreadRunner;
import core.PersonalAdsConfig;

import org.json.JSONArray;

/**
 * 聚合广告请求的封装
 */
public class LGMediationAdServiceImpl implements LGMediationAdService {

    private static final String TAG = "LGUnifyAdManagerImpl";
    public static final String UNION_REWARD_TYPE = "union_reward";
    public static final String UNION_FULL_TYPE = "union_full";

    /**
     * Declared volatile so the double-checked creation in getInstance publishes a fully
     * constructed object to threads that skip the lock.
     */
    private static volatile LGMediationAdServiceImpl instance;
    /**
     * Starts true and is changed and read through the two methods below.
     */
    private boolean locationPermissionSwitch = true;

    private LGMediationAdServiceImpl() {
    }

    /**
     * The first null check avoids taking the lock once the instance exists; the second, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static LGMediationAdServiceImpl getInstance() {
        if (instance == null) {
            synchronized (LGMediationAdServiceImpl.class) {
                if (instance == null) {
                    instance = new LGMediationAdServiceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean getLocationPermissionSwitch() {
        return locationPermissionSwitch;
    }

    @Override
    public void setLocationPermissionSwitch(boolean locationPermissionSwitch) {
        this.locationPermissionSwitch = locationPermissionSwitch;
    }

    /**
     * Blocking stores status "0" and unblocking "1", the reverse mapping of
     * configPersonalAdsSwitchIsOn, so blockPersonalizedAds(true) and
     * configPersonalAdsSwitchIsOn(false) leave the same status; after storing, the current config
     * is read back and applied.
     */
    @Override
    public void blockPersonalizedAds(boolean startBlock) {
        PersonalAdsConfig.setPersonalAdsStatus(startBlock ? "0" : "1");
        PersonalAdsConfig.applyPersonalAdsConfig(PersonalAdsConfig.getPersonalAdsConfig());
    }


    @Override
    public String getSDKVersion() {
        return GMMediationAdSdk.getSdkVersion();
    }

    @Override
    @Keep
    public void configPersonalAdsSwitchIsOn(boolean personalAdConfig) {
        PersonalAdsConfig.setPersonalAdsStatus(personalAdConfig ? "1" : "0");
        PersonalAdsConfig.applyPersonalAdsConfig(PersonalAdsConfig.getPersonalAdsConfig());
    }

    /**
     * Splash load: builds the slot, then starts a GMSplashAd whose SplashLoadCallback later maps
     * load, failure and timeout onto this listener.
     */
    @Override
    public void loadSplashAd(Activity activity, final LGMediationAdSplashAdDTO dto, final MediationSplashAdListener listener) {
        AdLog.log("loadSplashAd() Start");
        GMAdSlotSplash adSlot = AdSlotFactory.createSplashSlot(dto);
        // A null slot means the DTO could not become a request; no SDK object is created and the
        // listener is called directly rather than posted, so onError runs on the thread that
        // called loadSplashAd.
        if (adSlot == null) {
            AdLog.log("adSlot is null...");
            int code = -203;
            String message = "参数错误";
            ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", code, message));
            listener.onError(code, message);
        } else {
            final String codeId = dto.codeID;
            final GMSplashAd gmSplashAd = new GMSplashAd(activity, codeId);
            // Splash is the only load here that also passes a GMNetworkRequestInfo, which supplies
            // dto.defaultAdRitId as the network slot id and MediationAdInit.appId as the app id.
            gmSplashAd.loadAd(adSlot, new GMNetworkRequestInfo() {
                @Override
                public String getAdNetworkSlotId() {
                    return dto.defaultAdRitId;
                }

                @Override
                public String getAppId() {
                    return MediationAdInit.appId;
                }
            }, new SplashLoadCallback(this, gmSplashAd, codeId, listener, dto));

        }
    }

    /**
     * Native load: same null-slot rule as the other formats, but the load result is handled by the
     * anonymous callback below, which logs, reports and posts in the same pattern as the
     * per-format callback classes.
     */
    @Override
    public void loadNativeAd(Activity activity, final LGMediationAdNativeAdDTO dto, final MediationNativeAdListener listener) {
        AdLog.log("loadNativeAd() Start");
        GMAdSlotNative adSlot = AdSlotFactory.createNativeSlot(dto);
        if (adSlot == null) {
            AdLog.log("adSlot is null...");
            ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", -203, "参数错误"));
            listener.onError(-203, "参数错误");
            return;
        }
        final String codeId = dto.codeID;
        // Final so the inline callback can read load info and the cache list from this same object
        // after the load completes.
        final GMUnifiedNativeAd unifiedNativeAD = new GMUnifiedNativeAd(activity, codeId);
        unifiedNativeAD.loadAd(adSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull List<GMNativeAd> adList) {
                AdLog.log("loadNativeAd() AdLoaded");
                // Detection reporting mirrors the other formats with type "native": load info
                // entries flagged false, then cached ads flagged true with pre-eCPM, and any
                // Exception dropped so the post below still happens.
                if (AdLogger.isDetectionEnabled()) {
                    try {
                        JSONArray jsonArray = new JSONArray();
                        List<AdLoadInfo> adLoadInfoList = unifiedNativeAD.getAdLoadInfoList();
                        for (int i = 0; i < adLoadInfoList.size(); i++) {
                            AdLoadInfo info = adLoadInfoList.get(i);
                            jsonArray.put(AdLogger.buildAdStatus(info.getAdnName(), info.getMediationRit(), false, info.getErrCode(), info.getErrMsg()));
                        }
                        List<GMAdEcpmInfo> adEcpmInfoList = unifiedNativeAD.getCacheList();
                        for (int i = 0; i < adEcpmInfoList.size(); i++) {
                            GMAdEcpmInfo info = adEcpmInfoList.get(i);
                            jsonArray.put(AdLogger.buildAdStatusDetail(info.getAdNetworkPlatformName(), info.getAdNetworkRitId(), true, 0, null, info.getPreEcpm()));
                        }
                        AdLogger.reportDetection("ohayoo_ad_load", codeId, "native", true,
                                jsonArray, 0, null);
                    } catch (Exception e) {

                    }

                }
                // Each GMNativeAd is wrapped in a MediationNativeAd inside the posted runnable,
                // keeping adList's order; three SDK ads give three wrappers in the same order, and
                // an empty adList gives the listener an empty list.
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        List<LGMediationAdNativeAd> mediationAds = new ArrayList<>();
                        for (GMNativeAd mediationManagerAd : adList) {
                            mediationAds.add(new MediationNativeAd(mediationManagerAd, dto));
                        }
                        listener.onNativeAdLoad(mediationAds);
                    }
                });
            }

            @Override
            public void onAdLoadedFail(@NonNull AdError adError) {
                // code and msg are assigned once, so the posted anonymous runnable can capture
                // them; a null or empty SDK message becomes "".
                int code = adError.code;
                String msg = TextUtils.isEmpty(adError.message) ? "" : adError.message;
                AdLog.log("loadNativeAd() fail " + adError.toString());
                ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", code, msg));
                if (AdLogger.isDetectionEnabled()) {
                    try {
                        List<AdLoadInfo> adLoadInfoList = unifiedNativeAD.getAdLoadInfoList();
                        JSONArray jsonArray = new JSONArray();
                        if (adLoadInfoList.size() > 0) {
                            for (int i = 0; i < adLoadInfoList.size(); i++) {
                                AdLoadInfo info = adLoadInfoList.get(i);
                                jsonArray.put(AdLogger.buildAdStatus(info.getAdnName(), info.getMediationRit(), false, info.getErrCode(), info.getErrMsg()));
                            }
                        }
                        AdLogger.reportDetection("ohayoo_ad_load", codeId, "native", false, jsonArray, code, msg);
                    } catch (Exception e) {

                    }
                }
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(code, msg);
                    }
                });
            }
        });
    }

    /**
     * Banner load: after the slot check, the GMBannerAd and the DTO are given to
     * BannerLoadCallback, which wraps them in BannerAdImpl when the load succeeds.
     */
    @Override
    public void loadBannerAd(Activity activity, final LGMediationAdNativeBannerAdDTO dto,
                             final MediationBannerAdListener listener) {
        AdLog.log("loadBannerAd() Start");
        GMAdSlotBanner adSlot = AdSlotFactory.createBannerSlot(dto);
        if (adSlot == null) {
            AdLog.log("adSlot is null...");
            int code = -203;
            String message = "参数错误";
            ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", code, message));
            listener.onError(code, message);
        } else {
            final String codeId = dto.codeID;
            final GMBannerAd gmBannerAd = new GMBannerAd(activity, codeId);
            gmBannerAd.loadAd(adSlot, new BannerLoadCallback(this, gmBannerAd, codeId, listener, dto));

        }
    }

    @Override
    public void loadRewardAd(Activity activity, final LGMediationAdRewardVideoAdDTO dto,
                             @NonNull final MediationRewardVideoAdListener listener) {
        AdLog.log("loadRewardAd() Start");
        GMAdSlotRewardVideo rewardVideoAD = AdSlotFactory.createRewardVideoSlot(dto);
        if (rewardVideoAD == null) {
            AdLog.log("adSlot is null...");
            int code = -203;
            String message = "参数错误";
            ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", code, message));
            listener.onError(code, message);
        } else {
            final String codeId = dto.codeID;
            final GMRewardAd gmRewardAd = new GMRewardAd(activity, codeId);
            // The wrapper is built before the load starts and stored in RewardVideoLoadCallback,
            // so the listener gets this one instance for both the loaded and cached events, unlike
            // formats that wrap per event.
            final LGMediationAdRewardVideoAd rewardAd = new RewardVideoAdImpl(gmRewardAd, dto);
            gmRewardAd.loadAd(rewardVideoAD, new RewardVideoLoadCallback(this, gmRewardAd, codeId, listener, rewardAd));

        }
    }

    /**
     * Full-screen video load: after the slot check, FullVideoLoadCallback receives the ad and DTO
     * and builds a new FullScreenVideoAdImpl for each of the load and cached events.
     */
    @Override
    public void loadFullScreenVideoAd(Activity activity, final LGMediationAdFullScreenVideoAdDTO dto, final MediationFullScreenVideoAdListener listener) {
        AdLog.log("loadFullScreenVideoAd() Start");
        GMAdSlotFullVideo adSlot = AdSlotFactory.createFullVideoSlot(dto);
        if (adSlot == null) {
            AdLog.log("adSlot is null...");
            int code = -203;
            String message = "参数错误";
            ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", code, message));
            listener.onError(code, message);
        } else {
            final String codeId = dto.codeID;
            final GMFullVideoAd gmFullVideoAd = new GMFullVideoAd(activity, codeId);
            gmFullVideoAd.loadAd(adSlot, new FullVideoLoadCallback(this, gmFullVideoAd, codeId, listener, dto));

        }

    }

    /**
     * Interstitial-full load: same slot check, then InterstitialFullLoadCallback wraps the ad in
     * MediationInterstitialFullAd when it loads or is cached.
     */
    @Override
    public void loadInterstitialFullAd(Activity activity, final LGMediationAdInterstitialFullAdDTO dto, final MediationInterstitialFullAdListener listener) {
        AdLog.log("loadInterstitialFullAd() Start");
        GMAdSlotInterstitialFull adSlot = AdSlotFactory.createInterstitialSlot(dto);
        if (adSlot == null) {
            AdLog.log("adSlot is null...");
            int code = -203;
            String message = "参数错误";
            ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", code, message));
            listener.onError(code, message);
        } else {
            final String codeId = dto.codeID;
            final GMInterstitialFullAd ad = new GMInterstitialFullAd(activity, codeId);
            ad.loadAd(adSlot, new InterstitialFullLoadCallback(this, ad, codeId, listener, dto));

        }

    }

    /**
     * Returns the status string held by PersonalAdsConfig, which both switch methods above write.
     */
    @Override
    public String personalizedAdsStatus() {
        return PersonalAdsConfig.getPersonalAdsStatus();
    }
}
