/*
 * Runs a repeating double-reward offer on the main looper: a check message decides whether to show
 * an entry and whether it offers magic or hint props, and a countdown message drives that entry's
 * progress until it runs out. Results reach the views only through the LiveData fields. Playing
 * the rewarded ad pauses the check cycle, grants two props when a reward is reported, and then
 * schedules the next check. The cycle begins when restartCheckTimer posts the first check, and
 * stopTimers or onCleared cancel the pending messages.
 */
package com.ralrilor.game.pbn.modules.fillcolor.viewmodel

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.db.addBulbProp
import com.ralrilor.game.pbn.db.addMagicProp
import com.ralrilor.game.pbn.modules.ads.AdManager
import com.ralrilor.game.pbn.modules.ads.helper.AdHelper
import com.ralrilor.game.pbn.modules.ads.utils.ADEventUtils
import com.ralrilor.game.pbn.modules.user.PropAction
import com.ralrilor.game.pbn.modules.user.UserManager
import app.core.AnalyticsTracker
import app.core.LoggingAdListener
import app.core.RewardConfig
import app.core.StringResources.getString
import timber.log.Timber

class DoubleRewardViewModel : ViewModel() {
    val finishLiveData by lazy { MutableLiveData<Boolean>() }     // true 双倍结束 false 隐藏奖励
    val showDoubleRewardLiveData by lazy { MutableLiveData<Boolean>() }     // true 双倍魔法 false 双倍提示
    val progressLiveData by lazy { MutableLiveData<Int>() }     // 倒计时进度值
    /**
     * First is the number of props granted; second is true for magic and false for hints.
     */
    val rewardResultLiveData by lazy { MutableLiveData<Pair<Int, Boolean>>() }
    /**
     * Passed along with each prop grant; stays empty until the caller sets it.
     */
    var coloringId: String = ""

    private val countdownSeconds = 10
    /**
     * Starts one second above the ten-second span, so the first second of ticks gives progress
     * above 100 (10967 ms gives 109).
     */
    private var remainingMillis = (countdownSeconds + 1) * 1000L
    private val handler = MessageHandler()
    private val checkMessage = 100
    private val countdownMessage = 101

    /**
     * Defaults that init overwrites from the reward config: seconds between checks, and how many
     * hint offers come before each magic offer.
     */
    private var intervalSeconds = 30
    private var checkInterval = 3
    /**
     * Counts checks since the last restartCheckTimer and drives the magic/hint alternation.
     */
    private var showCount = 0
    private val ticksPerSecond = 30L

    init {
        RewardConfig.apply {
            intervalSeconds = doubleReward.interval_time
            checkInterval = doubleReward.multiple
        }
    }

    private fun tickCountdown() {
        // Integer division gives 33 ms per tick, so from 11000 ms the countdown ends after 334
        // ticks, about 11 seconds.
        val millisPerTick = 1000L / ticksPerSecond

        remainingMillis -= millisPerTick
        if (remainingMillis > 0) {
            // Percent of the ten-second span left: 5000 ms gives 50.
            val progress = (remainingMillis * 100 / (countdownSeconds * 1000)).toInt()
            progressLiveData.postValue(progress)

            /* 重复设置定时器 */
            handler.removeMessages(countdownMessage)
            handler.sendEmptyMessageDelayed(countdownMessage, millisPerTick)
            Timber.d("当前显示双倍奖励倒计时进度：$progress")
        } else {
            // No further tick is posted here, so the countdown stays stopped until the next check
            // restarts it.
            finishLiveData.postValue(true)
            Timber.d("当前显示双倍奖励倒计时结束")
        }
    }

    private val adCallback by lazy {
        object : LoggingAdListener() {
            override fun onAdSourceState(hasAd: Boolean) {
                super.onAdSourceState(hasAd)
                if (!hasAd) ToastUtils.showShort(getString(R.string.no_ad_alert))
                ADEventUtils.clickRewardAdEvent(hasAd, "scene_double_reward")
            }

            override fun onShowStart() {
                super.onShowStart()
                // Cancels the pending check so the entry is not offered again while the ad plays;
                // the reward or error callback posts the next one.
                handler.removeMessages(checkMessage)
                ADEventUtils.showRewardAdEvent("scene_double_reward")

                // The analytics label follows the offer type set by the last check; if no check
                // has set it, nothing is logged.
                if (showDoubleRewardLiveData.value == true) {
                    AnalyticsTracker.logAdView("doublemagic", "pos_Incentive")
                } else if (showDoubleRewardLiveData.value == false) {
                    AnalyticsTracker.logAdView("doublereminder", "pos_Incentive")
                }
            }

            override fun onRewardChanged(getReward: Boolean) {
                super.onRewardChanged(getReward)
                // Props are granted only when the ad reports a reward, but the next check is
                // scheduled either way.
                if (getReward) {
                    grantRewardProp(UserManager.validUserId)
                    ADEventUtils.finishedRewardAdEvent("scene_double_reward")

                    if (showDoubleRewardLiveData.value == true) {
                        AnalyticsTracker.logAdFinished("doublemagic", "pos_Incentive")
                    } else if (showDoubleRewardLiveData.value == false) {
                        AnalyticsTracker.logAdFinished("doublereminder", "pos_Incentive")
                    }
                }

                Timber.d("双倍奖励获得成功，开始倒计时========================")
                /* 开始下次定时任务 */
                handler.removeMessages(checkMessage)
                // After an ad, the next check waits only intervalSeconds, e.g. 30 s, without the
                // extra countdown time that checkAndShowEntry adds.
                handler.sendEmptyMessageDelayed(checkMessage, intervalSeconds * 1000L)
            }

            override fun onShowError(code: Int, msg: String) {
                super.onShowError(code, msg)
                Timber.d("双倍奖励获取失败，开始倒计时========================")
                /* 开始下次定时任务 */
                handler.removeMessages(checkMessage)
                handler.sendEmptyMessageDelayed(checkMessage, intervalSeconds * 1000L)
            }
        }

    }

    private fun checkAndShowEntry() {
        // With checkInterval 3, checks 4, 8 and 12 offer magic and the others offer hints;
        // checkInterval 0 makes every check a magic offer.
        showCount++
        val isMagic = (checkInterval == 0) || showCount % (checkInterval + 1) == 0

        if (AdManager.getInstance().hasRewardVideoAd()) {
            showDoubleRewardLiveData.postValue(isMagic)
            Timber.d("当前检查有激励广告，展示入口，已经展示了 $showCount 次，是否是魔法棒 $isMagic")

            /* (重新)开始倒计时 */
            remainingMillis = (countdownSeconds + 1) * 1000L
            // Resetting to 11000 ms before the first tick restarts the countdown from full, even
            // if one was still running.
            tickCountdown()
        } else {
            finishLiveData.postValue(false)
            Timber.d("当前检查没有激励视频广告，隐藏入口")
        }

        /* 开始下次定时任务 */
        handler.removeMessages(checkMessage)
        // Waits the interval plus the ten-second countdown, so with 30 s the next check comes 40 s
        // later, whether or not an entry was shown.
        handler.sendEmptyMessageDelayed(checkMessage, (intervalSeconds + countdownSeconds) * 1000L)
    }

    private fun grantRewardProp(userId: String) {
        // Reads the offer type from LiveData; if no check has set it, no prop is granted and no
        // result is posted.
        showDoubleRewardLiveData.value?.let {
            if (it) {
                // Grants two magic props for a magic offer and two bulb props otherwise, both
                // tagged with coloringId.
                addMagicProp(2, PropAction.DoubleReward, coloringId, false, userId)
                rewardResultLiveData.postValue(Pair(2, true))
            } else {
                addBulbProp(2, PropAction.DoubleReward, coloringId, false, userId)
                rewardResultLiveData.postValue(Pair(2, false))
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Drops every pending check and tick, so no message reaches this cleared ViewModel.
        handler.removeCallbacksAndMessages(null)
        AdHelper.getInstance().clearInterstitialListener()
    }

    /* （定时器）停止 */
    fun stopTimers() {
        // Leaves showCount unchanged, unlike restartCheckTimer.
        handler.removeMessages(checkMessage)
        handler.removeMessages(countdownMessage)
    }

    /* 重新理开始定时器 */
    fun restartCheckTimer() {
        // Resetting the count restarts the alternation, so the next magic offer comes on check
        // number checkInterval+1.
        showCount = 0
        handler.removeMessages(checkMessage)
        handler.sendEmptyMessageDelayed(checkMessage, intervalSeconds * 1000L)
    }

    /* 播放激励广告 */
    fun showRewardAdEntry(activity: Activity, pageName: String) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(getString(R.string.net_error_hint).replace("\n", ""))
        } else {
            // The listener is the lazily built adCallback, so the same object handles every ad
            // this ViewModel shows.
            AdHelper.getInstance().showInterstitial(activity, adCallback)
        }

        // Click analytics are logged even when the network check kept the ad from showing.
        if (showDoubleRewardLiveData.value == true) {
            AnalyticsTracker.logClick(pageName, "pos_doublereward_magic", mapOf("tool_state" to "ad"))
        } else if (showDoubleRewardLiveData.value == false) {
            AnalyticsTracker.logClick(pageName, "pos_doublereward_reminder", mapOf("tool_state" to "ad"))
        }
    }

    /**
     * Bound to the main looper, so checks and ticks run on the main thread one at a time.
     */
    inner class MessageHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                checkMessage -> checkAndShowEntry()
                countdownMessage -> tickCountdown()
            }
        }
    }
}
