/*
 * Holds one unlock record, with a mutable field for each JSON key, each defaulting to empty or
 * zero.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ResponseDownloadUnlockRecordItem {
    /*
    ["unlockTime"]=&gt; 解锁的时间
     */
    var dataId: String = ""
    var drawingUid: String = ""
    var syncTimestamp: Long = 0L
    var unlockTime: Long = 0L
    var unlockType: Int = 0
}
