/*
 * Runs the bulb and magic paint-helper props on a painting screen: it shows how many of each prop
 * remain, spends them, earns them back through rewarded ads and plays a timed auto-fill. Counts
 * come from UserManager and one-time flags from KVDaoHelper, and the UI reads every result through
 * the LiveData fields. For a magic use, tryUseMagicProp spends the prop and launches a coroutine
 * on the IO dispatcher that gathers unpainted area points. Back on the main thread it stores them
 * in autoColorQueue, and AutoColorHandler takes one point per message, publishes it with a
 * progress value and schedules the next step. The same handler fires the delayed tip and auto-fill
 * prompts that loadInitialState starts, and release cancels all of this once.
 */
package com.ralrilor.game.pbn.modules.fillcolor.viewmodel

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.db.KVDaoHelper
import com.ralrilor.game.pbn.db.addBulbProp
import com.ralrilor.game.pbn.db.addMagicProp
import com.ralrilor.game.pbn.db.useBulbProp
import com.ralrilor.game.pbn.db.useMagicProp
import com.ralrilor.game.pbn.modules.ads.AdManager
import com.ralrilor.game.pbn.modules.ads.helper.AdHelper
import com.ralrilor.game.pbn.modules.ads.utils.ADEventUtils
import com.ralrilor.game.pbn.modules.user.PropAction
import com.ralrilor.game.pbn.modules.user.UserManager
import app.core.AdCallback
import app.core.AnalyticsTracker
import app.core.AppDispatchers
import app.core.AreaNumber
import app.core.AutoColorInfo
import app.core.ColorRegion
import app.core.LoggingAdListener
import app.core.RewardConfig
import app.core.StringResources
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class PropsViewModel : ViewModel() {

    /**
     * 1 means the 10-second tip timer is armed and 2 means the 20-second auto-fill prompt timer is
     * armed; while it is still 0, rescheduleTip does nothing.
     */
    var remindState = 0
    val defaultCount = 3
    /**
     * Caps how many areas one auto-fill collects; it is written from the IO coroutine and read
     * while collecting, which is why it is atomic.
     */
    private var autoFillLimit = AtomicInteger(75)
    /**
     * All timers and auto-fill steps run through this main-looper handler, so autoColorQueue is
     * only changed on the main thread once a fill starts.
     */
    val handler = AutoColorHandler()
    var planId = ""
    /**
     * Makes release run only once, although it can be called directly and again from onCleared.
     */
    private val cleared = AtomicBoolean(false)
    private val tipsShown = AtomicBoolean(false)
    private var autoColorQueue = mutableListOf<AutoColorInfo>()
    /**
     * Denominator for progress and step delay; set to the real queue size when a fill starts.
     */
    private var autoColorTotal = 75

    val bulbCountLive by lazy { MutableLiveData<String>() }
    val tipsVisibleLive by lazy { MutableLiveData<Boolean>() }
    val autoFillActiveLive by lazy { MutableLiveData<Boolean>() }
    val bulbResultLive by lazy { MutableLiveData<Int>() }
    val magicResultLive by lazy { MutableLiveData<Int>() }
    val magicCountLive by lazy { MutableLiveData<String>() }
    val autoColorLive by lazy { MutableLiveData<AutoColorInfo>() }
    val autoColorProgressLive by lazy { MutableLiveData<Int>() }
    val rewardGrantedLive by lazy { MutableLiveData<Boolean>() }
    val adSourceLive by lazy { MutableLiveData<Int>() }
    /**
     * These are the message codes AutoColorHandler switches on; they are separate from the result
     * codes below even though the numbers overlap.
     */
    val tipsShowMessage = 100
    val autoFillDialogMessage = 101
    val tipsHideMessage = 102
    val autoColorStepMessage = 103

    /**
     * Posted to bulbResultLive and magicResultLive; adRequiredCode means the user has no prop and
     * has not yet seen the watch-ad dialog.
     */
    val successCode = 100
    val adRequiredCode = 101

    val bulbRewardListener = BulbRewardListener()
    val magicRewardListener = MagicRewardListener()
    val interstitialListener = InterstitialListener()

    var isFromMagic = false

    fun hasPendingAutoColor(): Boolean = autoColorQueue.isNotEmpty()

    fun loadInitialState() {
        // tipsShown must be loaded before scheduleTipTimer, because that method picks its branch
        // from this flag.
        tipsShown.set(KVDaoHelper.getKVBooleanValue(KVDaoHelper.HAS_SHOW_POPRS_TIPS, false))
        refreshBulbCount()
        refreshMagicCount()
        scheduleTipTimer()
    }

    fun cancelStepMessage() {
        handler.removeMessages(autoColorStepMessage)
    }

    /**
     * Restarts whichever prompt timer is pending from its full delay; the tip timer only restarts
     * while the tip has never been shown.
     */
    fun rescheduleTip() {
        when {
            remindState == 1 && !tipsShown.get() -> {
                handler.removeMessages(tipsShowMessage)
                handler.sendEmptyMessageDelayed(tipsShowMessage, 10_000)
            }
            remindState == 2 -> {
                handler.removeMessages(autoFillDialogMessage)
                handler.sendEmptyMessageDelayed(autoFillDialogMessage, 20_000)
            }
        }
    }

    /**
     * Resumes stepping after cancelStepMessage paused it; the remaining queue is kept between the
     * two calls.
     */
    fun triggerAutoColorStep() {
        if (autoColorQueue.isNotEmpty()) {
            handler.sendEmptyMessage(autoColorStepMessage)
        }
    }

    /**
     * When offline it only shows a toast. With an ad ready it posts 100 for magic or 101 for bulb
     * and shows the ad with the matching reward listener. With no ad it registers
     * interstitialListener, so the labels change to "Ad" once an ad loads.
     */
    fun showRewardAd(activity: Activity, fromMagic: Boolean = false) {
        isFromMagic = fromMagic
        if (!NetworkUtils.isConnected()) {
            val message = StringResources.getString(R.string.net_error_hint)
            ToastUtils.showShort(message.replace("\n", ""))
            return
        }
        val hasAd = AdManager.getInstance().hasRewardVideoAd()
        ADEventUtils.clickRewardAdEvent(hasAd, if (fromMagic) "scene_props_magic" else "scene_props")
        if (hasAd) {
            adSourceLive.postValue(if (fromMagic) 100 else 101)
            AdHelper.getInstance().showInterstitial(activity, if (fromMagic) magicRewardListener else bulbRewardListener)
        } else {
            ToastUtils.showShort(StringResources.getString(R.string.no_ad_alert))
            registerAdListener()
        }
    }

    /**
     * When the count is zero or below, the label shows "Ad" if a rewarded video is ready and "0"
     * otherwise; updateEmptyLabels may also relabel an empty bulb count.
     */
    fun refreshMagicCount() {
        if (UserManager.magic2 <= 0) {
            val hasAd = AdManager.getInstance().hasRewardVideoAd()
            updateEmptyLabels(hasAd)
            if (!hasAd) {
                registerAdListener()
            }
        } else {
            magicCountLive.postValue(UserManager.magic2.toString())
        }
    }

    fun refreshBulbCount() {
        if (UserManager.point2 <= 0) {
            val hasAd = AdManager.getInstance().hasRewardVideoAd()
            updateEmptyLabels(hasAd)
            if (!hasAd) {
                registerAdListener()
            }
        } else {
            // The flag defaults to true, so the label reads "Free" until SHOW_PROPS_FREE is stored
            // as false.
            if (KVDaoHelper.getKVBooleanValue(KVDaoHelper.SHOW_PROPS_FREE, true)) {
                bulbCountLive.postValue(StringResources.getString(R.string.Free))
            } else {
                bulbCountLive.postValue(UserManager.point2.toString())
            }
        }
    }

    fun tryUseMagicProp(
        activity: Activity,
        planItems: List<ColorRegion>,
        areaNumberSparseArray: SparseArray<AreaNumber>,
        curPlanItem: ColorRegion?,
        totalAreaCount: Int,
        userId: String
    ): Boolean {
        val magicCount = UserManager.magic2.toLong()
        AnalyticsTracker.logClick("page_painting", "pos_tool_magic", mapOf("tool_state" to if (magicCount > 0) "normal" else "ad"))
        AnalyticsTracker.logEvent("click_painting_tool_magic")
        // With stock, one magic prop is consumed, the label is refreshed and the auto-fill starts;
        // only this branch returns true.
        if (magicCount > 0) {
            useMagicProp(planId, userId)
            refreshMagicCount()
            startAutoFillCoroutine(planItems, areaNumberSparseArray, curPlanItem, totalAreaCount)
            return true
        }
        val showedDialog = KVDaoHelper.getKVBooleanValue(KVDaoHelper.HAS_SHOW_WATCHAD_DIALOG, false)
        // Once the watch-ad dialog has been seen, the ad opens directly; otherwise adRequiredCode
        // asks the UI to show the dialog first.
        if (showedDialog) {
            showRewardAd(activity, true)
        } else {
            magicResultLive.postValue(adRequiredCode)
        }
        return false
    }

    fun tryUseBulbProp(userId: String, activity: Activity, isPromptPrivilege: Boolean): Boolean {
        // Any bulb press marks the tip as seen for good, so the delayed tip message will not show
        // afterwards.
        KVDaoHelper.putKVBooleanValue(KVDaoHelper.HAS_SHOW_POPRS_TIPS, true)
        tipsShown.set(true)
        val pointCount = UserManager.point2.toLong()
        AnalyticsTracker.logClick("page_painting", "pos_tool_reminder", mapOf("tool_state" to if (pointCount > 0) "normal" else "ad"))
        AnalyticsTracker.logEvent("click_painting_tool_reminder")
        // isPromptPrivilege skips the count check and the label refresh; for example, with point2
        // = 0 and privilege true, useBulbProp still runs and successCode is posted.
        if (pointCount <= 0 && !isPromptPrivilege) {
            val showedDialog = KVDaoHelper.getKVBooleanValue(KVDaoHelper.HAS_SHOW_BULB_DIALOG, false)
            if (showedDialog) {
                showRewardAd(activity)
            } else {
                bulbResultLive.postValue(adRequiredCode)
            }
            return false
        }
        useBulbProp(planId, userId, isPromptPrivilege)
        if (!isPromptPrivilege) {
            refreshBulbCount()
        }
        bulbResultLive.postValue(successCode)
        return true
    }

    /**
     * Cancels only the two prompt timers and hides the auto-fill prompt; a fill that is already
     * stepping keeps going.
     */
    fun stopAutoFill() {
        handler.removeMessages(tipsShowMessage)
        handler.removeMessages(autoFillDialogMessage)
        autoFillActiveLive.postValue(false)
    }

    override fun onCleared() {
        super.onCleared()
        release()
    }

    fun release() {
        if (cleared.get()) return
        cleared.set(true)
        // Detaching the AdHelper singleton's listeners stops it from calling back into this
        // ViewModel after it is cleared.
        resetAutoColor()
        AdHelper.getInstance().clearInterstitialListener()
        AdHelper.getInstance().clearResultListener()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Credits one magic prop for a watched ad; used by MagicRewardListener.
     */
    private fun addBulbPropRecord(userId: String) {
        addMagicProp(1, PropAction.WatchAd, planId, false, userId)
    }

    /**
     * Credits one bulb prop for a watched ad; used by BulbRewardListener.
     */
    private fun addBulbPropRecord2(userId: String) {
        addBulbProp(1, PropAction.WatchAd, planId, false, userId)
    }

    private fun resetAutoColor() {
        autoColorQueue.clear()
        autoColorTotal = autoFillLimit.get()
        handler.removeMessages(autoColorStepMessage)
    }

    /**
     * Only labels whose count is zero or below change, so either refresh method can fix both
     * labels.
     */
    private fun updateEmptyLabels(adAvailable: Boolean) {
        if (UserManager.point2 <= 0) {
            bulbCountLive.postValue(if (adAvailable) StringResources.getString(R.string.Ad) else "0")
        }
        if (UserManager.magic2 <= 0) {
            magicCountLive.postValue(if (adAvailable) StringResources.getString(R.string.Ad) else "0")
        }
    }

    private fun registerAdListener() {
        AdHelper.getInstance().setResultListener(interstitialListener)
    }

    private fun startAutoFillCoroutine(
        planItems: List<ColorRegion>,
        areaNumberSparseArray: SparseArray<AreaNumber>,
        curPlanItem: ColorRegion?,
        totalAreaCount: Int
    ) {
        viewModelScope.launch(AppDispatchers.IO) {
            // The limit is min(blockCount, totalAreaCount * percent / 100) in integer math; for
            // example, 400 areas at 20 percent with blockCount 50 gives min(50, 80) = 50. When
            // totalAreaCount is 0 or below, the previous limit stays.
            if (totalAreaCount > 0) {
                val rewardConfig = RewardConfig
                autoFillLimit.set(
                    minOf(
                        rewardConfig.settingsBundle.blockCount,
                        (totalAreaCount * rewardConfig.settingsBundle.percent / 100)
                    )
                )
            }
            Timber.d("自动填色需要填充的区域个数：=============${autoFillLimit.get()}")
            // Collection starts at the current region and moves forward. If that falls short, it
            // goes back from the region before the current one down to index 0.
            val startIndex = findStartIndex(planItems, curPlanItem)
            val collected = mutableListOf<AutoColorInfo>()
            for (index in startIndex until planItems.size) {
                val planItem = planItems[index]
                collectAutoColorInfo(planItem, areaNumberSparseArray, collected)
                if (collected.size >= autoFillLimit.get()) break
            }
            if (collected.size < autoFillLimit.get()) {
                for (index in startIndex - 1 downTo 0) {
                    val planItem = planItems[index]
                    collectAutoColorInfo(planItem, areaNumberSparseArray, collected)
                    if (collected.size >= autoFillLimit.get()) break
                }
            }
            // The queue is swapped and the first step is posted on the main thread, the same
            // thread the handler reads the queue on. If nothing was collected, the total becomes 0
            // and the step does nothing.
            withContext(AppDispatchers.Main) {
                autoColorQueue = collected
                autoColorTotal = autoColorQueue.size
                Timber.d("自动填色需要填充的区域实际个数：=============$autoColorTotal")
                handler.sendEmptyMessage(autoColorStepMessage)
            }
        }
    }

    private fun scheduleTipTimer() {
        if (tipsShown.get()) {
            remindState = 2
            handler.sendEmptyMessageDelayed(autoFillDialogMessage, 20_000)
        } else {
            remindState = 1
            handler.sendEmptyMessageDelayed(tipsShowMessage, 10_000)
        }
    }

    inner class AutoColorHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                tipsShowMessage -> {
                    // This is checked again because a bulb use during the 10-second delay may
                    // already have set the flag.
                    if (!tipsShown.get()) {
                        KVDaoHelper.putKVBooleanValue(KVDaoHelper.HAS_SHOW_POPRS_TIPS, true)
                        tipsShown.set(true)
                        tipsVisibleLive.postValue(true)
                        sendEmptyMessageDelayed(tipsHideMessage, 10_000)
                    }
                }
                autoFillDialogMessage -> autoFillActiveLive.postValue(true)
                tipsHideMessage -> tipsVisibleLive.postValue(false)
                autoColorStepMessage -> {
                    if (autoColorQueue.isNotEmpty()) {
                        val current = autoColorQueue[0]
                        // setValue delivers synchronously on the main thread, so observers get
                        // each point in queue order.
                        autoColorLive.value = current
                        try {
                            autoColorQueue.remove(current)
                        } catch (ex: Exception) {
                            FirebaseCrashlytics.getInstance().recordException(ex)
                        }
                        if (autoColorQueue.isEmpty()) {
                            autoColorProgressLive.value = 100
                        } else {
                            // With 50 queued, the first step leaves 49, so 1 - 49/50 = 0.02, which
                            // becomes a progress value of 2.
                            val progress = 1 - autoColorQueue.size.toFloat() / autoColorTotal
                            autoColorProgressLive.value = (progress * 100).toInt()
                        }
                        // After the last point is taken nothing more is scheduled, so the chain of
                        // step messages ends by itself.
                        if (autoColorQueue.isNotEmpty()) {
                            val delay = calcAutoColorDelay(autoColorQueue.size)
                            Timber.d("自动填色延迟时间：$delay")
                            sendEmptyMessageDelayed(autoColorStepMessage, delay)
                        }
                    }
                }
            }
        }
    }

    // Steps are slow in the first and last tenth of the fill and fast in between.
    private fun calcAutoColorDelay(remindCount: Int): Long {
        // Progress is an integer percent. With 50 total and 48 left, it is 2 * 100 / 50 = 4, which
        // gives 200 - 170 * 0.4 = 132 ms. At 95 percent it gives 30 + 170 * 0.5 = 115 ms.
        val progress = (autoColorTotal - remindCount) * 100 / autoColorTotal
        Timber.d("自动填色progress：$progress")
        return when {
            progress <= 10 -> (200L - 170L * (progress.toFloat() / 10)).toLong()
            progress in 11..90 -> 30L
            else -> (30L + 170L * ((progress - 90).toFloat() / 10)).toLong()
        }
    }

    /**
     * Matches on the ColorRegion index property, not on list position; it falls back to 0 for an
     * empty list, a null region or no match.
     */
    private fun findStartIndex(planItems: List<ColorRegion>, curPlanItem: ColorRegion?): Int {
        if (planItems.isEmpty() || curPlanItem == null) return 0
        for (index in planItems.indices) {
            if (planItems[index].index == curPlanItem.index) {
                return index
            }
        }
        return 0
    }

    private fun collectAutoColorInfo(
        planItem: ColorRegion,
        areaNumberSparseArray: SparseArray<AreaNumber>,
        autoColorInfoList: MutableList<AutoColorInfo>
    ) {
        // Area numbers in paintedIds are skipped. Collection stops as soon as the shared list
        // reaches autoFillLimit, even partway through a region.
        val areas = planItem.cellIds
        val ignoredAreaNums = planItem.paintedIds
        val iterator = areas.iterator()
        while (iterator.hasNext()) {
            if (autoColorInfoList.size >= autoFillLimit.get()) break
            val areaNum = iterator.next()
            if (!ignoredAreaNums.contains(areaNum)) {
                // The !! throws if an area number from cellIds has no entry in the sparse array.
                val area = areaNumberSparseArray.get(areaNum)!!
                autoColorInfoList.add(AutoColorInfo(floatArrayOf(area.point.x.toFloat(), area.point.y.toFloat())))
            }
        }
    }

    /**
     * Handles the bulb ad. With no ad it shows a toast, sets the empty labels to "0" and waits for
     * a load through interstitialListener. On reward it credits one bulb and posts false to
     * rewardGrantedLive.
     */
    inner class BulbRewardListener : LoggingAdListener() {
        override fun onAdSourceState(hasAd: Boolean) {
            super.onAdSourceState(hasAd)
            if (!hasAd) {
                ToastUtils.showShort(StringResources.getString(R.string.no_ad_alert))
                updateEmptyLabels(false)
                registerAdListener()
            }
        }

        override fun onShowStart() {
            super.onShowStart()
            ADEventUtils.showRewardAdEvent("scene_props")
            AnalyticsTracker.logAdView("getreminder", "pos_Incentive")
        }

        override fun onRewardChanged(canReward: Boolean) {
            super.onRewardChanged(canReward)
            if (canReward) {
                addBulbPropRecord2(UserManager.validUserId)
                rewardGrantedLive.postValue(false)
                ADEventUtils.finishedRewardAdEvent("scene_props")
                AnalyticsTracker.logAdFinished("getreminder", "pos_Incentive")
                AnalyticsTracker.logSuccess("page_painting", "pos_tool_reminder")
            }
        }
    }

    /**
     * Handles the magic ad. On reward it credits one magic prop and posts true to
     * rewardGrantedLive. Unlike the bulb listener, it does not register interstitialListener when
     * no ad is available.
     */
    inner class MagicRewardListener : LoggingAdListener() {
        override fun onAdSourceState(hasAd: Boolean) {
            super.onAdSourceState(hasAd)
            if (!hasAd) {
                updateEmptyLabels(false)
                ToastUtils.showShort(StringResources.getString(R.string.no_ad_alert))
            }
        }

        override fun onShowStart() {
            super.onShowStart()
            ADEventUtils.showRewardAdEvent("scene_props_magic")
            AnalyticsTracker.logAdView("getmagic", "pos_Incentive")
        }

        override fun onRewardChanged(canReward: Boolean) {
            super.onRewardChanged(canReward)
            if (canReward) {
                addBulbPropRecord(UserManager.validUserId)
                rewardGrantedLive.postValue(true)
                AnalyticsTracker.logAdFinished("getmagic", "pos_Incentive")
                ADEventUtils.finishedRewardAdEvent("scene_props_magic")
                AnalyticsTracker.logSuccess("page_painting", "pos_tool_magic")
            }
        }
    }

    /**
     * Any ad load switches the empty prop labels from "0" to "Ad".
     */
    inner class InterstitialListener : AdCallback {
        override fun onAdLoaded(s: String) {
            super.onAdLoaded(s)
            updateEmptyLabels(true)
        }
    }
}
