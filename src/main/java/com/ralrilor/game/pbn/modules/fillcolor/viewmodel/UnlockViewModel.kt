/*
 * Decides whether a coloring or album needs unlocking and runs the chosen unlock path: a rewarded
 * ad, a gem payment, or a direct open. Control starts in unlockColoring, which filters rapid taps
 * and passes an UnlockCallbackImpl to checkUnlock; UnLockHelper's verdict then routes to either an
 * open without unlock or one of two dialogs. A successful unlock writes an unlock record (type 1
 * for the ad path, 3 for gems), calls the caller's unlockSucFun, posts a ColoringRequest and
 * launches FillColorActivity. Gem exchanges run in viewModelScope on the IO dispatcher and switch
 * to the main thread for UI work.
 */
package com.ralrilor.game.pbn.modules.fillcolor.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AnalyticsTracker
import app.core.ColoringRequest
import app.core.EventBus
import app.core.LoggingAdListener
import app.core.RewardConfig
import app.core.StoneChangeListener
import app.core.StringResources
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.modules.ads.helper.AdHelper
import com.ralrilor.game.pbn.modules.ads.utils.ADEventUtils
import com.ralrilor.game.pbn.modules.fillcolor.dialog.UnlockByCoinDialog
import com.ralrilor.game.pbn.modules.fillcolor.dialog.UnlockDrawingDialog
import com.ralrilor.game.pbn.modules.fillcolor.ui.FillColorActivity
import com.ralrilor.game.pbn.modules.fillcolor.utils.UnLockHelper
import com.ralrilor.game.pbn.modules.gem.GemRewardManager
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.modules.user.http.StoneChangeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.math.abs

class UnlockViewModel : ViewModel() {
    /**
     * Shared tap timestamp in milliseconds; only unlockColoring reads and writes it.
     */
    var lastClickTime: Long = 0

    /**
     * Results of checkUnlock; onUnlocked is reached only from the rewarded-ad path in
     * showDrawingUnlockDialog.
     */
    interface UnlockCheckCallback {
        fun onUnlocked()
        fun onUnlockChoice(unLockByIncentive: Boolean, unLockByCoin: Boolean)
        fun onUnlockCancel()
    }

    /**
     * Receives the unlock category chosen by reportUnlockType: "free", "ad" or "gem".
     */
    interface SendPositionListener {
        fun sendPosition(lockType: String)
    }

    /**
     * Inner, so it can reach the ViewModel's private dialog and open helpers and its
     * viewModelScope.
     */
    inner class UnlockCallbackImpl(
        val context: FragmentActivity,
        val fromMine: Boolean,
        val coloringEntity: ColoringEntity,
        val unlockSucFun: () -> Unit
    ) : UnlockCheckCallback {

        override fun onUnlocked() {
            unlockSucFun()
            openColoring(context, coloringEntity, fromMine, false)
        }

        override fun onUnlockChoice(unLockByIncentive: Boolean, unLockByCoin: Boolean) {
            // If incentive is true and coin is false, the ad dialog is shown; if coin is true, the
            // gem dialog is shown whatever incentive is; if both are false, nothing happens and
            // the coloring is not opened.
            if (unLockByIncentive && !unLockByCoin) {
                // This lambda becomes noAdFun and runs when the user picks the pay option (code 2)
                // in the ad dialog; it charges RewardConfig's timeout value, not the entity's own
                // price.
                showDrawingUnlockDialog(coloringEntity, context, this) {
                    val coinCount = UserManager.coin2
                    val price = RewardConfig.instance.timeout.toInt()
                    when {
                        // Example: balance 40 and price 50 gives only the toast, with no charge
                        // and no open.
                        coinCount < price -> {
                            ToastUtils.showShort(R.string.no_enough_gems)
                        }
                        else -> {
                            unlockByCoin(price, coloringEntity, context, unlockSucFun, fromMine)
                        }
                    }
                }
            } else if (unLockByCoin) {
                showCoinUnlockDialog(
                    coloringEntity,
                    context,
                    fromMine,
                    coloringEntity.price,
                    unlockSucFun
                )
                // Logged as soon as the gem path is chosen, including when the balance is too low
                // and only the toast appears.
                AnalyticsTracker.logEvent(
                    "page_gallery_paygem", mapOf(
                        "pay_method" to "gem",
                        "pay_price" to coloringEntity.price
                    )
                )
            }
        }

        /**
         * Passes noNeedUnLock = true, so no ColoringRequest is posted for an already free
         * coloring.
         */
        override fun onUnlockCancel() {
            openColoring(context, coloringEntity, fromMine, true)
        }

    }

    private fun checkUnlock(
        coloringEntity: ColoringEntity,
        checkUnlockListener: UnlockCheckCallback?,
        userId: String
    ) {
        // checkUnlock only ever ends in onUnlockCancel or onUnlockChoice.
        val needUnlock = UnLockHelper.needUnlock(coloringEntity, userId)
        val incentiveType = UnLockHelper.isIncentiveType(coloringEntity)
        val coinType = UnLockHelper.isCoinType(coloringEntity)
        if (!needUnlock) {
            checkUnlockListener?.onUnlockCancel()
        } else {
            //从未解锁 , 未解锁过就出现两个选择
            checkUnlockListener?.onUnlockChoice(incentiveType, coinType)
        }
    }

    /**
     * Same checks as checkUnlock, but for reporting only; incentive is tested first, so an entity
     * with both types reports "ad" while onUnlockChoice sends it to the gem dialog, and a locked
     * entity with neither type reports nothing.
     */
    fun reportUnlockType(
        coloringEntity: ColoringEntity,
        sendPositionListener: SendPositionListener,
        userId: String
    ) {
        val needUnlock = UnLockHelper.needUnlock(coloringEntity, userId)
        val incentiveType = UnLockHelper.isIncentiveType(coloringEntity)
        val coinType = UnLockHelper.isCoinType(coloringEntity)
        if (!needUnlock) {
            sendPositionListener.sendPosition("free")
        } else {
            if (incentiveType) {
                sendPositionListener.sendPosition("ad")
            } else if (coinType) {
                sendPositionListener.sendPosition("gem")
            }
        }
    }

    fun unlockColoring(
        context: FragmentActivity,
        coloringEntity: ColoringEntity,
        fromMine: Boolean,
        unlockSucFun: () -> Unit,
        userId: String
    ) {
        // Ignore repeated taps within 600 ms
        if (abs(System.currentTimeMillis() - lastClickTime) <= 600) {
            // The timestamp is refreshed even on an ignored tap, so steady taps stay blocked: taps
            // at 0, 500 and 1000 ms after a first accepted one are all dropped, since each is
            // within 600 ms of the one before.
            lastClickTime = System.currentTimeMillis()
            return
        }
        lastClickTime = System.currentTimeMillis()
        checkUnlock(
            coloringEntity,
            UnlockCallbackImpl(context, fromMine, coloringEntity, unlockSucFun),
            userId
        )
    }

    private fun openColoring(
        context: FragmentActivity,
        coloringEntity: ColoringEntity,
        fromMine: Boolean,
        noNeedUnLock: Boolean
    ) {
        // Only the unlock paths post the request; a free open skips it.
        if (!noNeedUnLock) {
            EventBus.post(ColoringRequest(coloringEntity))
        }
        // A failed launch is recorded to Crashlytics instead of crashing; any unlock record
        // already written stays in place.
        try {
            // with(FillColorActivity) brings the companion's launch extension on FragmentActivity
            // into scope.
            with(FillColorActivity) { context.launch(coloringEntity, fromMine) }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun showCoinUnlockDialog(
        coloringEntity: ColoringEntity,
        activity: FragmentActivity,
        fromMine: Boolean,
        price: Int,
        unlockSucFun: () -> Unit
    ) {
        // The balance is checked before the dialog is built and is also shown in it as
        // currentStoneSum.
        val coinCount = UserManager.coin2
        when {
            coinCount < price -> {
                ToastUtils.showShort(R.string.no_enough_gems)
            }
            else -> {
                UnlockByCoinDialog().apply {
                    this.price = price
                    this.currentStoneSum = coinCount
                    setOnDialogCallbackListener(object : BaseDialogFragment.DialogCallback {
                        override fun onResult(code: Int, state: String) {
                            // Only code 1 (confirm) is handled; any other result code is ignored
                            // here.
                            when (code) {
                                1 -> {
                                    unlockByCoin(
                                        price,
                                        coloringEntity,
                                        activity,
                                        unlockSucFun,
                                        fromMine
                                    )
                                    AnalyticsTracker.logPageShow("page_gallery_paygem", "pos_paygem")
                                    AnalyticsTracker.logClick(
                                        "page_gallery_paygem", "pos_paygem", mapOf(
                                            "pay_method" to "gem",
                                            "paint_id" to coloringEntity.coloringId
                                        )
                                    )
                                    // Dismisses right away; the exchange started by unlockByCoin
                                    // finishes asynchronously.
                                    dismiss()
                                }
                            }
                        }
                    })
                    show(activity.supportFragmentManager, "")
                }
            }
        }
    }

    private fun unlockByCoin(
        price: Int,
        coloringEntity: ColoringEntity,
        activity: FragmentActivity,
        unlockSucFun: () -> Unit,
        fromMine: Boolean
    ) {
        // Order: deduct gems, record the unlock with type 3, call unlockSucFun, then open on the
        // main thread.
        viewModelScope.launch(Dispatchers.IO) {
            //扣钱
            GemRewardManager.exchangeColoring(
                UserManager.validUserId, price, coloringEntity.coloringId
            )
            UnLockHelper.updateUnlockRecord(
                coloringEntity.coloringId,
                3,
                UserManager.validUserId
            )
            // Runs on the IO dispatcher, so unlockSucFun must not touch views directly.
            unlockSucFun()
            withContext(Dispatchers.Main) {
                openColoring(activity, coloringEntity, fromMine, false)
            }
        }
    }

    /**
     * Gem payment for a whole album; mirrors showCoinUnlockDialog but exchanges by albumUid and
     * records no per-coloring unlock.
     */
    fun showAlbumUnlockDialog(
        activity: FragmentActivity,
        albumUid: String,
        price: Int,
        stoneChangeListener: StoneChangeListener? = null
    ) {
        // Logged before the balance check, so it fires even when only the toast is shown.
        AnalyticsTracker.logEvent(
            "page_album_paygem", mapOf(
                "pay_price" to price
            )
        )
        val coinCount = UserManager.coin2
        when {
            coinCount < price -> {
                ToastUtils.showShort(R.string.no_enough_gems)
            }
            else -> {
                UnlockByCoinDialog().apply {
                    this.price = price
                    this.currentStoneSum = coinCount
                    // The description is formatted with the price.
                    this.descStr = StringResources.getString(R.string.ablum_unlock_desc, price)
                    setOnDialogCallbackListener(object : BaseDialogFragment.DialogCallback {
                        override fun onResult(code: Int, state: String) {
                            when (code) {
                                1 -> {
                                    AnalyticsTracker.logClick("page_album_paygem", "pos_paygem")
                                    dismiss()
                                    viewModelScope.launch(Dispatchers.IO) {
                                        GemRewardManager.exchangeAlbum(
                                            UserManager.validUserId,
                                            price,
                                            albumUid,
                                        )
                                        // The dialog is closed before the exchange starts.
                                        // The listener then receives a freshly built, empty
                                        // StoneChangeResponse rather than a server result.
                                        withContext(Dispatchers.Main) {
                                            AnalyticsTracker.logPageShow("page_gallery_paygem", "pos_paygem")
                                            stoneChangeListener?.onStoneChange(StoneChangeResponse())
                                        }
                                    }
                                }
                            }
                        }
                    })
                    show(activity.supportFragmentManager, "")
                }
            }
        }
    }

    /**
     * 看视频解锁dialog
     */
    fun showDrawingUnlockDialog(
        coloringEntity: ColoringEntity,
        activity: FragmentActivity,
        checkUnlockListener: UnlockCheckCallback?,
        noAdFun: () -> Unit
    ) {
        // Local helper for the ad path: writes an unlock record of type 1, then onUnlocked runs
        // unlockSucFun and opens the coloring with a ColoringRequest.
        fun updateRecord(userId: String) {
            UnLockHelper.updateUnlockRecord(
                coloringEntity.coloringId,
                1,
                userId
            )
            checkUnlockListener?.onUnlocked()
            AnalyticsTracker.logPageShow("page_gallery", "pos_paint_item")
        }

        (UnlockDrawingDialog()).apply {
            setOnDialogCallbackListener(object : BaseDialogFragment.DialogCallback {
                override fun onResult(code: Int, state: String) {
                    when (code) {
                        0 -> {
                            // The unlock is granted only from onRewardChanged(true) or from the
                            // no-ad branch of onAdSourceState when the device is online.
                            AdHelper.getInstance().showInterstitial(
                                activity,
                                object : LoggingAdListener() {
                                    override fun onShowStart() {
                                        super.onShowStart()
                                        ADEventUtils.showRewardAdEvent("scene_unlock")
                                        AnalyticsTracker.logAdView("openpainting", "pos_Incentive")
                                    }

                                    override fun onRewardChanged(canReward: Boolean) {
                                        super.onRewardChanged(canReward)
                                        Timber.d("onRewardedVideoClosed:${canReward}")
                                        // A closed ad without a reward leaves the coloring locked.
                                        if (canReward) {
                                            updateRecord(UserManager.validUserId)
                                            ADEventUtils.finishedRewardAdEvent("scene_unlock")
                                            AnalyticsTracker.logAdFinished("openpainting", "pos_Incentive")
                                        }
                                    }

                                    /**
                                     * 广告来源：有
                                     */
                                    override fun onAdSourceState(hasAd: Boolean) {
                                        super.onAdSourceState(hasAd)
                                        ADEventUtils.clickRewardAdEvent(
                                            hasAd,
                                            "scene_unlock"
                                        )
                                        // With no ad available, being online is enough to unlock;
                                        // offline shows the network hint with its line breaks
                                        // removed, and nothing is unlocked.
                                        if (!hasAd) {
                                            if (!NetworkUtils.isConnected()) {
                                                ToastUtils.showShort(StringResources.getString(R.string.net_error_hint).replace("\n",""))
                                            } else {
                                                updateRecord(UserManager.validUserId)
                                            }
                                        }
                                    }

                                })
                            //激励视频
                            AnalyticsTracker.logClick(
                                "page_gallery_paygem", "pos_paygem", mapOf(
                                    "pay_method" to "ad",
                                    "paint_id" to coloringEntity.coloringId,
                                )
                            )
                        }
                        // Code 2 runs noAdFun, which for UnlockCallbackImpl is the gem payment at
                        // RewardConfig's timeout value.
                        2 -> {
                            //支付方式：钱
                            noAdFun()
                        }
                    }
                }
            })
            // Shown under the fragment tag "SubGuideDialog".
            show(activity.supportFragmentManager, "SubGuideDialog")
        }
    }
}
