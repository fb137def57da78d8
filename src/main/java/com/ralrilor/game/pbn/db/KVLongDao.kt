/*
 * ObjectBox entity storing one Long value under a string key, tagged with a user ID.
 */
package com.ralrilor.game.pbn.db

import androidx.annotation.Keep
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
@Keep
data class KVLongDao(
    @Id
    var id: Long = 0,
    var key: String = "",
    var value: Long = 0,
    var userID: String = "",
) {
}
