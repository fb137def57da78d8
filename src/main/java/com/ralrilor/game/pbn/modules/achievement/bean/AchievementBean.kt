/*
 * Holds one achievement's definition and its optional stored progress record, and derives display
 * text, percent progress and completion state from them. name and desc hold string resource names
 * and img holds a mipmap name. These are resolved on every read.
 */
package com.ralrilor.game.pbn.modules.achievement.bean

import com.blankj.utilcode.util.ResourceUtils
import com.ralrilor.game.pbn.modules.achievement.db.AchievementRecord
import app.core.StringResources

class AchievementBean {
    var img = ""
    var name = ""
    var desc = ""
    var code = ""
    var level: Int = 0
    var maxLevel: Int = 0
    var targetCount = 0
    var awardBulbCount = 0
    var awardMagicCount = 0
    var record: AchievementRecord? = null


    /**
     * Copies the definition fields from this bean into the argument. record is not copied, so the
     * target keeps its own progress.
     */
    fun copy(achievementBean: AchievementBean) {
        achievementBean.awardMagicCount = this.awardMagicCount
        achievementBean.awardBulbCount = this.awardBulbCount
        achievementBean.img = this.img
        achievementBean.targetCount = this.targetCount
        achievementBean.name = this.name
        achievementBean.desc = this.desc
        achievementBean.code = this.code
        achievementBean.level = this.level
        achievementBean.maxLevel = this.maxLevel
    }

    val descStr: String
        get() {
            val strDesc = StringResources.getString(ResourceUtils.getStringIdByName(desc))
            // The resolved description is a format string that is filled with targetCount.
            return String.format(strDesc, targetCount)
        }

    val nameStr: String
        get() {
            return StringResources.getString(ResourceUtils.getStringIdByName(name))
        }

    /**
     * Percent progress, truncated and based on the record's own targetCount: 3 of 4 completed
     * gives 75. With no record the result is 0.
     */
    val process: Int
        get() = ((record?.let { it.completeCount * 100f / it.targetCount })
            ?: 0f).toInt()


    val isComplete: Boolean
        get() = record?.let { it.completeCount >= it.targetCount } ?: false

    val isReceiveAward: Boolean
        get() = record?.let { it.receiveTime > 0 } ?: false

    val imgResId: Int
        get() = ResourceUtils.getMipmapIdByName(img)
}
