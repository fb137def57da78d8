/*
 * Relays rewarded-ad events to an optional listener and logs each one. A reward event only sets
 * canReward. The close event then passes that flag to the listener, so the reward must arrive
 * before the close for it to count. Listener exceptions are swallowed, so a failing listener never
 * breaks the ad callbacks.
 */
package app.core

import timber.log.Timber

open class RewardedAdHelper(private var remoteRewardAdListener: RewardedAdListener?) {

    /**
     * Stays true once it is set, unless setCanReward resets it between ads.
     */
    private var canReward = false

    fun getCanReward(): Boolean {
        return canReward
    }

    fun getListener(): RewardedAdListener? {
        return remoteRewardAdListener
    }

    fun notifyAdClick() {
        Timber.d("onRewardedVideoClick")
        try {
            remoteRewardAdListener?.onAdClick()
        } catch (e: Exception) {
        }
    }

    fun notifyAdClose() {
        Timber.d("onRewardedVideoClose:canReward:$canReward" +
                "   listener is null:${remoteRewardAdListener==null}" +
                "   $remoteRewardAdListener")
        try {
            // A null listener means the result is logged but delivered nowhere.
            remoteRewardAdListener?.onRewardChanged(canReward)
        } catch (e: Exception) {
        }
    }

    fun notifyAdError(code: Int, message: String) {
        Timber.d("onRewardedVideoError:code:$code" +
                "  message:$message")
        try {
            remoteRewardAdListener?.onShowError(code, message)
        } catch (e: Exception) {
        }
    }

    /**
     * Only logs. It neither grants the reward nor notifies the listener.
     */
    fun notifyAdFinish() {
        Timber.d("onRewardedVideoFinish")
    }

    fun notifyAdPlaying() {
        Timber.d("onRewardedVideoPlaying")
    }

    fun notifyAdReward(virtualAmount: String) {
        Timber.d("onRewardedVideoFinish:virtualAmount:$virtualAmount")
        // The amount is only logged, and the listener hears about the reward at close time.
        canReward = true
    }

    fun notifyAdStart() {
        Timber.d("onRewardedVideoStart")
        try {
            remoteRewardAdListener?.onShowStart()
        } catch (e: Exception) {
        }
    }

    fun setCanReward(canReward: Boolean) {
        this.canReward = canReward
    }

    fun setListener(listener: RewardedAdListener?) {
        this.remoteRewardAdListener = listener
    }

}
