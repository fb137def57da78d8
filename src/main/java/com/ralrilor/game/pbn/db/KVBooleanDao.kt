/*
 * ObjectBox entity holding one boolean value under a string key, per user ID.
 */
package com.ralrilor.game.pbn.db

import androidx.annotation.Keep
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Keep
@Entity
data class KVBooleanDao(
    @Id var id: Long = 0,
    var key: String = "",
    var value: Boolean = false,
    var userID: String = ""
)
