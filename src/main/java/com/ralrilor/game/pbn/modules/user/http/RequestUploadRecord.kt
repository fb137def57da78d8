/*
 * Holds the fields of an upload request. All of them start empty except timestamp, which is read
 * from SyncedClock.now() at construction.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonClass
import app.core.SyncedClock

@JsonClass(generateAdapter = true)
class RequestUploadRecord {
    var openId = ""
    var data = ""
    var accessToken = ""
    var timestamp = SyncedClock.now()
    var sign = ""
}
