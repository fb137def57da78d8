/*
 * Defines an ObjectBox entity that pairs a dialog code string with a show timestamp.
 */
package com.ralrilor.game.pbn.modules.user

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class LoginDialogEntity(
    @Id var id: Long = 0L, // 数据库索引ID
) {
    var code: String = ""
    var showTime: Long = 0L
}
