/*
 * Implements each overridden RewardedAdListener callback by writing one Timber debug line; the
 * class is open so subclasses can replace single callbacks.
 */
package app.core

/**
 * An implementation of [RewardedAdListener] that logs each callback.
 */
open class LoggingAdListener : RewardedAdListener {
    override fun onAdSourceState(hasAd: Boolean) {
        timber.log.Timber.d("adSourceState:$hasAd")
    }

    override fun onShowStart() {
        timber.log.Timber.d("showStart")
    }

    /**
     * This logs under the onRewardedVideoClosed tag and onRewardMessage logs as onWaitBack, so
     * search logs by these tags.
     */
    override fun onRewardChanged(canReward: Boolean) {
        timber.log.Timber.d("onRewardedVideoClosed:$canReward")
    }

    override fun onShowError(code: Int, msg: String) {
        timber.log.Timber.d("showError:code:$code  msg:$msg")
    }

    override fun onRewardMessage(s: String) {
        timber.log.Timber.d("onWaitBack:$s")
    }

    override fun onAdClick() {
        timber.log.Timber.d("onAdClick")
    }
}
