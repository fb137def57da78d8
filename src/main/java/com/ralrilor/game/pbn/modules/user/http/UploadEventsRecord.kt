/*
 * Holds one event upload: the drawing id, the event id, when the event happened and when it was
 * recorded.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UploadEventsRecord {
    /**
     * 作品id
     */
    var drawingUid: String = ""

    var eventId: String = ""

    /**
     * 事件发生时间
     */
    var eventReceiveTime: Long = 0

    /**
     * 事件记录的当前时间
     */
    var timestamp: Long = 0
}
