/*
 * Holds the login response fields. The JSON adapter overwrites only keys present in the JSON, so
 * absent ones keep these defaults: strengthCount stays -1 and createTime is the SyncedClock time
 * at construction.
 */
package com.ralrilor.game.pbn.modules.user.http

import app.core.SyncedClock
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ResponseLogin {
    var updateCalled: Boolean = false
    var updateTime: Long = 0L
    var isPrerogative = 0
    var avatar = ""
    var createTime: Long = SyncedClock.instance.now()
    var email: String = ""
    var lastLoginTime: Long = SyncedClock.instance.now()
    var newUser: Boolean = true
    var nickName: String = ""
    var provider: String = ""
    var userUid: String = ""
    var scoreInfo: ScoreInfo = ScoreInfo()
    var gameNickName: String = ""
    var strengthCount = -1
}
