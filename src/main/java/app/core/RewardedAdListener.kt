/*
 * Extends AdListener with callbacks for a reward message and for changes in the canReward flag.
 */
package app.core

interface RewardedAdListener : AdListener {
    fun onRewardMessage(message: String)
    fun onRewardChanged(canReward: Boolean)
}
