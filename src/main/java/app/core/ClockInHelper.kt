/*
 * Builds the DailyBonusData for the current user's clock-in streak. It loads the user's latest
 * ClockInRecord and works out which streak day can be claimed now from the day gaps measured in
 * the record's timezone and in the current one. It then copies the reward fields from
 * RewardConfig.clockInReward onto the result.
 */
package app.core

import com.ralrilor.game.pbn.modules.daily.db.ClockInRecord
import com.ralrilor.game.pbn.modules.daily.db.ClockInRecordDBHelper
import com.ralrilor.game.pbn.modules.daily.http.DailyBonusData
import com.ralrilor.game.pbn.modules.user.UserManager
import timber.log.Timber

object ClockInHelper {

    /**
     * Returns the day number that can be clocked in now, the recorded count when the
     * last clock-in was on the same day, or 0 when the streak is broken
     */
    private fun calculateDaysClockIn(latestDaysClockIn: ClockInRecord): Int {
        val clockInTimezone = latestDaysClockIn.clockInTimezone
        val clockInTimestamp = latestDaysClockIn.clockInTimestamp
        val curTimeZone = TimeZoneHelper.currentTimeZone()
        val curTimestamp = SyncedClock.now()
        // The gap is measured once in the record's timezone and once in the current one, and the
        // branches below compare both.
        val dayInterval = curTimestamp.daysBetween(clockInTimestamp, clockInTimezone)
        val dayInterval2 = curTimestamp.daysBetween(clockInTimestamp, curTimeZone)
        Timber.tag("clock_in").i("dayInterval is " + dayInterval + " dayInterval2 is " + dayInterval2)
        // Same day in both timezones: the stored count is returned unchanged, so the day already
        // claimed is reported as the day to claim.
        if (dayInterval <= 0L && dayInterval2 <= 0L) {
            Timber.tag("clock_in").w(
                "距离上次签到在同一天,clockInTimestamp is " + clockInTimestamp + " clockInTimeZone is " +
                    clockInTimezone + " curTimeZone is " + curTimeZone + " curTimestamp is " + curTimestamp
            )
            return latestDaysClockIn.daysClockIn
        }
        if (dayInterval2 > 1L) {
            Timber.tag("clock_in").w(
                "距离上次签到超过一天,clockInTimestamp is " + clockInTimestamp + " clockInTimeZone is " +
                    clockInTimezone + " curTimeZone is " + curTimeZone + " curTimestamp is " + curTimestamp
            )
            return 0
        }
        // Next day in the current timezone and not the same day in the record's: the streak
        // extends, so 3 days recorded gives day 4.
        if (dayInterval2 == 1L && dayInterval != 0L) {
            Timber.tag("clock_in").w(
                "距离上次签到不在同一天，可以签到,clockInTimestamp is " + clockInTimestamp + " clockInTimeZone is " +
                    clockInTimezone + " curTimeZone is " + curTimeZone + " curTimestamp is " + curTimestamp
            )
            return latestDaysClockIn.daysClockIn + 1
        }
        Timber.tag("clock_in").w(
            "其他情况,clockInTimestamp is " + clockInTimestamp + " clockInTimeZone is " +
                clockInTimezone + " curTimeZone is " + curTimeZone + " curTimestamp is " + curTimestamp
        )
        // Mixed results, such as one day in the current timezone but zero in the record's, break
        // the streak.
        return 0
    }

    fun buildDailyBonusData(): DailyBonusData {
        val userId = UserManager.validUserId
        val rewardItem = RewardConfig.clockInReward

        val record = ClockInRecordDBHelper.getLatestDaysClockIn(userId)
        val data = DailyBonusData()

        if (record == null) {
            data.daysClockIn = 0
            data.dayForClockIn = 1
        } else {
            val currentDayCount = calculateDaysClockIn(record)
            // A result of 0, or above 7 such as 8 after a full week, restarts the streak at day 1.
            if (currentDayCount != 0 && currentDayCount <= 7) {
                data.daysClockIn = record.daysClockIn
                data.dayForClockIn = currentDayCount
            } else {
                data.daysClockIn = 0
                data.dayForClockIn = 1
            }
        }

        Timber.tag("clock_in").d(
            "发送通知" + ",已连签的天数 " + data.daysClockIn + " 最新可以签到的是 " + data.dayForClockIn + "天"
        )

        // Reward fields are copied on every path, including a reset.
        return data.apply {
            day7_magicProp = rewardItem.day7_magicProp
            day7_bulbProp = rewardItem.day7_bulbProp
            stoneRewardList = rewardItem.stoneRewardList
        }
    }
}
