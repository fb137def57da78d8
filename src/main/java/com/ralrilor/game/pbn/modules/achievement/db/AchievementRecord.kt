/*
 * ObjectBox entity holding one user's progress on an achievement code: counts, level, timestamps
 * and local sync state.
 */
package com.ralrilor.game.pbn.modules.achievement.db

import com.ralrilor.game.pbn.modules.user.UserManager
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class AchievementRecord(
    @Id var id: Long = 0,
) {
    /**
     * The initializer reads UserManager.validUserId once, when each instance is constructed.
     */
    var userId: String = UserManager.validUserId
    var code: String = ""
    var level: Int = 0
    var completeCount: Int = 0//完成数量
    var receiveTime: Long = 0
    var achieveTargetTime: Long = 0
    var targetCount: Int = 0
    var syncTime: Long = 0 //本地同步的时间
    var isSync: Boolean = false
}
