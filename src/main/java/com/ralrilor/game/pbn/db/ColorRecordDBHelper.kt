/*
 * Stores and queries coloring-progress records (ColorRecord) in the ObjectBox store, matching user
 * ids case-insensitively. Every read and write goes through BoxStoreProvider.getBoxStore(). When
 * that returns null, queries give an empty list, 0 or null, and writes do nothing. A record counts
 * as complete when its recordList is non-empty and at least areaCount long. The last-opened record
 * is held in an in-memory cache, and getLastOpenRecord fills it on first use through
 * initLastOpenRecord, which reads the coloring id stored under LAST_OPEN_COLORID.
 */
package com.ralrilor.game.pbn.db

import android.text.TextUtils
import app.core.BoxStoreProvider
import app.core.ColoringRequest
import app.core.EventBus
import app.core.SyncedClock
import com.ralrilor.game.pbn.modules.home.dao.ColorRecord
import com.ralrilor.game.pbn.modules.home.dao.ColorRecord_
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.modules.user.UserManager
import io.objectbox.query.QueryBuilder
import timber.log.Timber

object ColorRecordDBHelper {
    /**
     * While false, the next getLastOpenRecord or initLastOpenRecord call reloads the cache.
     * Setting it back to false forces a reload.
     */
    private var hasInitLastOpenRecord = false
    private var lastOpenRecordCache:ColorRecord? = null
    /**
     * Turns the old timestamp-based sync marker into the isSync flag. For example, syncTimestamp
     * 1500 gives isSync true and syncTimestamp 0, while syncTimestamp 0 gives isSync false. Each
     * record is put separately, and afterwards getLastDownloadTime sees 0 for these records.
     */
    fun handleOldSyncData() {
        val allRecords = BoxStoreProvider.getBoxStore()
            ?.boxFor(ColorRecord::class.java)?.query()?.build()?.find()
        allRecords?.forEach { colorRecord ->
            colorRecord.isSync = colorRecord.syncTimestamp > 0
            colorRecord.syncTimestamp = 0
            (BoxStoreProvider.getBoxStore()
                ?.boxFor(ColorRecord::class.java))?.put(colorRecord)
        }
    }

    fun getCompleteColorRecords(userId:String):List<ColorRecord>{
        val needCompleteList = BoxStoreProvider.getBoxStore()
            ?.boxFor(ColorRecord::class.java)
            ?.query()
            ?.equal(ColorRecord_.userId,userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.and()
            ?.equal(ColorRecord_.isDelete,false)
            ?.build()?.find()?: mutableListOf()
        val completeList = mutableListOf<ColorRecord>()
        needCompleteList.forEach {
            // Both checks are needed: a record with areaCount 0 and an empty recordList passes the
            // size check but is excluded by isNotEmpty.
            if (it.recordList.size >= it.areaCount) {
                if (it.recordList.isNotEmpty()) {
                    completeList.add(it)
                }
            }
        }

        return  completeList
    }
    suspend fun getColorRecord(coloringEntity: ColoringEntity, userId:String): ColorRecord? {
        val record = getColorRecordById(coloringEntity.coloringId,userId)
        return record
    }

    suspend fun getColorRecordById(coloringId: String, userId: String): ColorRecord? {
        val records = BoxStoreProvider.getBoxStore()
            ?.boxFor(ColorRecord::class.java)
            ?.query()
            ?.equal(ColorRecord_.userId, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.and()
            ?.equal(ColorRecord_.coloringId,coloringId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.build()?.find()
        val record = records?.firstOrNull()
        // With three matches, the first from find() is returned and the other two are removed. No
        // sort order is set, so store order decides which record survives. A ColoringRequest is
        // posted only when getColorEntityById finds an entity.
        if (records?.size?:0 > 1){
            // keep only the first record and drop the duplicates
            val otherList = records?.drop(1)
            (BoxStoreProvider.getBoxStore()
                ?.boxFor(ColorRecord::class.java))?.remove(otherList)
            val colorEntity = getColorEntityById(coloringId)
            if (colorEntity != null) {
                EventBus.post(ColoringRequest(colorEntity))
            }
        }
        return record
    }
    /**
     * Applies the same completeness rule and also requires a non-empty coloringId. The filter runs
     * on each loaded object, and results come newest updateTime first.
     */
    suspend fun getCompleteDataFromDBByTime(userId:String):List<ColorRecord>{
        return BoxStoreProvider.getBoxStore()
            ?.boxFor(ColorRecord::class.java)
            ?.query()
            ?.equal(ColorRecord_.userId,userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.and()
            ?.equal(ColorRecord_.isDelete,false)
            ?.filter {
                it.recordList.size >= it.areaCount && it.recordList.isNotEmpty() && !TextUtils.isEmpty(
                    it.coloringId
                )
            }
            ?.orderDesc(ColorRecord_.updateTime)?.build()?.find()?: mutableListOf()
    }


    /**
     * Also returns records still owned by the guest id UserManager.defaultUserId, so one call
     * covers both owners.
     */
    fun getAllColorRecordsIncludeGust(userId: String): MutableList<ColorRecord> {
        return BoxStoreProvider.getBoxStore()
            ?.boxFor(ColorRecord::class.java)
            ?.query()
            ?.`in`(ColorRecord_.userId, arrayOf(userId,UserManager.defaultUserId), QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.build()?.find() ?: mutableListOf()
    }

    fun getAllColorRecords(userId: String): MutableList<ColorRecord> {
        return BoxStoreProvider.getBoxStore()
            ?.boxFor(ColorRecord::class.java)
            ?.query()
            ?.equal(ColorRecord_.userId, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.build()?.find() ?: mutableListOf()
    }
    fun saveRecord(colorRecord: ColorRecord) {
        BoxStoreProvider.getBoxStore()?.boxFor(ColorRecord::class.java)?.put(colorRecord)
    }

    fun saveRecordList(colorRecordList: MutableList<ColorRecord>) {
        BoxStoreProvider.getBoxStore()?.boxFor(ColorRecord::class.java)?.put(colorRecordList)
    }

    /**
     * isSync is always cleared, so getUploadRecord picks the record up again. updateTime is
     * refreshed only when needUpdateTime is true.
     */
    fun updateRecord(colorRecord: ColorRecord,needUpdateTime:Boolean) {
        if (needUpdateTime){
            colorRecord.updateTime = SyncedClock.now()
        }
        Timber.tag("log_login")
            .w("更新填色记录，userid is ${colorRecord.userId}")
        colorRecord.isSync = false
        BoxStoreProvider.getBoxStore()?.boxFor(ColorRecord::class.java)?.put(colorRecord)
    }

    /**
     * Returns the largest syncTimestamp among the user's records, or 0 when the user has none.
     */
    fun getLastDownloadTime(userId:String): Long {
        val record =  BoxStoreProvider.getBoxStore()
            ?.boxFor(ColorRecord::class.java)
            ?.query()
            ?.equal(ColorRecord_.userId, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.orderDesc(ColorRecord_.syncTimestamp)
            ?.build()?.findFirst()

        return record?.syncTimestamp?:0
    }

    /**
     * find(0, limitCount) returns at most limitCount unsynced records, starting at offset 0 with
     * no explicit order.
     */
    fun getUploadRecord(limitCount: Long,userId:String): MutableList<ColorRecord> {
        return BoxStoreProvider.getBoxStore()
            ?.boxFor(ColorRecord::class.java)
            ?.query()
            ?.equal(ColorRecord_.userId, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.and()
            ?.equal(ColorRecord_.isSync, false)
            ?.build()?.find(0,limitCount) ?: mutableListOf()
    }

    /**
     * Moves every guest-owned record to userId and marks each one unsynced so all of them are
     * uploaded under the new user.
     */
    fun bindNewUserId(userId: String) {
        val gustData =  BoxStoreProvider.getBoxStore()
            ?.boxFor(ColorRecord::class.java)
            ?.query()
            ?.equal(ColorRecord_.userId, UserManager.defaultUserId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.build()?.find()
        gustData?.forEach {
            it.userId = userId
            it.isSync = false
        }
        BoxStoreProvider.getBoxStore()?.boxFor(ColorRecord::class.java)?.put(gustData)
    }
    fun getLastOpenRecordCache():ColorRecord? = lastOpenRecordCache
    fun setLastOpenRecordCache(lastOpenRecordCache:ColorRecord?){
        this.lastOpenRecordCache = lastOpenRecordCache
    }
    /**
     * 增加用户使用时长
     */
    fun increaseUsageTime(colorRecord : ColorRecord, increaseTime : Long){
        // The added time is saved immediately. For example, fillingTime 120000 plus 5000 stores
        // 125000.
        colorRecord.apply {
            fillingTime = fillingTime.plus(increaseTime)
        }
        BoxStoreProvider.getBoxStore()?.boxFor(ColorRecord::class.java)?.put(colorRecord)
    }
    /**
     * 帮用户保存一个上次打开的画
     */
    suspend fun getLastOpenRecord(userId: String): ColorRecord? {
        // Loads lazily: the KV lookup and query run only on the first call, or after the flag has
        // been reset.
        if (!getHasInitLastOpenRecord()){
            initLastOpenRecord(userId = userId)
        }
        return getLastOpenRecordCache()
    }
    fun setHasInitLastOpenRecord(hasInitLastOpenRecord:Boolean){
        this.hasInitLastOpenRecord = hasInitLastOpenRecord
    }
    fun getHasInitLastOpenRecord():Boolean{
        return hasInitLastOpenRecord
    }

    suspend fun initLastOpenRecord(clearDiskCache:Boolean = false,userId: String) {
        // clearDiskCache first resets the flag so the lookup below runs again, and afterwards it
        // wipes the stored id.
        if (clearDiskCache){
            setHasInitLastOpenRecord(false)
        }
        if (!getHasInitLastOpenRecord()) {
            setHasInitLastOpenRecord(true)
            val id = KVDaoHelper.getKVStringValue(KVDaoHelper.LAST_OPEN_COLORID, "")
            // Cleared before the lookup so that a missing, deleted or unset record leaves the
            // cache null rather than stale.
            setLastOpenRecordCache(null)
            if (!TextUtils.isEmpty(id)) {

                val record = getColorRecordById(id,userId)
                if (record != null) {
                    if (!record.isDelete){
                        setLastOpenRecordCache(record)
                    }
                }
            }
        }
        // Runs after the reload, so the cache still holds the record while the stored id becomes
        // empty. A later reload will then find nothing.
        if (clearDiskCache) {
            clearLastOpenColor()
        }
    }

    fun clearLastOpenColor() {
        KVDaoHelper.putKVStringValue(KVDaoHelper.LAST_OPEN_COLORID, "")
    }

    fun getLastNotCompleteRecord(userId: String): ColorRecord? {
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, which is one day before the synced current time.
        val dayFromTs = SyncedClock.now() - 24 * 60 * 60 * 1000L
        val list = BoxStoreProvider.getBoxStore()
            ?.boxFor(ColorRecord::class.java)?.query()
            ?.equal(ColorRecord_.userId,userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.and()
            ?.equal(ColorRecord_.isDelete,false)
            ?.orderDesc(ColorRecord_.updateTime)
            ?.build()
            ?.find()
        list?.forEach {
            if (it.updateTime >= dayFromTs) {
                // The list is sorted by updateTime descending, so the first incomplete match is
                // the most recently updated one within the last day.
                if (it.recordList.size < it.areaCount) {
                    return it

                }
            }
        }

        return null
    }

    fun isBeginner(userId:String):Boolean{
        // A user is a beginner with at most 2 complete records: 2 gives true and 3 gives false.
        return ColorRecordDBHelper.getCompleteColorRecords(userId)?.size?:0 <= 2
    }

    fun clearUserInfo(userId: String) {
        // Hands all of the user's records back to the guest id and marks them unsynced, then saves
        // them in one batch put.
        val findRecords = BoxStoreProvider.getBoxStore()
            ?.boxFor(ColorRecord::class.java)
            ?.query()
            ?.equal(ColorRecord_.userId, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.build()?.find()
        findRecords?.let {
            it.forEach { colorRecord ->
                colorRecord.apply {
                    this.userId = UserManager.defaultUserId
                    isSync = false
                }
            }
            saveRecordList(it)
        }
    }


}
