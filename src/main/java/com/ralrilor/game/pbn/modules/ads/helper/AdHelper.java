/*
 * Shared entry point that forwards ad requests to AdManager and passes its callbacks on to one
 * caller listener per ad kind. Each show or set method stores the caller's listener in a field and
 * gives AdManager a fixed adapter object. When an event arrives, the adapter calls whatever
 * listener the field then holds, so a later call replaces the earlier listener and the clear
 * methods make the adapter drop events. The interstitial adapter also saves the close time through
 * KVDaoHelper and logs views and clicks keyed by the position last passed to showAd.
 */
package com.ralrilor.game.pbn.modules.ads.helper;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ralrilor.game.pbn.db.KVDaoHelper;
import com.ralrilor.game.pbn.modules.ads.AdManager;
import com.ralrilor.game.pbn.modules.ads.utils.ADEventUtils;

import app.core.AdCallback;
import app.core.AdDisplayListener;
import app.core.AnalyticsTracker;
import app.core.RewardedAdListener;
import app.core.SyncedClock;
import timber.log.Timber;

public class AdHelper {

    /**
     * Empty until showAd sets it, and only showAd changes it, so onAdShown skips the view
     * analytics before the first showAd. volatile makes a position set on one thread visible to a
     * callback running on another.
     */
    private volatile String adPosition = "";
    private AdDisplayListener adListener;
    private RewardedAdListener interstitialListener;
    private AdCallback resultListener;
    private AdCallback loadListener;

    private AdHelper() {}

    public static AdHelper getInstance() {
        return AdHelper.SingletonHolder.getInstance();
    }
    /**
     * The holder's INSTANCE is built when the holder class is first loaded, which happens on the
     * first getInstance call.
     */
    public static class SingletonHolder {
        private static final AdHelper INSTANCE = new AdHelper();

        private SingletonHolder() {}

        public static AdHelper getInstance() {
            return INSTANCE;
        }
    }
    public void preloadInterstitial(){
        // hasInterstitialAd asks for a new interstitial when none is ready and keeps a ready one.
        AdManager.Companion.getInstance().hasInterstitialAd();
    }

    public void clearAdListener() {
        this.adListener = null;
    }

    public void clearInterstitialListener() {
        this.interstitialListener = null;
    }

    public void clearLoadListener() {
        this.loadListener = null;
    }

    public void clearResultListener() {
        this.resultListener = null;
    }


    /**
     * The position is stored before the ad is requested, because the adapter reads it when
     * onAdShown fires.
     */
    public void showAd(Activity activity, String position, AdDisplayListener listener){
        this.adPosition = position;
        this.adListener = listener;
        AdManager.Companion.getInstance().showInterstitialAd(activity, adListenerImpl);
    }
    /**
     * The caller's listener is kept in interstitialListener, and the request goes to AdManager's
     * showRewardVideoAd.
     */
    public void showInterstitial(Activity activity, RewardedAdListener listener){
        this.interstitialListener = listener;
        AdManager.Companion.getInstance().showRewardVideoAd(activity, interstitialListenerImpl);
    }
    public void setLoadListener(AdCallback listener){
        this.loadListener = listener;
        AdManager.Companion.getInstance().setBannerListener(loadListenerImpl);
    }
    public void setResultListener(AdCallback listener){
        this.resultListener = listener;
        AdManager.Companion.getInstance().setRewardVideoListener(resultListenerImpl);
    }

    private AdDisplayListener adListenerImpl = new AdDisplayListener() {
        @Override
        public void onAdClosed() {
            if(adListener!=null){
                adListener.onAdClosed();
            }
            // The close time is saved whether or not a caller listener is set, and only after the
            // caller has been told.
            long showTime = SyncedClock.Companion.now();
            Timber.tag("ads_log").w("更新广告的展示时间：" + showTime);
            KVDaoHelper.INSTANCE.putKVLongValue(KVDaoHelper.SHOW_INTERSTITIALAD_TIME, showTime);
        }

        @Override
        public void onAdVisibilityChanged(boolean isVisible) {
            if(adListener!=null){
                adListener.onAdVisibilityChanged(isVisible);
            }
        }

        @Override
        public void onAdShown() {
            if(adListener!=null){
                adListener.onAdShown();
            }

            // Any exception from the analytics calls is recorded to Crashlytics instead of thrown,
            // so it cannot reach AdManager's callback. The caller has already been notified above.
            try {
                if (!TextUtils.isEmpty(adPosition)) {
                    AnalyticsTracker.INSTANCE.logAdView(adPosition,"pos_interstitial");
                    ADEventUtils instance = ADEventUtils.INSTANCE;
                    // A position missing from the map gives null, which TextUtils.isEmpty treats
                    // as empty, so no scene event is sent.
                    String adScenes = instance.getIntAdSourceSceneMap().get(adPosition);
                    if(!TextUtils.isEmpty(adScenes)){
                        instance.intAdShowEvent(adScenes,5);
                    }
                }
            }catch (Exception e){
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        @Override
        public void onAdError(int s, String s1) {
            if(adListener!=null){
                adListener.onAdError(s,s1);
            }
        }

        @Override
        public void onAdClick() {
            // The click is logged before forwarding, even when no caller listener is set.
            AnalyticsTracker.INSTANCE.logIdentifier("7ofw8l");
            if(adListener!=null){
                adListener.onAdClick();
            }
        }
    };

    private RewardedAdListener interstitialListenerImpl = new RewardedAdListener() {
        @Override
        public void onAdSourceState(boolean isVisible) {
            if(interstitialListener!=null){
                interstitialListener.onAdSourceState(isVisible);
            }
        }

        @Override
        public void onShowStart() {
            if(interstitialListener!=null){
                interstitialListener.onShowStart();
            }
        }

        @Override
        public void onRewardChanged(boolean reward) {
            if(interstitialListener!=null){
                interstitialListener.onRewardChanged(reward);
            }
        }

        @Override
        public void onRewardMessage(@NonNull String reward) {

        }

        @Override
        public void onShowError(int s, String s1) {
            if(interstitialListener!=null){
                interstitialListener.onShowError(s,s1);
            }
        }

        @Override
        public void onAdClick() {
            // Reward clicks log the same identifier as interstitial clicks, so the two kinds are
            // not told apart in that event.
            AnalyticsTracker.INSTANCE.logIdentifier("7ofw8l");
            if(interstitialListener!=null){
                interstitialListener.onAdClick();
            }
        }
    };

    /**
     * Fixed adapter given to setRewardVideoListener; results are dropped while resultListener is
     * null.
     */
    private AdCallback resultListenerImpl = new AdCallback() {
        @Override
        public void onResult(String message) {
            if(resultListener!=null){
                resultListener.onResult(message);
            }
        }
    };

    /**
     * Fixed adapter given to setBannerListener; it relays to loadListener, or drops the result
     * when that is null.
     */
    private AdCallback loadListenerImpl = new AdCallback() {
        @Override
        public void onResult(String message) {
            if(loadListener!=null){
                loadListener.onResult(message);
            }
        }
    };
}
