/*
 * Holds one clock-in upload: its timestamp, the number of consecutive clock-in days and the local
 * time zone.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UploadClockInRecord {
    /**
     * 打卡时间戳
     */
    var clockInTimestamp: Long = 0

    /**
     * 连续打卡天数
     */
    var daysClockIn: Int = 0

    /**
     * 本地时区
     */
    var clockInTimezone: String = ""
}
