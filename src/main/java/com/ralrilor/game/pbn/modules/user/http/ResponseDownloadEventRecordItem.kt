/*
 * Mutable holder for one downloaded event record; every property starts at 0 or an empty string.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ResponseDownloadEventRecordItem {
    var eventTimestamp: Long = 0
    var syncTimestamp: Long = 0
    var receiveTime: Long = 0
    var eventCode: String = ""
    var dataId: String = ""
    var eventName: String = ""
}
