/*
 * Plain holder of three mutable properties that a generated Moshi adapter reads and writes by
 * name.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UploadSubscribeRecord {

    // 图集Id
    var drawingGroupId: String = ""

    // 是否订阅
    var isSubscribe = 0

    // 时间戳
    var subscribeTime = 0L

}
