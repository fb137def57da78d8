/*
 * Reads and writes SubscribeRecord entities in the ObjectBox store. Every query filters by user
 * id, ignoring case. Save calls do nothing when the store is unavailable, and reads then return
 * null, an empty list or 0. Unsynced records are read for upload, and the newest sync timestamp is
 * used as the last download time.
 */
package com.ralrilor.game.pbn.modules.discovery.db

import app.core.BoxStoreProvider
import io.objectbox.query.QueryBuilder

object SubscribeRecordDBHelper {

    /**
     * 保存一个订阅记录
     */
    fun saveSubscribeRecord(subscribeRecord: SubscribeRecord) {
        val store = BoxStoreProvider.instance.store()
        val boxFor = store?.boxFor(SubscribeRecord::class.java)
        // ObjectBox inserts a record whose id is 0 and assigns it a new id; a record with a
        // nonzero id overwrites the stored one.
        boxFor?.put(subscribeRecord)
    }

    /*
    * 获取一个订阅记录
    * */
    fun getSubscribeRecord(userId: String, drawingGroupId: String): SubscribeRecord? {
        val store = BoxStoreProvider.instance.store()
        val boxFor = store?.boxFor(SubscribeRecord::class.java)
        // Both user id and group id must match, ignoring case; if several records match, findFirst
        // returns just one of them.
        var query = boxFor?.query()
            ?.equal(SubscribeRecord_.userId, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.and()
        // Returns null when no record matches or the store is missing.
        query = query?.equal(SubscribeRecord_.drawingGroupId, drawingGroupId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
        return query?.build()?.findFirst()
    }

    /**
     * 保存订阅记录列表
     */
    fun saveSubscribeRecordList(subscribeRecordList: List<SubscribeRecord>) {
        val store = BoxStoreProvider.instance.store()
        val boxFor = store?.boxFor(SubscribeRecord::class.java)
        boxFor?.put(subscribeRecordList)
    }

    /**
     * 获取全部订阅记录列表
     */
    fun getAllSubscribeRecord(userId: String): MutableList<SubscribeRecord> {
        val store = BoxStoreProvider.instance.store()
        val boxFor = store?.boxFor(SubscribeRecord::class.java)
        // Returns an empty mutable list instead of null, so callers can iterate without checks.
        return boxFor?.query()
            ?.equal(SubscribeRecord_.userId, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.build()?.find() ?: mutableListOf()
    }

    /**
     * 获取需要上传记录
     */
    fun getUploadRecord(userId: String, limitCount:Long): MutableList<SubscribeRecord> {
        val store = BoxStoreProvider.instance.store()
        val boxFor = store?.boxFor(SubscribeRecord::class.java)
        var query = boxFor?.query()
            ?.equal(SubscribeRecord_.userId, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.and()
        // Offset 0 and limitCount cap the batch; with limitCount 50 and 120 unsynced records, only
        // 50 come back.
        return query?.equal(SubscribeRecord_.isSync, false)?.build()
            ?.find(0, limitCount)?: mutableListOf()
    }

    /**
     * 获取上次下载时间
     */
    fun getLastDownloadTime(userId: String): Long {
        val store = BoxStoreProvider.instance.store()
        val boxFor = store?.boxFor(SubscribeRecord::class.java)
        // Sorting syncTimestamp descending puts the newest sync first, so findFirst yields the
        // maximum.
        val query = boxFor?.query()
            ?.equal(SubscribeRecord_.userId, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.order(SubscribeRecord_.syncTimestamp, QueryBuilder.DESCENDING)
        // A user with no records gets 0.
        return query?.build()?.findFirst()?.syncTimestamp?: 0
    }


}
