/*
 * Defines an ObjectBox entity holding the signed-in user's identity, token, profile fields,
 * currency counts and timestamps.
 */
package com.ralrilor.game.pbn.modules.user

import app.core.SyncedClock
import io.objectbox.annotation.DefaultValue
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class UserInfo(
    @Id var id: Long = 0L,
) {
    var userId: String = ""
    var openID: String = ""
    var accessToken: String = ""
    var isBindGuest: Boolean = false//是否已绑定访客
    var uploadTime: Long = 0L
    var avatar: String = ""

    /**
     * Rows that were stored without a nickname read back as an empty string.
     */
    @DefaultValue("")
    var nickName: String = ""
    var changeTime: Long = 0L
    var point: Int = 0
    var coin: Int = 0
    var magic: Int = 0
    var createTime: Long = 0L
    var lastCountTime: Long = 0L
    /**
     * Set from SyncedClock each time an instance is constructed, so a new user starts with the
     * current synced time.
     */
    var lastSyncTime: Long = SyncedClock.instance.now()
}
