/*
 * Stores and looks up event records and per-drawing event records in the ObjectBox store, matching
 * userId, eventId and drawingUid without regard to case. Each method fetches the box from
 * BoxStoreProvider on every call. When the store is null, writes do nothing and reads return null,
 * an empty list or 0. Writes that change a drawing's state set isSync to false and syncTimestamp
 * to 0, and getUploadRecord later selects rows with isSync false. bindNewUserId hands drawing
 * records from the default guest id to a real user, and handleOldSyncData turns old syncTimestamp
 * values into the isSync flag.
 */
package com.ralrilor.game.pbn.modules.events.db

import app.core.BoxStoreProvider
import app.core.SyncedClock
import com.ralrilor.game.pbn.modules.user.UserManager
import io.objectbox.query.QueryBuilder

object EventDBHelper {

    fun saveRecord(record: EventDrawingRecord) {
        // ObjectBox put inserts a new row when id is 0 and overwrites the row with that id
        // otherwise, so saving a fetched record updates it in place.
        BoxStoreProvider.instance.boxStore?.boxFor(EventDrawingRecord::class.java)?.put(record)
    }

    fun saveRecord(record: EventRecord) {
        BoxStoreProvider.instance.boxStore?.boxFor(EventRecord::class.java)?.put(record)
    }

    fun saveRecordList(eventDrawingRecordList: List<EventDrawingRecord>) {
        BoxStoreProvider.instance.boxStore?.boxFor(EventDrawingRecord::class.java)?.put(eventDrawingRecordList)
    }

    fun saveEventRecordList(eventRecordList: List<EventRecord>) {
        BoxStoreProvider.instance.boxStore?.boxFor(EventRecord::class.java)?.put(eventRecordList)
    }

    /**
     * Matches the same three fields as getSingleEventDrawing, only with the arguments in a
     * different order.
     */
    fun findRecord(userId: String, eventId: String, drawingUid: String): EventDrawingRecord? {
        return BoxStoreProvider.instance.boxStore?.boxFor(EventDrawingRecord::class.java)?.query()
            ?.equal(EventDrawingRecord_.userId, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.and()
            ?.equal(EventDrawingRecord_.eventId, eventId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.and()
            ?.equal(
                EventDrawingRecord_.drawingUid,
                drawingUid,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )?.build()?.findFirst()
    }

    /**
     * Matches rows owned by the given user or by UserManager.defaultUserId, so records made before
     * login are included. Returns an empty list when the store is missing.
     */
    fun findAllDrawingRecordIncludeGust(userId: String): List<EventDrawingRecord> {
        return BoxStoreProvider.instance.boxStore?.boxFor(EventDrawingRecord::class.java)?.query()
            ?.`in`(
                EventDrawingRecord_.userId,
                arrayOf(userId, UserManager.defaultUserId),
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )
            ?.build()?.find() ?: arrayListOf()
    }

    fun findAllRecordIncludeGust(userId: String): List<EventRecord> {
        return BoxStoreProvider.instance.boxStore?.boxFor(EventRecord::class.java)?.query()
            ?.`in`(
                EventRecord_.userId,
                arrayOf(userId, UserManager.defaultUserId),
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )
            ?.build()?.find() ?: arrayListOf()
    }

    /**
     * Returns at most limitCount of this user's unsynced drawing records, starting at offset 0;
     * with 120 unsynced rows and limitCount 50, only 50 come back. Guest rows are not included.
     */
    fun getUploadRecord(userId: String, limitCount: Long): List<EventDrawingRecord> {
        return BoxStoreProvider.instance.boxStore?.boxFor(EventDrawingRecord::class.java)?.query()
            ?.equal(EventDrawingRecord_.userId, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.and()
            ?.equal(EventDrawingRecord_.isSync, false)
            ?.build()?.find(0, limitCount) ?: arrayListOf()
    }

    /**
     * findFirst returns one match even if duplicate rows share the same user and event.
     */
    fun getSingleEvent(eventId: String, userId: String): EventRecord? {
        val records = BoxStoreProvider.instance.boxStore?.boxFor(EventRecord::class.java)?.query()
            ?.equal(EventRecord_.userId, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.and()
            ?.equal(EventRecord_.eventId, eventId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.build()?.findFirst()
        return records
    }

    /**
     * 单个事件的涂鸦记录
     */
    fun getSingleEventDrawing(
        eventId: String,
        drawingUid: String,
        userId: String
    ): EventDrawingRecord? {
        return BoxStoreProvider.instance.boxStore?.boxFor(EventDrawingRecord::class.java)?.query()
            ?.equal(EventDrawingRecord_.userId, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.and()
            ?.equal(EventDrawingRecord_.eventId, eventId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.and()
            ?.equal(
                EventDrawingRecord_.drawingUid,
                drawingUid,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )?.build()?.findFirst()
    }

    fun getEventDrawingByEventId(eventId: String, userId: String): List<EventDrawingRecord> {
        val records =
            BoxStoreProvider.instance.boxStore?.boxFor(EventDrawingRecord::class.java)?.query()
                ?.equal(
                    EventDrawingRecord_.userId,
                    userId,
                    QueryBuilder.StringOrder.CASE_INSENSITIVE
                )?.and()
                ?.equal(
                    EventDrawingRecord_.eventId,
                    eventId,
                    QueryBuilder.StringOrder.CASE_INSENSITIVE
                )
                ?.build()?.find()
        return records ?: emptyList()
    }

    /**
     * 指定用户所有的活动记录
     */
    fun getAllEventRecord(userId: String): List<EventRecord> {
        val records = BoxStoreProvider.instance.boxStore?.boxFor(EventRecord::class.java)?.query()
            ?.equal(EventRecord_.userId, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.build()?.find()
        return records ?: emptyList()
    }

    /**
     * 指定用户所有的活动涂鸦记录
     */
    fun getAllEventDrawingRecord(userId: String): List<EventDrawingRecord> {
        val records =
            BoxStoreProvider.instance.boxStore?.boxFor(EventDrawingRecord::class.java)?.query()
                ?.equal(EventDrawingRecord_.userId, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                ?.build()?.find()
        return records ?: emptyList()
    }

    fun eventCollected(userId: String, eventId: String): Boolean {
        val record = getSingleEvent(eventId, userId)
        // A missing record and a timestamp of 0 both count as not collected.
        return (record?.eventRecordTimestamp ?: 0) > 0
    }

    fun saveEventDrawingRecord(eventId: String, drawingUid: String, userID: String) {
        val record = getSingleEventDrawing(eventId, drawingUid, userID)
        // Inserts only when no row exists yet. An existing row is left untouched, so its first
        // drawingTimestamp and sync state remain.
        if (record == null) {
            val newRecord = EventDrawingRecord()
            newRecord.apply {
                userId = userID
                this.eventId = eventId
                this.drawingUid = drawingUid
                this.drawingTimestamp = SyncedClock.instance.now()
                syncTimestamp = 0
                isSync = false
            }
            // New rows start unsynced so that getUploadRecord can pick them up.
            BoxStoreProvider.instance.boxStore?.boxFor(EventDrawingRecord::class.java)?.put(newRecord)
        }
    }

    /**
     * Returns the largest syncTimestamp among the user's drawing records, or 0 if there are none.
     * The writes in this object only ever set syncTimestamp to 0.
     */
    fun getLastDownloadTime(userId: String): Long {
        val record =
            BoxStoreProvider.instance.boxStore?.boxFor(EventDrawingRecord::class.java)?.query()
                ?.equal(
                    EventDrawingRecord_.userId,
                    userId,
                    QueryBuilder.StringOrder.CASE_INSENSITIVE
                )?.order(EventDrawingRecord_.syncTimestamp, QueryBuilder.DESCENDING)?.build()?.findFirst()
        return record?.syncTimestamp ?: 0
    }

    /**
     * 更新数据库中 userId 相同、eventId 相同的 record 的 eventReceiveTime
     */
    fun updateEventReceiveTime(userId: String, eventId: String, eventReceiveTime: Long) {
        val records =
            BoxStoreProvider.instance.boxStore?.boxFor(EventDrawingRecord::class.java)?.query()
                ?.equal(
                    EventDrawingRecord_.userId,
                    userId,
                    QueryBuilder.StringOrder.CASE_INSENSITIVE
                )?.and()
                ?.equal(
                    EventDrawingRecord_.eventId,
                    eventId,
                    QueryBuilder.StringOrder.CASE_INSENSITIVE
                )
                ?.build()?.find()
        // The fields change only in memory. The batch put below is what saves them, and nothing is
        // written if the query found no rows.
        records?.forEach { record ->
            record.eventReceiveTime = eventReceiveTime
        }
        records?.let { BoxStoreProvider.instance.boxStore?.boxFor(EventDrawingRecord::class.java)?.put(it) }
    }

    /**
     * 某个涂鸦时间被领取
     */
    fun updateEventDrawingReceiveTime(
        eventId: String,
        drawingUid: String,
        receiveTimestamp: Long,
        userId: String
    ) {
        // Gets the existing row for the event and drawing, or creates one if none is found.
        var record = getSingleEventDrawing(eventId, drawingUid, userId)
        if (record == null) {
            record = EventDrawingRecord().apply {
                this.userId = userId
                this.eventId = eventId
                this.drawingUid = drawingUid
                this.drawingTimestamp = receiveTimestamp

                this.eventReceiveTime = receiveTimestamp
            }
        } else {
            record.eventReceiveTime = receiveTimestamp
            // Keeps an earlier drawing time and fills it in only when it is unset. With
            // drawingTimestamp 0 and receiveTimestamp 1700 it becomes 1700, while 1500 would stay
            // 1500.
            if (record.drawingTimestamp <= 0) {
                record.drawingTimestamp = receiveTimestamp
            }
        }
        // Both branches mark the row unsynced, so the change is uploaded again.
        record.syncTimestamp = 0
        record.isSync = false

        BoxStoreProvider.instance.boxStore?.boxFor(EventDrawingRecord::class.java)?.put(record)
    }


    /**
     * 将新用户id替换默认游客id
     */
    fun bindNewUserId(userId: String) {
        // Only drawing records owned by the default guest id are moved to the new user;
        // EventRecord rows are not changed here.
        val records =
            BoxStoreProvider.instance.boxStore?.boxFor(EventDrawingRecord::class.java)?.query()
                ?.equal(
                    EventDrawingRecord_.userId,
                    UserManager.defaultUserId,
                    QueryBuilder.StringOrder.CASE_INSENSITIVE
                )
                ?.build()?.find()
        records?.forEach {
            it.userId = userId
            // Clearing the sync state lets the moved rows be uploaded under the new user id.
            it.syncTimestamp = 0
            it.isSync = false
        }
        records?.let { BoxStoreProvider.instance.boxStore?.boxFor(EventDrawingRecord::class.java)?.put(it) }
    }

    /**
     * 处理旧版本同步的数据
     */
    fun handleOldSyncData() {
        // Goes over every drawing record for every user and saves each one with its own put.
        BoxStoreProvider.instance.boxStore?.boxFor(EventDrawingRecord::class.java)?.query()
            ?.build()?.find()?.forEach {
                // A row that has a sync time counts as synced: syncTimestamp 1234 gives isSync
                // true and 0 gives false. Because syncTimestamp is then cleared, a second run
                // would set every row to isSync false.
                it.isSync = it.syncTimestamp > 0
                it.syncTimestamp = 0
                BoxStoreProvider.instance.boxStore?.boxFor(EventDrawingRecord::class.java)?.put(it)
            }
    }
}
