/*
 * Carries one gems action as album, stamp and action ids plus a synced-clock timestamp.
 */
package com.ralrilor.game.pbn.modules.user.http

import app.core.SyncedClock
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GemsActionInfo {
    var timestamp: Long = SyncedClock.instance.now()
    var albumUid: String = ""
    var stampUid: String = ""
    var actionUid: String = ""
}
