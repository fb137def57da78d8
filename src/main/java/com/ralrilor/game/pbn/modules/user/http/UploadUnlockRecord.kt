package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonClass
import app.core.SyncedClock

/**
 * 用户涂色图片解锁
 */
@JsonClass(generateAdapter = true)
class UploadUnlockRecord {

    //图片id
    var drawingUid: String = ""

    //解锁时间
    var unlockTime: Long = SyncedClock.instance.now()

    //解锁类型
    var unlockType: Int = 0
}
