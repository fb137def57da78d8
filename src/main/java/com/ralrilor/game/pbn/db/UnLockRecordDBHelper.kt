/*
 * Stores and queries unlock records in an ObjectBox box, matching user id and coloring id
 * case-insensitively and unlock type as a Long. Each method gets the store from BoxStoreProvider
 * and does nothing, or returns null or an empty list, when the store is null. Sync state is two
 * fields: isSync is false until a record is uploaded, and syncTimestamp is reset to 0 whenever a
 * record changes owner or content. getUploadRecord picks unsynced records in batches, and
 * bindNewUserId and clearUserInfo move records between a real user and UserManager.defaultUserId.
 */
package com.ralrilor.game.pbn.db

import app.core.BoxStoreProvider
import app.core.SyncedClock
import com.ralrilor.game.pbn.modules.ads.dao.UnLockRecord
import com.ralrilor.game.pbn.modules.ads.dao.UnLockRecord_
import com.ralrilor.game.pbn.modules.user.UserManager
import io.objectbox.query.QueryBuilder

object UnLockRecordDBHelper {

    /**
     * Values of the unlockType field; queries convert them with toLong() before comparing against
     * unlockTypeProperty.
     */
    const val TYPE_UNLOCK_VIP = 2
    const val TYPE_UNLOCK_AD = 1
    const val TYPE_UNLOCK_COIN = 3


    /**
     * Moves every record owned by the default user to userId and clears sync state so the upload
     * queue sends them again under the new owner; the edited list is written back with one put.
     */
    fun bindNewUserId(userId: String) {
        val allRecord = BoxStoreProvider.boxStore()?.boxFor(UnLockRecord::class.java)?.query()?.equal(
            UnLockRecord_.userIdProperty, UserManager.defaultUserId, QueryBuilder.StringOrder.CASE_INSENSITIVE)?.build()?.find()
        allRecord?.onEach {
            it.userId = userId
            it.syncTimestamp = 0L
            it.isSync = false
        }?.let {
            BoxStoreProvider.boxStore()?.boxFor(UnLockRecord::class.java)?.put(it)
        }
    }

    /**
     * 将该用户的解锁记录转给默认用户并标记为未同步
     */
    fun clearUserInfo(userId: String) {
        val unLockRecord = BoxStoreProvider.boxStore()?.boxFor(UnLockRecord::class.java)?.query()?.equal(
            UnLockRecord_.userIdProperty, userId,
            QueryBuilder.StringOrder.CASE_INSENSITIVE)?.build()?.find()
        unLockRecord?.onEach {
            it.userId = UserManager.defaultUserId
            it.syncTimestamp = 0L
            it.isSync = false
        }?.run {
            BoxStoreProvider.boxStore()?.boxFor(UnLockRecord::class.java)?.put(this)
        }
    }

    /**
     * 查找指定uid用户的解锁记录
     */
    fun findRecord(userId: String, unlockType: Int, coloringId: String): UnLockRecord? =
        BoxStoreProvider.boxStore()?.boxFor(UnLockRecord::class.java)
            ?.query()?.equal(UnLockRecord_.userIdProperty, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.and()?.equal(UnLockRecord_.unlockTypeProperty, unlockType.toLong())
            ?.and()?.equal(UnLockRecord_.coloringIdProperty, coloringId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.build()?.findFirst()

    /**
     * 查找指定uid及dfu用户的解锁记录
     */
    fun findRecordIncludeGust(userId: String): List<UnLockRecord> = BoxStoreProvider.boxStore()?.boxFor(UnLockRecord::class.java)
        ?.query()
        ?.`in`(UnLockRecord_.userIdProperty, arrayOf(userId, UserManager.defaultUserId), QueryBuilder.StringOrder.CASE_INSENSITIVE)
        ?.build()?.find() ?: mutableListOf()



    /**
     * 获取广告解锁的记录
     */
    fun getADUnlockList(userId: String) = BoxStoreProvider.boxStore()?.boxFor(UnLockRecord::class.java)?.query()
        ?.equal(UnLockRecord_.userIdProperty, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
        ?.and()?.equal(UnLockRecord_.unlockTypeProperty, TYPE_UNLOCK_AD.toLong())?.build()?.find()?.filter {
            it.unlockTime >= SyncedClock.now() - 86400000 //过滤24小时之前的解锁记录
        } ?: emptyList()

    /**
     * 获取金币解锁的记录
     */
    fun getCoinUnlockList(userID: String) = BoxStoreProvider.boxStore()?.boxFor(UnLockRecord::class.java)?.query()
        ?.equal(UnLockRecord_.userIdProperty, userID, QueryBuilder.StringOrder.CASE_INSENSITIVE)
        ?.and()?.equal(UnLockRecord_.unlockTypeProperty, TYPE_UNLOCK_COIN.toLong())
        ?.build()?.find() ?: mutableListOf()

    /**
     * 获取解锁时间在24小时内的解锁记录
     */
    fun getInvalidUnLockRecordById(coloringId: String, unlockType: Int, userId: String) = BoxStoreProvider.boxStore()
        ?.boxFor(UnLockRecord::class.java)?.query()?.equal(UnLockRecord_.userIdProperty, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
        ?.and()?.equal(UnLockRecord_.unlockTypeProperty, unlockType.toLong())
        ?.and()?.equal(UnLockRecord_.coloringIdProperty, coloringId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
        ?.build()?.find()?.find {
            // 86400000 ms is 24 hours, so with now = 100,000,000 only records with unlockTime >=
            // 13,600,000 qualify; the first such record in query order is returned, or null when
            // none match.
            it.unlockTime >= SyncedClock.now() - 86400000
        }

    /**
     * The query sorts descending, so findFirst gives the largest syncTimestamp for the user.
     * Returns 0 when there are no records.
     */
    fun getLastDownloadTime(userId: String) = BoxStoreProvider.boxStore()?.boxFor(UnLockRecord::class.java)?.query()?.equal(UnLockRecord_.userIdProperty, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
        ?.orderDesc(UnLockRecord_.syncTimestampProperty)
        ?.build()?.findFirst()?.syncTimestamp ?: 0L

    /**
     * Returns the first match with no time window, so unlike getInvalidUnLockRecordById it also
     * returns records unlocked more than 24 hours ago; updateRecord relies on it to find an
     * existing row.
     */
    fun getUnLockRecordById(coloringId: String, unlockType: Int, userId: String) = BoxStoreProvider.boxStore()
        ?.boxFor(UnLockRecord::class.java)?.query()?.equal(UnLockRecord_.userIdProperty, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
        ?.and()?.equal(UnLockRecord_.unlockTypeProperty, unlockType.toLong())
        ?.and()?.equal(UnLockRecord_.coloringIdProperty, coloringId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
        ?.build()?.findFirst()

    /**
     * Returns at most limitCount unsynced records from offset 0; with 120 unsynced and limitCount
     * 50 only 50 come back, and the next call returns the same ones unless they have been marked
     * synced.
     */
    fun getUploadRecord(userId: String, limitCount: Long) = BoxStoreProvider.boxStore()?.boxFor(UnLockRecord::class.java)?.query()?.equal(UnLockRecord_.userIdProperty, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
        ?.and()?.equal(UnLockRecord_.isSyncProperty, false)
        ?.build()?.find(0, limitCount) ?: mutableListOf()

    /**
     * Converts records where a positive syncTimestamp meant uploaded into the isSync flag, so
     * syncTimestamp 1700 gives isSync true and 0 gives false, then zeroes the timestamp. A second
     * run would mark every record unsynced, because all timestamps are 0 by then.
     */
    fun handleOldSyncData() {
        BoxStoreProvider.boxStore()?.boxFor(UnLockRecord::class.java)?.query()?.build()?.find()?.forEach {
            it.isSync = it.syncTimestamp > 0
            it.syncTimestamp = 0
            BoxStoreProvider.boxStore()?.boxFor(UnLockRecord::class.java)?.put(it)
        }
    }

    /**
     * put inserts or updates depending on the entity's id.
     */
    fun saveRecord(unLockRecord: UnLockRecord) {
        BoxStoreProvider.boxStore()?.boxFor(UnLockRecord::class.java)?.put(unLockRecord)
    }

    fun saveRecordList(unlockRecordList: List<UnLockRecord>) {
        BoxStoreProvider.boxStore()?.boxFor(UnLockRecord::class.java)?.put(unlockRecordList)
    }

    /**
     * 存储解锁数据
     */
    fun updateRecord(unLockRecord: UnLockRecord, userId: String) {
        // The lookup uses the userId argument rather than unLockRecord.userId, so an existing row
        // for that user, coloring and type is reused instead of adding a duplicate.
        val findOldRecord = getUnLockRecordById(unLockRecord.coloringId, unLockRecord.unlockType, userId)
        if (findOldRecord == null) {
            BoxStoreProvider.boxStore()?.boxFor(UnLockRecord::class.java)?.put(unLockRecord)
        } else {
            findOldRecord.apply {
                unlockTime = unLockRecord.unlockTime
                unlockType = unLockRecord.unlockType
                // Zeroing the timestamp and clearing isSync puts the changed record back into the
                // getUploadRecord batch.
                syncTimestamp = 0
                isSync = false
            }
            BoxStoreProvider.boxStore()?.boxFor(UnLockRecord::class.java)?.put(findOldRecord)
        }
    }

}
