/*
 * Decides whether to show an interstitial ad at three points of a painting's lifecycle (opening
 * it, leaving it, and continue/close) and shows it through AdHelper. Each public check runs its
 * eligibility rules on an IO coroutine: content-type gates, a global ad interval read from
 * KVDaoHelper, remote-config switches and first-time flags. It then switches to main, logs an
 * opportunity event, and shows the ad if AdManager has one loaded. The back and continue/close
 * checks answer through InterstitialAdCheckCallback, and the back check times its delay from the
 * moment the click-painting check recorded, so that check should run first.
 */
package com.ralrilor.game.pbn.modules.fillcolor.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AdDisplayListener as AdShowListener
import app.core.AppDispatchers
import app.core.InterstitialAdCheckCallback
import app.core.RewardConfig
import app.core.SyncedClock
import com.ralrilor.game.pbn.db.KVDaoHelper
import com.ralrilor.game.pbn.modules.ads.AdManager
import com.ralrilor.game.pbn.modules.ads.helper.AdHelper
import com.ralrilor.game.pbn.modules.ads.utils.ADEventUtils
import com.ralrilor.game.pbn.modules.fillcolor.utils.getProgress
import com.ralrilor.game.pbn.modules.fillcolor.utils.hasEventInfo
import com.ralrilor.game.pbn.modules.fillcolor.utils.isFeaturedAlbum
import com.ralrilor.game.pbn.modules.fillcolor.utils.isFreeUnlock
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs

/**
 * One instance holds the per-painting state: the enter timestamp and the once-only flags for the
 * leave and continue/close ads.
 */
class InterstitialAdViewModel : ViewModel() {

    val logTag = "ads_log"

    override fun onCleared() {
        super.onCleared()
        // Asks AdHelper to drop its ad listener when this ViewModel is destroyed, because the
        // anonymous listeners passed to showAd below capture this ViewModel's fields and the
        // caller's callback.
        AdHelper.getInstance().clearAdListener()
    }

    /**
     * SyncedClock time in ms used as the page-enter mark. It stays 0 until
     * checkShowClickPaintingAd runs, and with 0 the back ad's enter-page gap is the whole clock
     * value.
     */
    private val lastshow = AtomicLong(0)

    /**
     * Set only when the leave-painting ad is actually shown. From then on, checkShowPaintingBackAd
     * answers onResult(true) at once without checking anything.
     */
    private val backAdShown = AtomicBoolean(false)
    private val continueCloseAdShown = AtomicBoolean(false)
    /**
     * Holds the inverse of the flag passed to setPushPaintingFlag, and only
     * checkShowClickPaintingAd reads it.
     */
    private val fromPushPainting = AtomicBoolean(false)

    /**
     * 设置是否是从push打开的画稿
     */
    fun setPushPaintingFlag(canShowAd: Boolean) {
        // Passing false makes the next click-painting checks return early; the back and
        // continue/close checks ignore it.
        fromPushPainting.set(!canShowAd)
    }

    /**
     * Shared gate for all three scenes. ignorePaid=true skips only the paid, featured-album and
     * event checks, so the completed and interval checks always apply. fromPainting=true lets a
     * painting at 100% progress through.
     */
    private fun canShowInterstitialAd(
        fromPainting: Boolean = false,
        coloringEntity: ColoringEntity,
        ignorePaid: Boolean = false
    ): Boolean {
        // 内购付费的画稿 优先于下面的逻辑
        if (!coloringEntity.isFreeUnlock() && !ignorePaid) {
            Timber.tag(logTag).w("非免费画稿不展示广告")
            return false
        }
        if (coloringEntity.isFeaturedAlbum() && !ignorePaid) {
            Timber.tag(logTag).w("付费画册画稿不展示广告")
            return false
        }
        if (coloringEntity.hasEventInfo() && !ignorePaid) {
            Timber.tag(logTag).w("图章类型画稿不展示广告")
            return false
        }

        if (!fromPainting && coloringEntity.getProgress() == 100) {
            Timber.tag(logTag).w("已完成画稿不展示广告")
            return false
        }
        //大于广告显示的间隔
        val lastShowAdTime =
            KVDaoHelper.getKVLongValue(KVDaoHelper.SHOW_INTERSTITIALAD_TIME, 0)

        // The interval is taken as an absolute difference, so a stored time ahead of the clock
        // still yields a positive gap instead of a negative one. Only this read of
        // SHOW_INTERSTITIALAD_TIME is in this class.
        val showTime = abs(SyncedClock.instance.now() - lastShowAdTime)
        val rewardConfig = RewardConfig.instance
        // adInterval is in seconds. For example, with adInterval=30 the gap must be at least 30000
        // ms, so an ad shown 12000 ms ago blocks this one.
        val showEnable = showTime >= rewardConfig.adInterval * 1000

        Timber.tag(logTag).i(
            "距离上次展示广告的间隔时间为${showTime} ms," +
                    "当前配置的广告间隔时间是 ${rewardConfig.adInterval}s"
        )
        if (!showEnable) {
            Timber.tag(logTag).w(
                "未满足广告展示的间隔时长${rewardConfig.adInterval}s,不展示广告"
            )
            return false
        }
        return true
    }

    /**
     * Calls the shared gate with ignorePaid=true, so paid, featured and event paintings can get a
     * leave ad. fromPainting is false, so finished paintings cannot.
     */
    private fun canShowPaintingBackAd(coloringEntity: ColoringEntity): Boolean {
        val adPaintingBack = RewardConfig.instance.adPaintingBack
        val canShowComm = canShowInterstitialAd(false, coloringEntity, true)
        if (!canShowComm) {
            Timber.tag(logTag).w("不满足前置条件不展示广告")
            return false
        }
        if (!adPaintingBack.is_open) {
            Timber.tag(logTag).w("RC 配置不展示广告")
            return false
        }
        // The first-time flag is cleared as soon as evaluation reaches it, even if a later gate or
        // a missing ad stops the show. So first_open=false suppresses only the first evaluation,
        // not the first real display.
        var firstShow = KVDaoHelper.getKVBooleanValue(KVDaoHelper.FIRST_SHOW_PAINTING_BACK_AD, true)
        if (firstShow){
            //首次不展示广告，首次展示之后不再是首次
            KVDaoHelper.putKVBooleanValue(KVDaoHelper.FIRST_SHOW_PAINTING_BACK_AD, false)
        }
        if (firstShow && !adPaintingBack.first_open) {
            Timber.tag(logTag).w("RC 配置首次不展示广告")
            return false
        }

        // Time since the painting was opened, or since its open ad ended. With enterpage_time=10,
        // a back press 8000 ms after lastshow is refused.
        val entertime = abs(SyncedClock.instance.now() - lastshow.get())
        if (entertime < adPaintingBack.enterpage_time * 1000) {
            Timber.tag(logTag)
                .w("未满足距离进入当前画稿的间隔时长${adPaintingBack.enterpage_time}s,不展示广告")
            return false
        }
        return true
    }

    /**
     * Unlike the back check, there is no enter-page delay here. fromPainting is passed through, so
     * the caller decides whether finished paintings qualify.
     */
    private fun canShowPaintingContinueCloseAd(
        fromPainting: Boolean,
        coloringEntity: ColoringEntity
    ): Boolean {
        val adItem = RewardConfig.instance.adPaintingContinueClose
        val canShowComm = canShowInterstitialAd(fromPainting, coloringEntity, true)
        if (!canShowComm) {
            Timber.tag(logTag).w("不满足前置条件不展示广告")
            return false
        }
        if (!adItem.is_open) {
            Timber.tag(logTag).w("RC 配置不展示广告")
            return false
        }
        var firstShow = KVDaoHelper.getKVBooleanValue(KVDaoHelper.FIRST_SHOW_PAINTING_CONTINUE_CLOSE_AD, true)
        if (firstShow){
            //首次不展示广告，首次展示之后不再是首次
            KVDaoHelper.putKVBooleanValue(KVDaoHelper.FIRST_SHOW_PAINTING_CONTINUE_CLOSE_AD, false)
        }
        if (firstShow && !adItem.first_open) {
            Timber.tag(logTag).w("RC 配置首次不展示广告")
            return false
        }
        return true
    }

    /**
     * Uses the default ignorePaid=false, so only free-unlock paintings that are neither featured
     * nor event ones can get the open ad.
     */
    private fun canShowClickPaintingAd(coloringEntity: ColoringEntity): Boolean {
        val adClickPainting = RewardConfig.instance.adClickPainting
        //大于广告显示的间隔
        val canCommShowAd = canShowInterstitialAd(false, coloringEntity)
        if (!canCommShowAd) {
            Timber.tag(logTag).w("不满足前置条件不展示广告")
            return false
        }
        if (!adClickPainting.is_open) {
            Timber.tag(logTag).w("RC 配置不展示广告")
            return false
        }
        var firstShow = KVDaoHelper.getKVBooleanValue(KVDaoHelper.FIRST_SHOW_CLICK_PAINTING_AD, true)
        if (firstShow){
            //首次不展示广告，首次展示之后不再是首次
            KVDaoHelper.putKVBooleanValue(KVDaoHelper.FIRST_SHOW_CLICK_PAINTING_AD, false)
        }
        if (firstShow && !adClickPainting.first_open) {
            Timber.tag(logTag).w("RC 配置首次不展示广告")
            return false
        }

        // Counts the color records, with a missing record or list treated as 0 (not started). Any
        // started painting is then blocked unless doing_open is set.
        val doingCount = coloringEntity.colorRecord?.recordList?.size ?: 0
        if (doingCount > 0 && !adClickPainting.doing_open) {
            Timber.tag(logTag).w("RC 配置进行中的画稿不展示广告")
            return false
        }
        return true
    }

    fun checkShowClickPaintingAd(activity: Activity, coloringEntity: ColoringEntity) {
        // The enter mark is taken before the push check, so the back ad's delay is measured even
        // for push-opened paintings that get no open ad.
        lastshow.set(SyncedClock.instance.now())
        Timber.tag(logTag).w("checkShowClickPaintingAd11111111111")
        if (fromPushPainting.get()) {
            Timber.tag(logTag).d("checkShowClickPaintingAd 当前打开的是push类型的画稿不展示广告")
            return
        }

        // Eligibility runs on IO because it reads and writes KVDaoHelper values.
        viewModelScope.launch(AppDispatchers.getIO()) {
            Timber.tag(logTag).w("checkShowClickPaintingAd22222222222222222")
            if (canShowClickPaintingAd(coloringEntity)) {
                Timber.tag(logTag).w("checkShowClickPaintingAd333333333333333333333")
                // The ad lookup, event logging and showAd all run on main, and they are reached
                // only when eligibility passed.
                withContext(AppDispatchers.getMain()) {
                    // 先统计有1条没1条
                    val hasInterstitialAd = AdManager.getInstance().hasInterstitialAd()
                    // The opportunity event is logged for every eligible check, whether or not an
                    // ad is loaded, with the availability as its second argument.
                    ADEventUtils.intOpportunityAdEvent(
                        "scene_click_painting",
                        hasInterstitialAd
                    )
                    if (hasInterstitialAd) {
                        Timber.tag(logTag).w("checkShowClickPaintingAd 开始展示插屏广告了")
                        AdHelper.getInstance().showAd(activity, "openpainting", object : AdShowListener {
                            override fun onAdClosed() {
                                // Closing, failing or not showing resets the enter mark, so the
                                // back ad's enter-page delay counts from the end of the open ad.
                                lastshow.set(SyncedClock.instance.now())
                            }

                            override fun onAdClick() {

                            }

                            override fun onAdShowResult(hasAd: Boolean) {
                                if (!hasAd) {
                                    lastshow.set(SyncedClock.instance.now())
                                }
                            }

                            override fun onAdError(code: Int, msg: String) {
                                lastshow.set(SyncedClock.instance.now())
                            }

                            override fun onAdImpression() {

                            }
                        })
                    } else {
                        Timber.tag(logTag).d("checkShowClickPaintingAd 当前没有可用的插屏广告")
                        // Without a loaded ad, the mark is refreshed to now, which restarts the
                        // enter-page delay.
                        lastshow.set(SyncedClock.instance.now())
                    }
                }
            } else {
                Timber.tag(logTag).w("checkShowClickPaintingAd 不满足展示插屏广告条件")
                // An ineligible check also refreshes the mark, so every path ends with lastshow
                // set to about now.
                lastshow.set(SyncedClock.instance.now())
            }
        }
    }

    /**
     * @param listener  -> onResult(true)代表继续原来的逻辑
     *                     -> onResult(false)代表停止后续的逻辑，由接口接管后续difang
     */
    fun checkShowPaintingBackAd(
        activity: Activity,
        coloringEntity: ColoringEntity,
        listener: InterstitialAdCheckCallback
    ) {
        // After a leave ad has been shown once, later back presses go straight on with
        // onResult(true).
        if (backAdShown.get()) {
            listener.onResult(true)
            return
        }
        Timber.tag(logTag).w("checkShowPaintingBackAd222222222222222")
        viewModelScope.launch(AppDispatchers.getIO()) {
            Timber.tag(logTag).w("checkShowPaintingBackAd33333333333")
            if (canShowPaintingBackAd(coloringEntity)) {
                // Both the eligible and ineligible branches switch to main, so the callback always
                // runs on the main dispatcher.
                withContext(AppDispatchers.getMain()){
                    Timber.tag(logTag).w("checkShowPaintingBackAd可以展示插屏广告")
                    // 先统计有1条没1条
                    val hasInterstitialAd = AdManager.getInstance().hasInterstitialAd()
                    ADEventUtils.intOpportunityAdEvent(
                        "scene_painting_back",
                        hasInterstitialAd
                    )
                    if (hasInterstitialAd) {
                        AdHelper.getInstance()
                            .showAd(activity, "leavepainting", object : AdShowListener {
                                override fun onAdClosed() {
                                    // onResult(false) arrives only after the ad closes, and it
                                    // tells the caller this class has taken over the rest of the
                                    // leave flow.
                                    listener.onResult(false)
                                }

                                override fun onAdClick() {

                                }

                                override fun onAdShowResult(hasAd: Boolean) {
                                    if (hasAd) {
                                        // The once-only flag is set only when showing succeeded. A
                                        // failed attempt leaves later back presses free to try
                                        // again.
                                        backAdShown.set(true)
                                    }
                                }

                                override fun onAdError(code: Int, msg: String) {
                                    // On an ad error the caller simply continues its own back
                                    // handling.
                                    listener.onResult(true)
                                }

                                override fun onAdImpression() {

                                }
                            })
                    }else{
                        listener.onResult(true)
                        Timber.tag(logTag).d("checkShowPaintingBackAd当前没有可用的插屏广告")
                    }
                }
            } else {
                withContext(AppDispatchers.getMain()){
                    listener.onResult(true)
                    Timber.tag(logTag).d("checkShowPaintingBackAd 不满足展示插屏添加")
                }
            }
        }
    }

    /**
     * Same flow as the back check, but the scene name for showAd depends on whether the user chose
     * continue or close.
     */
    fun checkShowPaintingContinueCloseAd(
        activity: Activity,
        isContinue: Boolean,
        fromPainting: Boolean,
        coloringEntity: ColoringEntity,
        listener: InterstitialAdCheckCallback
    ) {
        // Once a continue/close ad has shown, later calls proceed immediately.
        if (continueCloseAdShown.get()) {
            listener.onResult(true)
            return
        }
        Timber.tag(logTag).w("checkShowPaintingContinueCloseAd222222222222222")

        viewModelScope.launch(AppDispatchers.getIO()) {
            Timber.tag(logTag).w("checkShowPaintingContinueCloseAd33333333333")
            if (canShowPaintingContinueCloseAd(fromPainting, coloringEntity)) {
                withContext(AppDispatchers.getMain()){
                    Timber.tag(logTag).w("checkShowPaintingContinueCloseAd可以展示插屏广告")
                    // 先统计有1条没1条
                    val hasInterstitialAd = AdManager.getInstance().hasInterstitialAd()
                    // Continue and close share one opportunity event name, and only the showAd
                    // scene tells them apart.
                    ADEventUtils.intOpportunityAdEvent(
                        "scene_painting_continue_close",
                        hasInterstitialAd
                    )
                    if (hasInterstitialAd) {
                        // For example, isContinue=true shows with scene "continue", while false
                        // uses "closepainting".
                        var adSceneType= if (isContinue) "continue" else "closepainting"
                        AdHelper.getInstance()
                            .showAd(activity, adSceneType, object : AdShowListener {
                                override fun onAdClosed() {
                                    listener.onResult(false)
                                }

                                override fun onAdClick() {

                                }

                                override fun onAdShowResult(hasAd: Boolean) {
                                    if (hasAd) {
                                        // As with the back ad, the flag is set only on a real
                                        // show.
                                        continueCloseAdShown.set(true)
                                    }
                                }

                                override fun onAdError(code: Int, msg: String) {
                                    // An error hands control back to the caller with
                                    // onResult(true).
                                    listener.onResult(true)
                                }

                                override fun onAdImpression() {

                                }
                            })
                    } else {
                        listener.onResult(true)
                        Timber.tag(logTag).d("checkShowPaintingContinueCloseAd当前没有可用的插屏广告")
                    }
                }
            } else {
                withContext(AppDispatchers.getMain()){
                    // Ineligible calls still answer on main with onResult(true), so the caller's
                    // flow is never left waiting on this path.
                    listener.onResult(true)
                    Timber.tag(logTag).d("checkShowPaintingContinueCloseAd 不满足展示插屏条件")
                }
            }
        }
    }
}
