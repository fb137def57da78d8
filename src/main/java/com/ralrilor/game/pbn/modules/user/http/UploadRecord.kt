/*
 * Mutable, initially unsynced upload record whose create and update times come from SyncedClock at
 * construction.
 */
package com.ralrilor.game.pbn.modules.user.http

import app.core.SyncedClock
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UploadRecord {
    var synced = false
    var recordKey: String = ""
    var processInfo = ProcessInfo()
    var createTime: Long = SyncedClock.instance.now()
    var updateTime: Long = SyncedClock.instance.now()
}
