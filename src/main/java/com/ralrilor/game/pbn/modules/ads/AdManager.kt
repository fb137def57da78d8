/*
 * Wraps a mediation ad SDK in a process-wide singleton that loads, holds and shows one
 * interstitial, one reward video and one banner ad. Each fetch method builds a request config,
 * sets that ad type's loading flag and passes a listener to the SDK's mediation service; the load
 * callbacks store the ad in a field and clear the flag. The show methods switch to the UI thread,
 * check the flag and the matching has method, report onAdSourceState, then set a fresh interaction
 * callback and show on the activity if it is still alive. Interstitial and reward video ads are
 * used once: closing, a show failure or a video error destroys the ad and asks AdLoadHelper for
 * another. initSdk and whenSdkReady work together so that a Trigger registered before
 * initialization completes is fired from the init success callback.
 */
package com.ralrilor.game.pbn.modules.ads

import android.app.Activity
import android.content.Context
import app.core.AdCallback
import app.core.AdLoadHelper
import app.core.AppUtils
import app.core.InterstitialAdCallback
import app.core.RewardedAdListener
import app.core.Trigger
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ss.union.game.sdk.ad.LGAdManager
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdBaseConfigAdDTO
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdInterstitialFullAdDTO
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeBannerAdDTO
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdBannerAd
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdInterstitialFullAd
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd
import com.ss.union.game.sdk.core.LGSDKCore
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The constructor is private, so the only instance is the one held by SingletonHolder and reached
 * through getInstance. Every caller therefore shares the ad fields, listeners and loading flags
 * below.
 */
class AdManager private constructor(){
    /**
     * Set by either load callback in fetchInterstitialAd and cleared through
     * releaseInterstitialAd. A non-null value alone does not make the ad showable;
     * hasInterstitialAd also requires isReady.
     */
    private var interstitialAd: LGMediationAdInterstitialFullAd? = null
    private var rewardVideoAd: LGMediationAdRewardVideoAd? = null
    /**
     * Set only by a successful loadBanner and cleared only by releaseBanner. hasBannerAd counts
     * any non-null value as available.
     */
    private var bannerAd: LGMediationAdBannerAd? = null

    private val logTag = "ohayoo_log"
    /**
     * Stored only when whenSdkReady is called before the SDK reports success. Only one trigger is
     * kept, so a second early call replaces the first.
     */
    private var initListener: Trigger? = null
    /**
     * Receives onAdLoaded with an empty string from both reward video load callbacks.
     */
    private var rewardVideoListener: AdCallback? = null
    private var bannerListener: AdCallback? = null

    /**
     * Each flag is set before a load request is issued and cleared only by that request's error or
     * load callbacks. While it is true, the matching fetch returns at once and the matching show
     * reports no ad.
     */
    private var interstitialLoading = AtomicBoolean(false)
    private var rewardLoading =AtomicBoolean(false)
    private var bannerLoading = AtomicBoolean(false)

    companion object {
        // The manager is created on first access to this object, and JVM class initialization
        // ensures that happens once.
        object SingletonHolder{
            val manager = AdManager()
        }
        fun getInstance() = SingletonHolder.manager
    }

    /**
     * Does nothing when no interstitial is held. Otherwise the SDK frees the ad before the
     * reference is dropped, and hasInterstitialAd then returns false.
     */
    private fun releaseInterstitialAd() {
        interstitialAd?.destroy()
        interstitialAd = null
    }

    private fun releaseRewardVideoAd() {
        rewardVideoAd?.destroy()
        rewardVideoAd = null
    }

    // Drops the used interstitial and asks for a new one.
    private fun releaseAndRequestInterstitialAd() {
        releaseInterstitialAd()
        AdLoadHelper.requestInterstitial()
    }

    // Drops the used reward video and asks for a new one.
    private fun releaseAndRequestRewardVideoAd() {
        releaseRewardVideoAd()
        AdLoadHelper.requestRewardVideo()
    }

    /**
     * If the SDK has already initialized, the trigger fires at once on the caller's thread.
     * Otherwise it waits in initListener until initSdk's success callback fires it.
     */
    fun whenSdkReady(noxAdInitListener: Trigger) {
        if (!LGSDKCore.isSdkInitSuccess()) {
            initListener = noxAdInitListener
        }else {
            noxAdInitListener.fire()
        }

    }

    /**
     * Forwards the SDK's interaction events for one interstitial show to the caller's
     * InterstitialAdCallback. Every call to the caller is wrapped in a try/catch that swallows
     * exceptions, so a throwing listener cannot stop the release-and-request step. Skip and
     * complete events are only logged and are not forwarded.
     */
    class InterstitialCallback(private val callback : InterstitialAdCallback?, private val manager: AdManager) :
        LGMediationAdInterstitialFullAd.InteractionCallback {
        override fun onInterstitialFullClick() {
            Timber.tag("ads_log").w("onInterstitialFullClick")
            try {
                callback?.onAdClick()
            } catch (e : Exception) {
            }
        }

        override fun onInterstitialFullClosed() {
            Timber.tag("ads_log").w("InterstitialFullAd close")
            try {
                callback?.onInterstitialClosed()
            } catch (e: Exception) {
            }
            // On close, the caller is notified first and the ad is replaced afterwards. In
            // onInterstitialFullShowFail the order is reversed: the ad is released before the
            // error is reported.
            manager.releaseAndRequestInterstitialAd()
        }

        override fun onInterstitialFullShow() {
            Timber.tag("ads_log").w("onInterstitialFullShow show")
            try {
                callback?.onShowStart()
            } catch (e: Exception) {
            }
        }

        override fun onInterstitialFullShowFail(code: Int, message: String) {
            val msg = "InterstitialFullAd onInterstitialFullShowFail code = $code--message = $message"
            Timber.tag("ads_log").w(msg)
            manager.releaseAndRequestInterstitialAd()
            try {
                callback?.onShowError(code, msg)
            } catch (e : Exception ) {

            }
        }

        override fun onSkippedVideo() {
            Timber.tag("ads_log").w("InterstitialFullAd skipped")
        }

        override fun onVideoComplete() {
            Timber.tag("ads_log").w("InterstitialFullAd complete")
        }

        override fun onVideoError() {
            Timber.tag("ads_log").w("InterstitialFullAd error")
            try {
                // The SDK gives no code for this event, so a fixed 10000 is reported. The reward
                // video path uses the same value.
                callback?.onShowError(10000,  "InterstitialFullAd onVideoError error")
            } catch (e: Exception) {
            }
            manager.releaseAndRequestInterstitialAd()
        }

    }

    /**
     * The activity must be non-null, not finishing and not destroyed. If any check fails, the
     * listener gets onShowError with code 1000 and no show is tried. Any exception thrown during
     * the show is recorded in Crashlytics and is not reported to the listener.
     */
    private fun showInterstitial(activity: WeakReference<Activity>, listener: InterstitialAdCallback?) {
        try {
            if (activity.get() != null &&
                (activity.get()?.isFinishing != true &&activity.get()?.isDestroyed!=true)
            ) {

                // A new InterstitialCallback is set on every show, so the events go to the
                // listener of this call and not to an earlier one.
                interstitialAd?.setInteractionCallback(
                    InterstitialCallback(
                        listener,
                        this@AdManager
                    )
                )
                // The WeakReference is read again here. If the activity was collected after the
                // check above, let skips the show and the listener hears nothing further.
                activity.get()?.let {
                    interstitialAd?.showInterstitialFullAd(it)
                }
            } else {
                try {
                    listener?.onShowError(1000, "activity is destroy")
                }catch (e:Exception){

                }
            }
        } catch (e : Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }


    /**
     * onAdSourceState(true) is sent before the show starts; the later show events arrive
     * through InterstitialCallback. While a load is running, hasInterstitialAd is not reached, so
     * no extra request is made.
     */
    fun showInterstitialAd(activity: Activity, listener: InterstitialAdCallback?) {
        // The check and the show run on the main thread, so this method may be called from any
        // thread. The onAdSourceState calls are made there too.
        ThreadUtils.runOnUiThread {
            Timber.tag("ads_log").w("showInterstitialAd 开始展示广告")
            // If no interstitial is held, hasInterstitialAd returns false and also requests one.
            // The caller gets onAdSourceState(false) now, and a later call can then succeed.
            if (!interstitialLoading.get() && hasInterstitialAd()) {
                try {
                    listener?.onAdSourceState(true)
                }catch (e : Exception){

                }
                showInterstitial(WeakReference(activity), listener)
            } else {
                Timber.tag("ads_log").w("showInterstitialAd 发现没有广告")
                try {
                    listener?.onAdSourceState(false)
                }catch (e:Exception){

                }
            }
        }
    }

    /**
     * An inner class, so it can call releaseAndRequestRewardVideoAd on the enclosing manager.
     * rewardVerified starts false and is set only by onRewardVerify. Closing without any verify
     * event therefore reports onRewardChanged(false).
     */
    private inner class RewardVideoCallBack(
        private val callback: RewardedAdListener?
    ) : LGMediationAdRewardVideoAd.InteractionCallback {
        var rewardVerified = false

        override fun onRewardClick() {
            Timber.tag(logTag).d("RewardVideoAd bar click")
            try {
                callback?.onAdClick()
            } catch (e : Exception) {
            }
        }

        /**
         * The last verify event wins. For example, verify(true) followed by close results in
         * onRewardChanged(true).
         */
        override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Float, rewardName: String) {
            rewardVerified = rewardVerify
            Timber.tag(logTag).d(
                "RewardVideoAd verify:$rewardVerify " +
                        "amount:$rewardAmount name:$rewardName"
            )
        }

        override fun onRewardedAdClosed() {
            Timber.tag(logTag).d("RewardVideoAd close")
            try {
                callback?.onRewardChanged(rewardVerified)
            } catch (e:Exception){

            }
            // The reward result is delivered before the used ad is destroyed and a new one is
            // requested.
            releaseAndRequestRewardVideoAd()

        }

        override fun onRewardedAdShow() {
            Timber.tag(logTag).d("RewardVideoAd show")
            try {
                callback?.onShowStart()
            }catch (e:Exception) {
            }
        }

        override fun onRewardedAdShowFail(code: Int, message: String) {
            val msg = "RewardVideoAd onRewardedAdShowFail code = $code---message = $message"
            Timber.tag(logTag).d(msg)
            try {
                callback?.onShowError(code, msg)
            } catch (e : Exception) {
            }
            releaseAndRequestRewardVideoAd()
        }

        override fun onSkippedVideo() {
            Timber.tag(logTag).d("RewardVideoAd onSkippedVideo")
        }

        override fun onVideoComplete() {
            Timber.tag(logTag).d("RewardVideoAd complete")
        }

        override fun onVideoError() {
            Timber.tag(logTag).d("RewardVideoAd error")
            try {
                callback?.onShowError(10000, "RewardVideoAd error")
            } catch (e : Exception){

            }
            releaseAndRequestRewardVideoAd()
        }

    }

    /**
     * Uses the same activity checks as showInterstitial and the same error code 1000. A new
     * RewardVideoCallBack is created per show, so rewardVerified starts false for each show.
     */
    private fun showRewardVideo(
        activity: WeakReference<Activity>,
        listener: RewardedAdListener?
    ){
        try {
            if (!(activity.get() == null ||
                        activity.get()?.isFinishing == true ||
                        activity.get()?.isDestroyed == true) ) {
                rewardVideoAd?.setInteractionCallback(RewardVideoCallBack(
                    listener))
                activity.get()?.let {
                    rewardVideoAd?.showRewardAd(it)
                }
            } else {
                try {
                    listener?.onShowError(1000, "activity is destroy")
                }catch (e: Exception) {
                    
                }
            }
        } catch (e : Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * The same contract as showInterstitialAd: onAdSourceState(true) is sent before the show, and
     * false is sent while loading or when no ad is ready.
     */
    fun showRewardVideoAd(
        activity: Activity,
        listener: RewardedAdListener?
    ) {
        ThreadUtils.runOnUiThread {
            Timber.tag(logTag).w("showRewardedVideoAd 开始展示广告")
            // As with interstitials, a missing or unready ad makes hasRewardVideoAd request one,
            // while the caller gets onAdSourceState(false).
            if (!rewardLoading.get() && hasRewardVideoAd()) {
                try {
                    listener?.onAdSourceState((true))
                }catch (e : Exception){

                }
                showRewardVideo(WeakReference(activity), listener)
            } else {
                Timber.tag(logTag).w("showRewardedVideoAd 发现没有广告")
                try {
                    listener?.onAdSourceState((false))
                }catch (e: Exception){
                    
                }
            }
        }
    }


    /**
     * Returns the held banner or null. Unlike hasBannerAd, it never starts a request.
     */
    fun getBannerAd() : LGMediationAdBannerAd? {
        return bannerAd
    }

    fun setBannerListener(listener: AdCallback?) {
        bannerListener = listener
    }

    fun setRewardVideoListener(listener: AdCallback?) {
        rewardVideoListener = listener
    }

    /**
     * Destroys the interstitial and reward video without requesting replacements. The banner is
     * left in place and needs releaseBanner.
     */
    fun releaseAll() {
        releaseInterstitialAd()
        releaseRewardVideoAd()
    }

    /**
     * Removes the banner and clears the field. bannerLoading is not touched, so a load already in
     * flight can still set bannerAd afterwards.
     */
    fun releaseBanner() {
        bannerAd?.remove()
        bannerAd = null
    }

    /**
     * The SDK receives the activity itself, while the config carries the application context. On
     * error the failure is only logged and the flag is cleared; bannerListener is not told.
     */
    private fun loadBanner(
        activity: Activity,
        config: LGMediationAdNativeBannerAdDTO
    ) {
        bannerLoading.set(true)
        LGAdManager.getMediationAdService()
            .loadBannerAd(
                activity,
                config,
                object : LGMediationAdService.MediationBannerAdListener {

                    override fun onBannerAdLoad(ad: LGMediationAdBannerAd) {
                        this@AdManager.bannerAd = ad
                        Timber.tag(logTag).w("load banner success")
                        // bannerListener is notified before the flag clears. A fetchBannerAd call
                        // made from inside onAdLoaded would still see a load running and return.
                        bannerListener?.onAdLoaded("")
                        bannerLoading.set(false)
                    }

                    override fun onError(code: Int, message: String) {
                        Timber.tag(logTag).w("load banner error code: $code message: $message")
                        bannerLoading.set(false)
                    }

                })
    }

    /**
     * Returns at once while a banner load is in flight. Otherwise it builds a config sized to the
     * screen width and hands it to loadBanner.
     */
    fun fetchBannerAd(activity: Activity) {
        Timber.tag(logTag).w("fetchBannerAd")
        if (bannerLoading.get()) {
            Timber.tag(logTag).w("banner 广告正在加载中...")
            return
        }
        val config = LGMediationAdNativeBannerAdDTO()
        config.context = activity.applicationContext
        config.codeID = "YOUR_BANNER_CODE_ID"
        config.isPopDownLoadWindow = true
        config.allowShowCloseBtn = false
        val width = ScreenUtils.getScreenWidth()
        // The height keeps a 50:320 ratio to the width, truncated to an Int. For example, a width
        // of 1080 gives 1080 * 50 / 320 = 168.75, which becomes 168.
        config.expectedImageSize = LGMediationAdBaseConfigAdDTO.ExpectedImageSize(
            width,
            (width * 50f / 320).toInt()
        )
        loadBanner(activity, config)
    }

    /**
     * Returns at once while an interstitial load is in flight. Unlike the reward video path, no
     * listener is notified when the ad arrives; callers find it through hasInterstitialAd.
     */
    fun fetchInterstitialAd(activity: Activity) {
        Timber.tag(logTag).w("start fetchInterstitialAd")
        if (interstitialLoading.get()) {
            Timber.tag(logTag).w("插屏广告正在加载中...")
            return
        }
        val interAdDTO = LGMediationAdInterstitialFullAdDTO()
        interAdDTO.context = activity.applicationContext
        interAdDTO.codeID = "YOUR_INTERSTITIAL_CODE_ID"
        interAdDTO.videoPlayOrientation = 1
        interAdDTO.userID = AppUtils.getDeviceId()

        interAdDTO.isPopDownLoadWindow = true

        // The flag is set only after the config is built, just before the load call. Both onError
        // and the two load callbacks clear it.
        interstitialLoading.set(true)
        LGAdManager.getMediationAdService()
            .loadInterstitialFullAd(
                activity,
                interAdDTO,
                object : LGMediationAdService.MediationInterstitialFullAdListener {
                    override fun onError(code: Int, message: String) {
                        interstitialLoading.set(false)
                        Timber.tag(logTag).d("InterstitialFullAd onError: code:$code,message:$message")
                    }

                    override fun onInterstitialFullAdLoad(ad: LGMediationAdInterstitialFullAd) {
                        interstitialLoading.set(false)
                        Timber.tag(logTag).d("onInterstitialFullAdLoad")
                        interstitialAd = ad
                    }

                    // If both the load and the cached events arrive, each stores its ad, and the
                    // later one is the one kept.
                    override fun onInterstitialFullCached(ad: LGMediationAdInterstitialFullAd) {
                        interstitialLoading.set(false)
                        Timber.tag(logTag).d("onInterstitialFullCached")
                        this@AdManager.interstitialAd = ad
                    }

                })
    }

    /**
     * Returns at once while a reward video load is in flight. The device id from AppUtils is sent
     * as userID.
     */
    fun fetchRewardVideoAd(activity: Activity) {
        Timber.tag(logTag).w("start fetchRewardedVideoAd")
        if (rewardLoading.get()) {
            Timber.tag(logTag).w("激励视频广告正在加载中...")
            return
        }
        val rewardVideoAdDTO = LGMediationAdRewardVideoAdDTO()
        rewardVideoAdDTO.context = activity.applicationContext
        rewardVideoAdDTO.codeID = "YOUR_REWARD_VIDEO_CODE_ID"
        rewardVideoAdDTO.userID = AppUtils.getDeviceId()
        rewardVideoAdDTO.videoPlayOrientation = 1
        rewardVideoAdDTO.mediaExtraKey = "media_key"
        rewardVideoAdDTO.mediaExtra = "media_extra"
        rewardVideoAdDTO.isPopDownLoadWindow = true

        rewardLoading.set(true)
        LGAdManager.getMediationAdService().loadRewardAd(
            activity,
            rewardVideoAdDTO,
            object : LGMediationAdService.MediationRewardVideoAdListener {
                override fun onError(code: Int, message: String) {
                    rewardLoading.set(false)
                    Timber.tag(logTag).w("RewardVideoAd code:$code,message:$message")
                }

                override fun onRewardVideoAdLoad(ad: LGMediationAdRewardVideoAd) {
                    rewardLoading.set(false)
                    Timber.tag(logTag).w("onRewardVideoAdLoad")
                    rewardVideoAd = ad
                    rewardVideoListener?.onAdLoaded("")
                }

                // This path and onRewardVideoAdLoad both store the ad and call onAdLoaded. A
                // request that produces both events notifies rewardVideoListener twice.
                override fun onRewardVideoCached(ad: LGMediationAdRewardVideoAd) {
                    this@AdManager.rewardVideoAd = ad
                    rewardLoading.set(false)
                    Timber.tag(logTag).w("RewardVideoAd onRewardVideoCached")
                    rewardVideoAd = ad
                    rewardVideoListener?.onAdLoaded("")
                }
            })

    }

    /**
     * Only checks for a non-null banner. When none is held, it asks AdLoadHelper for one and still
     * returns false for this call.
     */
    fun hasBannerAd() : Boolean {
        val have = bannerAd != null
        Timber.tag(logTag).w("判断当前是否有可用的banner广告：$have")
        if (!have) {
            AdLoadHelper.requestBanner()
        }
        return have
    }

    /**
     * A null ad counts as not ready. Checking availability therefore has a side effect: it
     * requests a new interstitial through AdLoadHelper whenever the answer is false.
     */
    fun hasInterstitialAd() : Boolean {
        val have = interstitialAd?.isReady ?: false
        Timber.tag(logTag).w("判断当前是否有可用的插屏广告：$have")
        if (!have) {
            AdLoadHelper.requestInterstitial()
        }
        return have
    }

    /**
     * Same rule as hasInterstitialAd: a null or unready reward video returns false and triggers
     * AdLoadHelper.requestRewardVideo.
     */
    fun hasRewardVideoAd() : Boolean {
        val have = rewardVideoAd?.isReady ?: false
        Timber.tag(logTag).w("判断当前是否有可用的激励视频广告：$have")
        if (!have) {
            AdLoadHelper.requestRewardVideo()
        }
        return have
    }


    /**
     * Returns immediately if the SDK has already initialized, so a repeat call never fires
     * initListener again; whenSdkReady fires directly in that case. An init failure is only
     * logged, and a stored trigger stays pending.
     */
    fun initSdk(context: Context) {
        if (LGSDKCore.isSdkInitSuccess()) return
        LGSDKCore.init(context,object : LGSdkInitCallback {
            override fun onInitFailed(code: Int, message: String) {
                Timber.tag(logTag).w("sdk init failed, code = $code message = $message")
            }

            override fun onInitSuccess(deviceID: String, installID: String, ssID: String, uuID: String) {
                Timber.tag(logTag).w("sdk init success")
                initListener?.fire()
            }
        })
    }

}
