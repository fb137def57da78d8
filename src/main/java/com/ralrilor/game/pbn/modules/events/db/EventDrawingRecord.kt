/*
 * ObjectBox entity for one user's progress on one drawing within an event, holding drawing and
 * receive times plus sync state, with eventId and drawingUid joined as a key.
 */
package com.ralrilor.game.pbn.modules.events.db

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class EventDrawingRecord(
    @Id var id: Long = 0
) {
    var dataId = ""

    var userId = ""
    var eventId = ""
    var drawingUid = ""
    var drawingTimestamp = 0L
    var eventReceiveTime = 0L

    var syncTimestamp = 0L
    var isSync = false

    /**
     * Key made of eventId and drawingUid.
     */
    fun mergeUniqueKey(): String {
        return StringBuilder(eventId).append("_").append(drawingUid).toString()
    }
}
