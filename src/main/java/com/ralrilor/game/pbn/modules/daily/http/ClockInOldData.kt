/*
 * Mutable Moshi model of a clock-in record, holding day counters, the last clock-in timestamp and
 * its timezone.
 */
package com.ralrilor.game.pbn.modules.daily.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ClockInOldData {
    /**
     * 每月的第几天
     */
    var dayForClockIn: Int = 0

    /**
     * 当月的第几天打卡
     */
    var daysClockIn: Int = 0

    /**
     * 上次打卡的时间戳
     */
    var lastClockInTimestamp: Long = 0

    var lastClockInTimezone: String = ""
}
