/*
 * Decides whether a coloring picture still has to be unlocked for a user and writes unlock
 * records, with UnLockRecordDBHelper as the store. needUnlock matches the entity's unlockModeList
 * strings against UnlockMode names and looks up the user's stored records of types 1 and 3. The
 * two update methods write new unsynced records stamped with SyncedClock time. They then count the
 * new unlocks toward the Unlock achievement in a coroutine on GlobalAppScope's IO dispatcher, and
 * pass any records with a nonzero achieveTargetTime to AchievementManager and the EventBus.
 */
package com.ralrilor.game.pbn.modules.fillcolor.utils

import app.core.AchievementUpdateEvent
import app.core.AppDispatchers as Dispatchers
import app.core.EventBus
import app.core.GlobalAppScope
import app.core.SyncedClock
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.db.UnLockRecordDBHelper
import com.ralrilor.game.pbn.modules.achievement.AchievementManager
import com.ralrilor.game.pbn.modules.achievement.AchievementType
import com.ralrilor.game.pbn.modules.achievement.db.saveAchievementRecord
import com.ralrilor.game.pbn.modules.ads.dao.UnLockRecord
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.launch

object UnLockHelper {
    
    enum class StoneType {
        /**
         * 酬石
         */
        baoshi
    }
    
    /**
     * 图片解锁方式
     */
    enum class UnlockMode {
        /**
         * 完全免费
         */
        free,
        
        /**
         * 碎石
         */
        coin,
        
        /**
         * VIP
         */
        vip,
        
        /**
         * 看广告
         */
        incentive,
    }
    
    
    /**
     * Returns only the coloring ids of the user's records from getCoinUnlockList, in the order the
     * helper returns them; an empty result gives an empty list.
     */
    fun getUnlockIdListByCoin(userId:String): MutableList<String> {
        val list: MutableList<String> = ArrayList()
        for (record in UnLockRecordDBHelper.getCoinUnlockList(userId)) {
            list.add(record.coloringId)
        }
        return list
    }
    
    /**
     * Matching is by the enum constant's name string, so a list holding "coin" returns true, and a
     * null or empty list returns false.
     */
    fun isCoinType(coloringEntity: ColoringEntity): Boolean {
        return (!coloringEntity.unlockModeList.isNullOrEmpty() && coloringEntity.unlockModeList.contains(UnlockMode.coin.name))
    }
    
    fun isIncentiveType(coloringEntity: ColoringEntity): Boolean {
        return (!coloringEntity.unlockModeList.isNullOrEmpty() && coloringEntity.unlockModeList.contains(UnlockMode.incentive.name))
    }
    
    fun needUnlock(
        coloringEntity: ColoringEntity,
        userId: String,
    ): Boolean {
        // An entity with neither coin nor incentive among its modes, for example only "free" or
        // "vip", never needs unlocking.
        if (!isCoinType(coloringEntity) && !isIncentiveType(coloringEntity)) {
            return false
        }
        try {
            if (coloringEntity.colorRecord != null
                && coloringEntity.colorRecord!!.recordList.size > 0
            ) {
                return false
            }
        } catch (e: Exception) {
        } // 表示已经开始涂色，不再需要解锁
        // Both lookups run against the same coloringId and user; only type 1 and type 3 records
        // are consulted here.
        val baoshiRecord =
            UnLockRecordDBHelper.getInvalidUnLockRecordById(
                coloringEntity.coloringId,
                1,
                userId
            )
        val unLockRecordById =
            UnLockRecordDBHelper.getUnLockRecordById(
                coloringEntity.coloringId,
                3,
                userId
            )
        val unlockModeList = coloringEntity.unlockModeList
        // When incentive is present, with or without coin, a stored record of either type 1 or
        // type 3 unlocks the picture.
        if (unlockModeList.contains(UnlockMode.incentive.name)
            && unlockModeList.contains(UnlockMode.coin.name)
        ) {
            return baoshiRecord == null && unLockRecordById == null
        }
        return if (unlockModeList.contains(UnlockMode.incentive.name)) {
            (baoshiRecord == null && unLockRecordById == null)
        } else {
            // Coin-only entities ignore type 1 records. With ["coin"] and no type 3 record this
            // returns true; once updateCoinUnlockRecord has stored one, it returns false.
            coloringEntity.unlockModeList.contains(UnlockMode.coin.name) && unLockRecordById == null
        }
    }
    
    @DelicateCoroutinesApi
    fun updateCoinUnlockRecord(unlockByStoneList: Array<String>, isFromSync: Boolean, userId: String) {
        val coinUnlockList = UnLockRecordDBHelper.getCoinUnlockList(userId)
        // Keyed by coloringId, so ids that already have a coin record are skipped. The map is not
        // updated inside the loop, so an id repeated in unlockByStoneList gets one record per
        // occurrence.
        val coinUnlockMap: Map<String, UnLockRecord> = coinUnlockList.associateBy { it.coloringId }
        
        val unLockRecordList = ArrayList<UnLockRecord>()
        
        // Example: with ["a","b"] and an existing record for "a", only "b" is saved, and 1 is
        // later counted toward the achievement.
        for (stoneUnlockId in unlockByStoneList) {
            if (!coinUnlockMap.containsKey(stoneUnlockId)) {
                val entity = UnLockRecord()
                entity.coloringId = stoneUnlockId
                entity.userId=userId
                entity.unlockType = 3
                entity.unlockTime = SyncedClock.instance.now()
                entity.syncTimestamp = 0
                entity.isSync = false
                unLockRecordList.add(entity)
            }
        }
        try {
            UnLockRecordDBHelper.saveRecordList(unLockRecordList)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        
        // Records arriving from sync are stored but never counted toward achievements.
        if (isFromSync)
            return
        
        GlobalAppScope.launch(Dispatchers.IO) {
            val size = unLockRecordList.size
            if (size == 0)
                return@launch
            val codeList = ArrayList<String>()
            val levelList = ArrayList<Int>()
            val records = saveAchievementRecord(
                AchievementType.Unlock.type,
                size,
                userId
            ) ?: return@launch
            for (record in records) {
                // Only records with a nonzero achieveTargetTime are collected. codeList and
                // levelList stay index-aligned for the manager and the event.
                if (record.achieveTargetTime != 0L) {
                    codeList.add(record.code)
                    levelList.add(record.level)
                }
            }
            
            if (codeList.isEmpty())
                return@launch
            AchievementManager.addCurCompleteDataList(codeList, levelList)
            EventBus.instance.post(AchievementUpdateEvent(codeList, levelList))
        }
    }
    
    @DelicateCoroutinesApi
    fun updateUnlockRecord(coloringId: String, unlockType: Int,userId: String) {
        val unLockRecord = UnLockRecord()
        unLockRecord.coloringId = coloringId
        unLockRecord.unlockType = unlockType
        unLockRecord.unlockTime = SyncedClock.instance.now()
        unLockRecord.userId=userId
        unLockRecord.syncTimestamp = 0
        unLockRecord.isSync = false
        UnLockRecordDBHelper.updateRecord(unLockRecord, userId)
        
        GlobalAppScope.launch(Dispatchers.IO) {
            if (unlockType == 2)
                return@launch
            val codeList = ArrayList<String>()
            val levelList = ArrayList<Int>()
            // Each call counts exactly one unlock. A null result from saveAchievementRecord ends
            // the coroutine without posting anything.
            val records = saveAchievementRecord(
                AchievementType.Unlock.type,
                1,
                userId
            ) ?: return@launch
            for (record in records) {
                if (record.achieveTargetTime != 0L) {
                    codeList.add(record.code)
                    levelList.add(record.level)
                }
            }
            
            if (codeList.isEmpty())
                return@launch
            AchievementManager.addCurCompleteDataList(codeList, levelList)
            EventBus.instance.post(AchievementUpdateEvent(codeList, levelList))
        }
    }
}
