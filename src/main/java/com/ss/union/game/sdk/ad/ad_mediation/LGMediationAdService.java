package com.ss.union.game.sdk.ad.ad_mediation;

import android.app.Activity;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdInterstitialFullAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeBannerAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdSplashAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdBannerAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdFullScreenVideoAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdInterstitialFullAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdNativeAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdSplashAd;

import java.util.List;

/**
 * 聚合广告控制器
 *
 */
public interface LGMediationAdService {

    /**
     * 加载开屏广告
     *
     * @param activity       current activity
     * @param adDto   see {@link LGMediationAdSplashAdDTO}
     * @param listener callback {@link MediationSplashAdListener}
     */
    void loadSplashAd(Activity activity, LGMediationAdSplashAdDTO adDto, MediationSplashAdListener listener);


    /**
     * 加载信息流广告
     *
     * @param activity         current activity
     * @param adDto     see {@link LGMediationAdNativeAdDTO}
     * @param listener   callback {@link MediationNativeAdListener}
     */
    void loadNativeAd(Activity activity, LGMediationAdNativeAdDTO adDto, MediationNativeAdListener listener);


    /**
     * 加载banner广告
     *
     * @param activity            current activity
     * @param adDto   see {@link LGMediationAdNativeBannerAdDTO}
     * @param listener     callback {@link MediationBannerAdListener}
     */
    void loadBannerAd(Activity activity, LGMediationAdNativeBannerAdDTO adDto, MediationBannerAdListener listener);


    /**
     * 加载插屏广告
     *
     * @param activity            current activity
     * @param adDto dto   {@link LGMediationAdInterstitialFullAdDTO}
     * @param listener     callback {@link MediationInterstitialFullAdListener}
     */
    void loadInterstitialFullAd(Activity activity, LGMediationAdInterstitialFullAdDTO adDto,
                                MediationInterstitialFullAdListener listener);

    /**
     * 加载全屏视频
     *
     * @param activity current activity
     * @param dto see {@link LGMediationAdFullScreenVideoAdDTO}
     * @param listener callback {@link MediationFullScreenVideoAdListener}
     */
    @Deprecated
    void loadFullScreenVideoAd(Activity activity, LGMediationAdFullScreenVideoAdDTO dto, MediationFullScreenVideoAdListener listener);

    /**
     * 加载激励视频广告
     *
     * @param activity          current activity
     * @param adDto   see {@link LGMediationAdRewardVideoAdDTO}
     * @param listener    callback {@link MediationRewardVideoAdListener}
     */
    void loadRewardAd(Activity activity, LGMediationAdRewardVideoAdDTO adDto,
                      @NonNull MediationRewardVideoAdListener listener);


    /**
     * 是否开启个性化广告推荐
     *
     * @param isOn 是否开启
     */
    void configPersonalAdsSwitchIsOn(boolean isOn);

    /**
     * 个性化广告推荐状态码
     */
    String personalizedAdsStatus();


    /**
     * 获取当前sdk版本号
     */
    String getSDKVersion();


    /**
     * Deprecated, with no doc; it is kept so existing callers still compile.
     */
    @Deprecated
    void blockPersonalizedAds(boolean isBolck);

    /**
     * 获取是否开启定位权限开关
     */
    public boolean getLocationPermissionSwitch();

    /**
     * 设置是否开启定位权限开关
     */
    public void setLocationPermissionSwitch(boolean isOn);

    // The listener for load splash ad.
    interface MediationSplashAdListener {
        @MainThread
        void onError(int code, String message);

        @MainThread
        void onSplashAdLoad(LGMediationAdSplashAd ad);

        /**
         * A timeout comes through its own method, so a listener that handles only onError never
         * sees it.
         */
        @MainThread
        void onTimeout();
    }

    // The listener for load banner ad.
    interface MediationBannerAdListener {
        @MainThread
        void onError(int code, String message);

        @MainThread
        void onBannerAdLoad(LGMediationAdBannerAd ad);
    }

    // The listener for load interstitial ad.
    interface MediationInterstitialFullAdListener {
        /**
         * In this listener only onError carries the main-thread annotation.
         */
        @MainThread
        void onError(int code, String message);

        void onInterstitialFullAdLoad(LGMediationAdInterstitialFullAd ad);

        void onInterstitialFullCached(LGMediationAdInterstitialFullAd ad);


    }

    // The listener for load full-screen video ad.
    @Deprecated
    interface MediationFullScreenVideoAdListener {
        @MainThread
        void onError(int code, String message);

        @MainThread
        void onFullVideoAdLoad(LGMediationAdFullScreenVideoAd ad);

        /**
         * When routed through FullScreenVideoAdListenerWrapper, this receives the same wrapper
         * object as the load callback.
         */
        @MainThread
        void onFullVideoCached(LGMediationAdFullScreenVideoAd ad);
    }

    // The listener for load reward video ad.
    interface MediationRewardVideoAdListener {
        @MainThread
        void onError(int code, String message);

        @MainThread
        void onRewardVideoAdLoad(LGMediationAdRewardVideoAd ad);

        @MainThread
        void onRewardVideoCached(LGMediationAdRewardVideoAd ad);
    }

    /**
     * This listener gets every native ad of one load in a single list, not one callback per ad.
     */
    interface MediationNativeAdListener {
        @MainThread
        void onError(int code, String message);

        @MainThread
        void onNativeAdLoad(List<LGMediationAdNativeAd> ads);
    }
}
