/*
 * Mutable holder for one downloaded clock-in record; any property left unset keeps 0 or an empty
 * string.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ResponseDownloadClockInRecordItem {
    var clockInTimestamp: Long = 0
    var daysClockIn: Int = 0
    var syncTimestamp: Long = 0
    var dataId: String = ""
    var clockInTimezone: String = ""
}
