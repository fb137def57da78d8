/*
 * Holds two immutable integer counts, each defaulting to zero when omitted.
 */
package app.core

class AchievementReceiveCounts(
    val addAchievementCount: Int = 0,
    val addReceiveCount: Int = 0,
)
