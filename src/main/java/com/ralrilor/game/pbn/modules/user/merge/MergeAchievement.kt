/*
 * Merges guest achievement progress into a signed-in user's records. Records from each source are
 * reduced to one per code, keeping the highest completeCount. Per-code counts are then derived and
 * passed to saveAchievementRecord, and the guest rows are deleted. Separately, the user's and
 * guest's open-app time entries are reduced to the single latest one, which is moved to the user
 * and stored while the rest are deleted.
 */
package com.ralrilor.game.pbn.modules.user.merge

import app.core.BoxStoreProvider
import app.core.UserDataMerger
import com.ralrilor.game.pbn.modules.achievement.AchievementType
import com.ralrilor.game.pbn.modules.achievement.db.AchieveOpenAppEntity
import com.ralrilor.game.pbn.modules.achievement.db.AchievementRecord
import com.ralrilor.game.pbn.modules.achievement.db.getAllAchievementRecord
import com.ralrilor.game.pbn.modules.achievement.db.getGustAchievementRecord
import com.ralrilor.game.pbn.modules.achievement.db.getLastOpenTimeIncludeGust
import com.ralrilor.game.pbn.modules.achievement.db.saveAchievementRecord

class MergeAchievement : UserDataMerger() {
    override suspend fun mergeData(userId: String) {
        val gustAchievements = getGustAchievementRecord()
        val userAchievements = getAllAchievementRecord(userId)
        val gustNewestAchievement = LinkedHashMap<String, AchievementRecord>()
        val userNewestAchievement = LinkedHashMap<String, AchievementRecord>()
        val up = LinkedHashMap<String, Int>()
        // 获取最新的成就记录
        userAchievements.forEach {
            if (gustNewestAchievement.containsKey(it.code)) {
                if (gustNewestAchievement[it.code]!!.completeCount <= it.completeCount) {
                    gustNewestAchievement[it.code] = it
                }
            } else {
                gustNewestAchievement[it.code] = it
            }
        }
        gustAchievements.forEach {
            if (userNewestAchievement.containsKey(it.code)) {
                if (userNewestAchievement[it.code]!!.completeCount <= it.completeCount) {
                    userNewestAchievement[it.code] = it
                }
            } else {
                userNewestAchievement[it.code] = it
            }
        }
        // 更新成就
        gustNewestAchievement.forEach {
            if (userNewestAchievement.containsKey(it.key)) {
                if (it.value.code == AchievementType.OpenApp.type) {
                    if (it.value.completeCount < userNewestAchievement[it.key]!!.completeCount) {
                        up[it.key] =
                            userNewestAchievement[it.key]!!.completeCount - it.value.completeCount
                    }
                } else {
                    up[it.key] = userNewestAchievement[it.key]!!.completeCount
                }
            }
        }
        // Codes that appear only in userNewestAchievement carry their full count.
        userNewestAchievement.forEach {
            if (!gustNewestAchievement.containsKey(it.key)) {
                up[it.key] = it.value.completeCount
            }
        }
        saveAchievementRecord(up, userId)
        BoxStoreProvider.boxStore?.boxFor(AchievementRecord::class.java)?.remove(gustAchievements)

        // 处理打开应用时间
        val inc = getLastOpenTimeIncludeGust(userId)
        var lastOpenApp: AchieveOpenAppEntity? = null
        val delList: MutableList<AchieveOpenAppEntity> = mutableListOf()
        inc?.forEach {
            lastOpenApp = if (lastOpenApp == null) {
                it
            } else {
                if (lastOpenApp!!.lastOpenAppTime <= it.lastOpenAppTime) {
                    delList.add(lastOpenApp!!)
                    it
                } else {
                    delList.add(it)
                    lastOpenApp
                }
            }
        }
        lastOpenApp?.userId = userId
        if (lastOpenApp != null) {
            BoxStoreProvider.boxStore?.boxFor(AchieveOpenAppEntity::class.java)?.put(lastOpenApp!!)
        }
        BoxStoreProvider.boxStore?.boxFor(AchieveOpenAppEntity::class.java)?.remove(delList)
    }
}
