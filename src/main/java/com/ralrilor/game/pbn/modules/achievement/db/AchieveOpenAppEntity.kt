/*
 * ObjectBox entity recording, per user, the timestamp of the most recent app open.
 */
package com.ralrilor.game.pbn.modules.achievement.db

import com.ralrilor.game.pbn.modules.user.UserManager
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class AchieveOpenAppEntity(@Id var id: Long = 0) {
    var userId: String = UserManager.validUserId
    var lastOpenAppTime: Long = 0
}
