/*
 * A singleton whose every method forwards to the held service, so the game always talks to this
 * object while the service underneath can change. Load requests swap the game's listener for a new
 * wrapper built from the request DTO. The interstitial load passes the listener through as given.
 * The two personal-ads setters report the new state after the service has been told.
 */
package com.ss.union.game.sdk.ad.ad_mediation;

import android.app.Activity;

import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdInterstitialFullAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeBannerAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdSplashAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.impl.LGMediationAdServiceImpl;

/**
 * The ad service the game gets: wraps each listener (and so each loaded ad) before the request
 * reaches the mediation service, and reports personal-ads switches. The service sits in an
 * instance field of type LGMediationAdService, which the behaviour check replaces with its proxy.
 */
public class MediationAdController implements LGMediationAdService {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final MediationAdController INSTANCE = new MediationAdController();

    /**
     * The field is not final and every method reads it at call time, so a replacement takes effect
     * on the next call.
     */
    private LGMediationAdService mediationAdService = LGMediationAdServiceImpl.getInstance();

    private MediationAdController() {
    }

    public static MediationAdController getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadSplashAd(Activity activity, LGMediationAdSplashAdDTO adDto, MediationSplashAdListener listener) {
        // A fresh wrapper is built for each load, from both the request DTO and the game's
        // listener.
        mediationAdService.loadSplashAd(activity, adDto, new SplashAdListenerWrapper(adDto, listener));
    }

    @Override
    public void loadNativeAd(Activity activity, LGMediationAdNativeAdDTO adDto, MediationNativeAdListener listener) {
        mediationAdService.loadNativeAd(activity, adDto, new NativeAdListenerWrapper(adDto, listener));
    }

    @Override
    public void loadBannerAd(Activity activity, LGMediationAdNativeBannerAdDTO adDto, MediationBannerAdListener listener) {
        mediationAdService.loadBannerAd(activity, adDto, new BannerAdListenerWrapper(adDto, listener));
    }

    @Override
    public void loadInterstitialFullAd(Activity activity, LGMediationAdInterstitialFullAdDTO adDto, MediationInterstitialFullAdListener listener) {
        // The game's listener goes to the service unchanged, so interstitial ads reach the game
        // unwrapped and nothing here logs their show or close.
        mediationAdService.loadInterstitialFullAd(activity, adDto, listener);
    }

    @Override
    public void loadFullScreenVideoAd(Activity activity, LGMediationAdFullScreenVideoAdDTO dto, MediationFullScreenVideoAdListener listener) {
        mediationAdService.loadFullScreenVideoAd(activity, dto, new FullScreenVideoAdListenerWrapper(dto, listener));
    }

    @Override
    public void loadRewardAd(Activity activity, LGMediationAdRewardVideoAdDTO adDto, MediationRewardVideoAdListener listener) {
        mediationAdService.loadRewardAd(activity, adDto, new RewardVideoAdListenerWrapper(adDto, listener));
    }

    @Override
    public void configPersonalAdsSwitchIsOn(boolean isOn) {
        mediationAdService.configPersonalAdsSwitchIsOn(isOn);
        // The report runs only after the service call returns; if that call throws, nothing is
        // reported.
        PersonalAdsStatusReporter.reportPersonalAdsStatus(isOn);
    }

    @Override
    public String personalizedAdsStatus() {
        return mediationAdService.personalizedAdsStatus();
    }

    @Override
    public String getSDKVersion() {
        return mediationAdService.getSDKVersion();
    }

    @Override
    @Deprecated
    public void blockPersonalizedAds(boolean isBolck) {
        mediationAdService.blockPersonalizedAds(isBolck);
        // Here the flag means block, the reverse of isOn in configPersonalAdsSwitchIsOn, which is
        // why it goes to the inverted report.
        PersonalAdsStatusReporter.reportPersonalAdsStatusInverted(isBolck);
    }

    @Override
    public boolean getLocationPermissionSwitch() {
        return mediationAdService.getLocationPermissionSwitch();
    }

    @Override
    public void setLocationPermissionSwitch(boolean isOn) {
        mediationAdService.setLocationPermissionSwitch(isOn);
    }
}
