/*
 * Holds the string keys the hooks use: the log tag, class names, and the method names the proxies
 * compare against Method.getName(). Matching is by exact name, so changing a value means that
 * method is no longer intercepted. The call then goes to the original without any check. Interface
 * fields are implicitly public static final compile-time constants, which lets them serve as
 * switch case labels. Classes that implement this interface can use them, and the nested
 * interfaces, without qualification.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ad;

interface BehaviourCheckKeys {
    /**
     * Tag passed to Logger for every hook message.
     */
    String TAG                                    = "LGBehaviourCheck";

    String AD_MANAGER_CLASS                       = "com.ss.union.game.sdk.ad.LGAdManager";
    /**
     * Looked up with getMethod on LGAdManager and invoked statically.
     */
    String GET_MEDIATION_AD_SERVICE_METHOD        = "getMediationAdService";
    String MEDIATION_AD_SERVICE_CLASS             = "com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService";
    /**
     * These four names choose which per-type hook the service proxy runs before forwarding.
     */
    String LOAD_FULL_SCREEN_VIDEO_AD_METHOD       = "loadFullScreenVideoAd";
    String LOAD_REWARD_AD_METHOD                  = "loadRewardAd";
    String LOAD_BANNER_AD_METHOD                  = "loadBannerAd";
    String LOAD_SPLASH_AD_METHOD                  = "loadSplashAd";

    String DTO_CLASS                              = "com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdBaseConfigAdDTO";
    /**
     * Name of the declared field read from the DTO. It must match the field exactly or the lookup
     * fails and the code id becomes empty.
     */
    String CODE_ID_FIELD                          = "codeID";

    /**
     * Names for full-screen ads. They are grouped per ad type because onError and
     * setInteractionCallback repeat across types with the same value.
     */
    interface FullScreenAdKeys {
        String FULL_SCREEN_VIDEO_AD_CLASS         = "com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdFullScreenVideoAd";
        /**
         * Show method whose interception triggers the repeated-show check.
         */
        String SHOW_FULL_SCREEN_VIDEO_AD_METHOD   = "showFullScreenVideoAd";
        String SET_INTERACTION_CALLBACK_METHOD    = "setInteractionCallback";

        String INTERACTION_CALLBACK_CLASS         = "com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdFullScreenVideoAd$InteractionCallback";
        String ON_FULL_VIDEO_AD_SHOW              = "onFullVideoAdShow";
        String ON_FULL_VIDEO_AD_CLICK             = "onFullVideoAdClick";
        String ON_FULL_VIDEO_AD_CLOSED            = "onFullVideoAdClosed";
        String ON_VIDEO_COMPLETE                  = "onVideoComplete";
        String ON_VIDEO_ERROR                     = "onVideoError";
        String ON_SKIPPED_VIDEO                   = "onSkippedVideo";
        /**
         * Interaction callback whose interception reports a show failure.
         */
        String ON_FULL_VIDEO_AD_SHOW_FAIL         = "onFullVideoAdShowFail";

        String LISTENER_CLASS                     = "com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService$MediationFullScreenVideoAdListener";
        String ON_ERROR                           = "onError";
        String ON_FULL_VIDEO_AD_LOAD              = "onFullVideoAdLoad";
        /**
         * Load listener names. onError and onFullVideoAdLoad are the two handled by the
         * full-screen listener proxy.
         */
        String ON_FULL_VIDEO_CACHED               = "onFullVideoCached";
    }

    /**
     * Reward video names, in the same layout as the full-screen group.
     */
    interface RewardAdKeys {
        String REWARD_VIDEO_AD_CLASS              = "com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd";
        String SHOW_REWARD_AD_METHOD              = "showRewardAd";
        String SET_INTERACTION_CALLBACK_METHOD    = "setInteractionCallback";

        String INTERACTION_CALLBACK_CLASS         = "com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd$InteractionCallback";
        String ON_REWARDED_AD_SHOW                = "onRewardedAdShow";
        String ON_REWARD_CLICK                    = "onRewardClick";
        String ON_REWARDED_AD_CLOSED              = "onRewardedAdClosed";
        String ON_VIDEO_COMPLETE                  = "onVideoComplete";
        String ON_VIDEO_ERROR                     = "onVideoError";
        String ON_SKIPPED_VIDEO                   = "onSkippedVideo";
        String ON_REWARD_VERIFY                   = "onRewardVerify";
        String ON_REWARDED_AD_SHOW_FAIL           = "onRewardedAdShowFail";

        String LISTENER_CLASS                     = "com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService$MediationRewardVideoAdListener";
        String ON_ERROR                           = "onError";
        String ON_REWARD_VIDEO_AD_LOAD            = "onRewardVideoAdLoad";
        String ON_REWARD_VIDEO_CACHED             = "onRewardVideoCached";
    }

    /**
     * Banner names. show and remove on the ad object, and onAdShowFail on its callback, are the
     * ones intercepted.
     */
    interface BannerAdKeys {
        String BANNER_AD_CLASS                    = "com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdBannerAd";
        String SHOW_METHOD                        = "show";
        String REMOVE_METHOD                      = "remove";
        String SET_INTERACTION_CALLBACK_METHOD    = "setInteractionCallback";

        String INTERACTION_CALLBACK_CLASS         = "com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdBannerAd$InteractionCallback";
        String ON_AD_OPENED                       = "onAdOpened";
        String ON_AD_LEFT_APPLICATION             = "onAdLeftApplication";
        String ON_AD_CLOSED                       = "onAdClosed";
        String ON_AD_CLICKED                      = "onAdClicked";
        String ON_AD_SHOW                         = "onAdShow";
        String ON_AD_SHOW_FAIL                    = "onAdShowFail";

        String LISTENER_CLASS                     = "com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService$MediationBannerAdListener";
        String ON_ERROR                           = "onError";
        String ON_BANNER_AD_LOAD                  = "onBannerAdLoad";
    }

    /**
     * Splash names. Here the show method is showAd, and destroy appears alongside it.
     */
    interface SplashAdKeys {
        String SPLASH_AD_CLASS                    = "com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdSplashAd";
        String SHOW_METHOD                        = "showAd";
        String DESTROY_METHOD                     = "destroy";
        String SET_INTERACTION_CALLBACK_METHOD    = "setInteractionCallback";

        String INTERACTION_CALLBACK_CLASS         = "com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdSplashAd$InteractionCallback";
        String ON_AD_SHOW                         = "onAdShow";
        String ON_AD_CLICKED                      = "onAdClicked";
        String ON_AD_SKIP                         = "onAdSkip";
        String ON_AD_DISMISS                      = "onAdDismiss";
        String ON_AD_SHOW_FAIL                    = "onAdShowFail";

        /**
         * The splash listener adds onTimeout beside onError and the load callback.
         */
        String LISTENER_CLASS                     =  "com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService$MediationSplashAdListener";
        String ON_ERROR                           = "onError";
        String ON_TIMEOUT                         = "onTimeout";
        String ON_SPLASH_AD_LOAD                  = "onSplashAdLoad";
    }
}
