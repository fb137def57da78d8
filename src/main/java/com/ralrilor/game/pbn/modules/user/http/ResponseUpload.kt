/*
 * Holds the timestamp returned after an upload.
 */
package com.ralrilor.game.pbn.modules.user.http

import app.core.SyncedClock
import com.squareup.moshi.JsonClass

/**
 * 上传结果:需要返回同步时间
 */
@JsonClass(generateAdapter = true)
class ResponseUpload {
    /**
     * Read when the object is built; the adapter keeps it when the response has no timestamp.
     */
    var syncTimestamp: Long = SyncedClock.instance.now()
}
