package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonClass

/**
 * 上报当前使用的订阅信息
 * @property drawingGroupId String 订阅id
 * @property subscribeTime Long 订阅时间
 * @property isSubscribe Int 是否订阅
 */
@JsonClass(generateAdapter = true)
data class ResponseSubscribe(
    var drawingGroupId: String = "",
    var subscribeTime: Long = 0,
    var syncTimestamp: Long = 0,
    var isSubscribe: Int = 0,
) {
}
