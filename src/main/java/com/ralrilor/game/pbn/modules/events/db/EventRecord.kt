/*
 * Persists one user's event record as an ObjectBox entity and gives it value equality over its
 * content fields. equals and hashCode both use the same eight fields and both leave out id, so a
 * stored record and an unsaved copy with matching content compare equal and hash alike.
 */
package com.ralrilor.game.pbn.modules.events.db

import com.ralrilor.game.pbn.modules.user.UserManager
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class EventRecord(
    @Id
    var id: Long = 0
) {
    /**
     * Read from UserManager each time a record is constructed, so a record takes whichever user id
     * is valid at that moment.
     */
    var userId: String = UserManager.validUserId
    var eventId = ""
    var name = ""
    var stampUrl = ""
    var cornerUrl = ""
    var drawingNum = 0
    var price = 0
    var eventRecordTimestamp: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventRecord) return false

        if (userId != other.userId) {
            return false
        }
        if (eventId != other.eventId) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (stampUrl != other.stampUrl) {
            return false
        }
        if (drawingNum != other.drawingNum) {
            return false
        }
        if (price != other.price) {
            return false
        }
        if (eventRecordTimestamp != other.eventRecordTimestamp) {
            return false
        }
        if (cornerUrl != other.cornerUrl) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // 527 is 17 * 31. Each field is folded in by multiplying by 31 and adding its hash, and
        // Int overflow simply wraps. The fields match those in equals, so equal records always
        // share a hash.
        var result = 527 + userId.hashCode()
        result = 31 * result + eventId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + stampUrl.hashCode()
        result = 31 * result + drawingNum
        result = 31 * result + price
        result = 31 * result + eventRecordTimestamp.hashCode()
        result = 31 * result + cornerUrl.hashCode()
        return result
    }
}
