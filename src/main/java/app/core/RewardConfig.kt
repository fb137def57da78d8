/*
 * Keeps reward amounts, ad settings and banner and notification defaults in one mutable singleton,
 * with instance returning the same object for Java-style access. Several reward lists and objects
 * can only be replaced from inside the object, though their contents may still be changed through
 * getters. remoteFlagValue sets the flag to true on its first read, and refresh clears it and then
 * calls fetchRemote as the main process.
 */
package app.core

import com.ralrilor.game.pbn.utils.bean.AdClickPaintingInfo
import com.ralrilor.game.pbn.utils.bean.AdPaintingBackInfo
import com.ralrilor.game.pbn.utils.bean.AdPaintingContinueCloseInfo
import com.ralrilor.game.pbn.utils.bean.ClockInRewardInfo
import com.ralrilor.game.pbn.utils.bean.DailyRewardInfo
import com.ralrilor.game.pbn.utils.bean.DoubleRewardInfo
import com.ralrilor.game.pbn.utils.bean.HomeBanner
import com.ralrilor.game.pbn.utils.bean.NewUserRewardInfo
import com.ralrilor.game.pbn.utils.bean.NormalRewardInfo
import com.ralrilor.game.pbn.utils.bean.NotificationCardConfig
import com.ralrilor.game.pbn.utils.bean.NotifyConfig

/**
 * Holds the reward and ad configuration with its built-in defaults.
 */
object RewardConfig {
    val instance: RewardConfig get() = this

    var rewardEnabled: Boolean = true
    var featureEnabled: Boolean = true
    var adClickPainting = AdClickPaintingInfo(true, true, true)
    var notifyConfig = NotifyConfig()
    private var newUserReward = NewUserRewardInfo(100, 1, 1)
    /**
     * Negative gem counts read as 0 here without touching the stored reward; for example -5 gives
     * 0 and 100 gives 100.
     */
    val newUserRewardAmount: Int get() = newUserReward.getGems().takeIf { it >= 0 } ?: 0

    // Clamps negative amounts to zero before handing the reward out
    val checkedNewUserReward: NewUserRewardInfo
        get() {
            if (newUserReward.getGems() < 0) {
                newUserReward.setGems(0)
            }
            if (newUserReward.getMagics() < 0) {
                newUserReward.setMagics(0)
            }
            if (newUserReward.getBulbs() < 0) {
                newUserReward.setBulbs(0)
            }
            // The stored object itself is returned, so clamped fields stay 0 for later readers and
            // any edit by a caller changes this config.
            return newUserReward
        }
    var dailyRewards: List<DailyRewardInfo> = listOf(
        DailyRewardInfo(50, 2, 0),
        DailyRewardInfo(50, 0, 4)
    )
        private set
    var normalReward = NormalRewardInfo(6, 10)
        private set
    var clockInReward = ClockInRewardInfo(
        2,
        4,
        listOf(20, 30, 30, 50, 60, 60, 100)
    )
        private set
    var adInterval: Long = 5
    /**
     * timeout and active are fixed vals and cannot be changed at runtime, unlike adInterval.
     */
    val timeout: Long = 30
    val active: Boolean = true
    var doubleReward = DoubleRewardInfo()
    var adPaintingBack = AdPaintingBackInfo(true, true, 20L)
    var adPaintingContinueClose = AdPaintingContinueCloseInfo(true, true)
    var settingsBundle: GridSpec = GridSpec()

    var notificationCard = NotificationCardConfig()
    var homeBanner = HomeBanner(0, 2, true)
    fun getHomeBannerDefault(): HomeBanner = homeBanner
    var fetchTime: Long = 1

    private var remoteFlag: Boolean? = null
    private var defaultEnabled: Boolean = true
    val remoteFlagValue: Boolean
        get() {
            if (remoteFlag == null) {
                remoteFlag = true
            }
            // Every read returns true: a null flag is set to true first, and the elvis default is
            // also true.
            return remoteFlag ?: true
        }
    private fun clearRemoteFlag() {
        remoteFlag = null
    }

    fun refresh(remoteConfigListener: RemoteConfigListener?) {
        // Clearing first makes the next remoteFlagValue read start from null again.
        clearRemoteFlag()
        fetchRemote(remoteConfigListener, isMainProcess = true)
    }

    fun fetchRemote(remoteConfigListener: RemoteConfigListener?, isMainProcess: Boolean) {
    }

    interface RemoteConfigListener {
        fun onConfigUpdated(fromRemote: Boolean)
    }
}
