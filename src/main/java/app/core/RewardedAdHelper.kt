package app.core

import timber.log.a_2

open class RewardedAdHelper(private var remoteRewardAdListener: RewardCallback2?) {

    /**
     * Set by notifyAdReward and reported to the listener only on close.
     */
    private var canReward = false

    fun getCanReward(): Boolean {
        return canReward
    }

    fun getListener(): RewardCallback2? {
        return remoteRewardAdListener
    }

    fun notifyAdClick() {
        a_2.x("onRewardedVideoClick")
        // Listener exceptions are swallowed so they never propagate into the ad callback.
        try {
            remoteRewardAdListener?.onAdClick()
        } catch (e: Exception) {
        }
    }

    fun notifyAdClose() {
        a_2.x("onRewardedVideoClose:canReward:$canReward" +
                "   listener is null:${remoteRewardAdListener==null}" +
                "   $remoteRewardAdListener")
        try {
            // The listener learns the reward outcome here, not when the reward arrives.
            remoteRewardAdListener?.onRewardChanged(canReward)
        } catch (e: Exception) {
        }
    }

    fun notifyAdError(code: Int, message: String) {
        a_2.x("onRewardedVideoError:code:$code" +
                "  message:$message")
        try {
            remoteRewardAdListener?.onAdError(code, message)
        } catch (e: Exception) {
        }
    }

    /**
     * Only logs; the listener is not told.
     */
    fun notifyAdFinish() {
        a_2.x("onRewardedVideoFinish")
    }

    fun notifyAdPlaying() {
        a_2.x("onRewardedVideoPlaying")
    }

    /**
     * Records the reward without notifying anyone; notifyAdClose reports it.
     */
    fun notifyAdReward(virtualAmount: String) {
        a_2.x("onRewardedVideoFinish:virtualAmount:$virtualAmount")
        canReward = true
    }

    fun notifyAdStart() {
        a_2.x("onRewardedVideoStart")
        try {
            remoteRewardAdListener?.onAdStart()
        } catch (e: Exception) {
        }
    }

    fun setCanReward(canReward: Boolean) {
        this.canReward = canReward
    }

    fun setListener(listener: RewardCallback2?) {
        this.remoteRewardAdListener = listener
    }

}
