/*
 * Syncs a user's event drawing records between the local event database and the remote user-data
 * service, in both directions. downloadData fetches one server page per call and recurses on the
 * returned page token; each page goes to mergeData, which upserts drawing records and then creates
 * or updates per-event records from the page's metadata. uploadData sends batches of local
 * records, serialized, encrypted and signed, and on success marks them synced and recurses for the
 * next batch. Once set, the downloading and uploading flags are cleared on every exit path, and
 * download progress is reported as SyncEvent posts on the EventBus.
 */
package com.ralrilor.game.pbn.modules.user.sync

import android.text.TextUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.common.http.ApiRequest
import com.ralrilor.game.pbn.common.utils.AesCipher
import com.ralrilor.game.pbn.common.utils.JsonUtils
import com.ralrilor.game.pbn.common.utils.toJsonRequestBody
import com.ralrilor.game.pbn.modules.events.db.EventDBHelper
import com.ralrilor.game.pbn.modules.events.db.EventDrawingRecord
import com.ralrilor.game.pbn.modules.events.db.EventRecord
import com.ralrilor.game.pbn.modules.events.http.EventEntity
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.modules.user.http.RequestUploadRecord
import com.ralrilor.game.pbn.modules.user.http.ResponseDownloadEventRecordItem
import com.ralrilor.game.pbn.modules.user.http.UploadEventsRecord
import com.squareup.moshi.Types
import app.core.BizError
import app.core.EventBus
import app.core.OtherError
import app.core.RequestSigner
import app.core.ErrorResult as SuccessResult
import app.core.SyncBase
import app.core.SyncEvent
import app.core.SyncedClock
import app.core.UserDataApi
import timber.log.Timber

/**
 * Download and upload share the syncTimestamp, downloading and uploading state held by SyncBase.
 */
class SyncEventDrawingRecord : SyncBase() {

    /**
     * Handles one page per call; each non-final page triggers another call with the next token
     * until the server answers with "end" or fails.
     */
    override suspend fun downloadData(pageToken: String, userId: String) {
        if (!canDownloadData()) return
        downloading.set(true)
        val userInfo = UserManager.mUserInfo
        Timber.tag("log_login").i("downloadRecord  userId:$userId")
        // The cutoff is loaded from the database only on the first page (empty token) or when
        // unset, so every later page of one run reuses the same syncTimestamp.
        if (syncTimestamp.get() < 0 || TextUtils.isEmpty(pageToken)) {
            syncTimestamp.set(EventDBHelper.getLastDownloadTime(userId))
        }
        val reqDownLoadMap = mapOf(
            Pair("openId", userInfo.openID),
            Pair("accessToken", userInfo.accessToken),
            Pair("pageToken", pageToken),
            Pair("syncTimestamp", syncTimestamp.get()),
            Pair("size", DOWNLOAD_PAGE_SIZE)
        )
        try {
            val type = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
            val map = JsonUtils.moshi.adapter<Map<String, Any?>>(type).toJson(reqDownLoadMap)
            val requestDownloadBody = map.toJsonRequestBody()
            EventBus.post(SyncEvent(SyncState.STATE_START, RecordType.TYPE_EVENTS_RECORD))
            // The result is one of three shapes: SuccessResult is merged and paged on, while
            // BizError and OtherError both end the run with FAIL then COMPLETE.
            when (val result = ApiRequest.callService(UserDataApi::class.java) {
                listEventRecords(requestDownloadBody)
            }) {
                is SuccessResult -> {
                    mergeData(userId, result.data, result.metadata)
                    // "end" marks the last page. SUC is posted only if this final page carried
                    // data or the user id changed, but COMPLETE is posted either way.
                    if (result.pageInfo.pageToken == "end") {
                        if (!result.data.isNullOrEmpty() || UserManager.hasUserIdChanged()) {
                            EventBus.post(SyncEvent(SyncState.STATE_SUC, RecordType.TYPE_EVENTS_RECORD))
                        }
                        EventBus.post(SyncEvent(SyncState.STATE_COMPLETE, RecordType.TYPE_EVENTS_RECORD))
                        val now = SyncedClock.now()
                        // lastSyncTime is recorded only after the final page, so an interrupted
                        // run leaves it unchanged.
                        UserManager.updateUserInfo {
                            lastSyncTime = now
                        }
                        downloading.set(false)
                    } else {
                        // The flag is cleared before the recursive call so the next page starts in
                        // the same state as a fresh call.
                        downloading.set(false)
                        val token: String = result.pageInfo.pageToken
                        downloadData(token, userId)
                    }
                }
                is BizError -> {
                    downloading.set(false)
                    val type1 = RecordType.TYPE_EVENTS_RECORD
                    EventBus.post(SyncEvent(SyncState.STATE_FAIL, type1))
                    EventBus.post(SyncEvent(SyncState.STATE_COMPLETE, type1))
                }
                is OtherError -> {
                    downloading.set(false)
                    val type1 = RecordType.TYPE_EVENTS_RECORD
                    EventBus.post(SyncEvent(SyncState.STATE_FAIL, type1))
                    EventBus.post(SyncEvent(SyncState.STATE_COMPLETE, type1))
                }
            }
        } catch (e: Exception) {
            // An exception clears the flag, is recorded, and posts FAIL and COMPLETE events.
            downloading.set(false)
            FirebaseCrashlytics.getInstance().recordException(e)
            EventBus.post(SyncEvent(SyncState.STATE_FAIL, RecordType.TYPE_EVENTS_RECORD))
            EventBus.post(SyncEvent(SyncState.STATE_COMPLETE, RecordType.TYPE_EVENTS_RECORD))
        }
    }

    /**
     * Field mapping from a response item: dataId becomes eventId, eventCode becomes dataId,
     * eventName becomes drawingUid, receiveTime becomes syncTimestamp, and the item's
     * syncTimestamp becomes eventReceiveTime. receiveEventMap collects the largest
     * eventReceiveTime seen per eventId for updateEventRecord.
     */
    private fun mergeData(userId: String, dataItems: List<ResponseDownloadEventRecordItem>, metadata: Map<*, *>?) {
        Timber.tag("SyncEventDrawingRecord").w("metadata::: $metadata")
        val allEventRecordInfo: Map<String, EventEntity<String>> = getAllEventRecordInfo(metadata)
        val receiveEventMap = mutableMapOf<String, Long>()
        dataItems.forEach {
            // An existing record is looked up by user, event id and drawing uid, so a repeated
            // item updates it in place instead of adding a duplicate.
            EventDBHelper.findRecord(userId, it.dataId, it.eventName)?.let { drawing ->
                drawing.apply {
                    syncTimestamp = it.receiveTime
                    dataId = it.eventCode
                    // The server time is adopted only if newer. Example: local 100, server 150
                    // gives 150 with isSync true; local 200, server 150 keeps 200 with isSync
                    // false.
                    if (eventReceiveTime < it.syncTimestamp) {
                        eventReceiveTime = it.syncTimestamp
                        isSync = true
                    } else {
                        isSync = false
                    }
                }.run {
                    EventDBHelper.saveRecord(this)
                    // Keeps the maximum per event: items for one event with times 150 then 120
                    // leave 150 in the map.
                    if (needUpdateReceiveTime(eventId, receiveEventMap, eventReceiveTime)) {
                        receiveEventMap[eventId] = eventReceiveTime
                    }
                }
            } ?: EventDrawingRecord().apply {
                this.userId = userId
                this.dataId = it.eventCode
                this.eventId = it.dataId
                drawingUid = it.eventName
                syncTimestamp = it.receiveTime
                isSync = true
                eventReceiveTime = it.syncTimestamp
                drawingTimestamp = it.eventTimestamp
            }.let { newRecord ->
                EventDBHelper.saveRecord(newRecord)
                // it.syncTimestamp is the value just stored in newRecord.eventReceiveTime.
                if (needUpdateReceiveTime(newRecord.eventId, receiveEventMap, it.syncTimestamp)) {
                    receiveEventMap[newRecord.eventId] = newRecord.eventReceiveTime
                }
            }
        }
        // Event records are touched only when the metadata yielded at least one parsed entry.
        if (allEventRecordInfo.isNotEmpty()) {
            updateEventRecord(userId, allEventRecordInfo, receiveEventMap)
        }
    }

    /**
     * True when the event has no entry yet or the new time is strictly larger; equal times do not
     * replace.
     */
    private fun needUpdateReceiveTime(eventId: String, receiveEventMap: Map<String, Long>, eventReceiveTime: Long): Boolean {
        val lastReceiveTime = receiveEventMap[eventId]
        return if (lastReceiveTime != null) {
            lastReceiveTime < eventReceiveTime
        } else {
            true
        }
    }

    /**
     * The whole loop sits in one try, so an exception on one event stops the remaining events and
     * is only recorded.
     */
    private fun updateEventRecord(userId: String, allEventRecordInfo: Map<String, EventEntity<String>>, receiveEventMap: MutableMap<String, Long>) {
        try {
            allEventRecordInfo.forEach { (id, eventInfo) ->
                val latestReceiveTime: Long = receiveEventMap[id] ?: return@forEach
                if (latestReceiveTime > 0) {
                    // Zero or negative times are never written to the event's receive time.
                    EventDBHelper.updateEventReceiveTime(userId, id, latestReceiveTime)
                }
                // An existing event record gets latestReceiveTime only if its own timestamp is
                // still unset (zero or below); a missing one is created from the metadata with
                // timestamp 0.
                EventDBHelper.getSingleEvent(id, userId)?.let { record ->
                    if (latestReceiveTime > 0 && record.eventRecordTimestamp <= 0) {
                        record.eventRecordTimestamp = latestReceiveTime
                        EventDBHelper.saveRecord(record)
                    }
                } ?: EventDBHelper.saveRecord(
                    EventRecord().apply {
                        this.drawingNum = eventInfo.drawingNum
                        this.eventId = id
                        this.eventRecordTimestamp = 0
                        this.name = eventInfo.name
                        this.price = eventInfo.price
                        this.userId = userId
                        this.stampUrl = eventInfo.groupInfo.stampUrl
                        this.cornerUrl = eventInfo.groupInfo.cornerUrl
                    },
                )
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Expects metadata keyed by event id with a map per event. Non-string or empty keys and
     * non-map values are skipped, and an entry that fails to parse is recorded and skipped without
     * affecting the others; null or empty metadata gives an empty map.
     */
    private fun getAllEventRecordInfo(metadata: Map<*, *>?): Map<String, EventEntity<String>> {
        val groupInfo = mutableMapOf<String, EventEntity<String>>()
        if (metadata.isNullOrEmpty()) {
            return groupInfo
        }
        val mapType = Types.newParameterizedType(Map::class.java, Any::class.java, Any::class.java)
        val groupMetaType = JsonUtils.moshi.adapter<Map<*, *>>(mapType)
        val type = Types.newParameterizedType(EventEntity::class.java, String::class.java)
        val infoItemType = JsonUtils.moshi.adapter<EventEntity<String>>(type)
        metadata.forEach { (key, value) ->
            if (key is String) {
                if (key.isNotEmpty()) {
                    if (value is Map<*, *>) {
                        try {
                            // The untyped map is written back to JSON and read again so Moshi can
                            // build a typed EventEntity<String>.
                            val info = infoItemType.fromJson(groupMetaType.toJson(value))
                            info?.let { groupInfo.put(key, it) }
                            Timber.tag("SyncEventDrawingRecord").w("getAllEventRecordInfo  key::: $key  value:${info?.name}")
                        } catch (e: Exception) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }
                }
            }
        }
        return groupInfo
    }

    /**
     * Sends the records of the user held in UserManager.mUserInfo, at most UPLOAD_PAGE_SIZE per
     * request.
     */
    override suspend fun uploadData(userId: String) {
        if (!canUploadData()) return
        uploading.set(true)
        val userInfo = UserManager.mUserInfo
        val userId = userInfo.userId
        Timber.tag("log_login").i("uploadRecording  userId:$userId")
        try {
            val records = EventDBHelper.getUploadRecord(userId, UPLOAD_PAGE_SIZE)
            // An empty batch ends the upload cycle.
            if (records.isEmpty()) {
                uploading.set(false)
                return
            }
            val uploadRecord = mutableListOf<UploadEventsRecord>()
            // Only event id, drawing uid, drawing timestamp and receive time are sent for each
            // record.
            records.forEach {
                uploadRecord.add(
                    UploadEventsRecord().apply {
                        eventId = it.eventId
                        drawingUid = it.drawingUid
                        timestamp = it.drawingTimestamp
                        eventReceiveTime = it.eventReceiveTime
                    },
                )
            }
            val requestUploadRecord = RequestUploadRecord()
            requestUploadRecord.accessToken = userInfo.accessToken
            requestUploadRecord.openId = userInfo.openID
            requestUploadRecord.timestamp = SyncedClock.now()
            val type = Types.newParameterizedType(List::class.java, UploadEventsRecord::class.java)
            val listEventsToJson = JsonUtils.moshi.adapter<List<UploadEventsRecord>>(type).toJson(uploadRecord)
            // the uploaded record list is sent encrypted with this key
            requestUploadRecord.data = AesCipher.encrypt(listEventsToJson, "REPLACE_WITH_KEY") ?: ""
            // If encryption gives null (stored as empty), nothing is sent and the flag is cleared.
            if (TextUtils.isEmpty(requestUploadRecord.data)) {
                uploading.set(false)
                return
            }
            // The signature covers openId, accessToken, the encrypted data and the timestamp, so
            // all four must be set before this call.
            requestUploadRecord.sign =
                RequestSigner.sign(requestUploadRecord.openId, requestUploadRecord.accessToken, requestUploadRecord.data, requestUploadRecord.timestamp)
            val requestUploadBody =
                JsonUtils.moshi.adapter(RequestUploadRecord::class.java)
                    .toJson(requestUploadRecord).toJsonRequestBody()
            when (ApiRequest.callService(UserDataApi::class.java) { saveEventRecord(requestUploadBody) }) {
                is SuccessResult -> {
                    // Sent records are marked synced with syncTimestamp reset to 0 and saved, and
                    // then the next batch is requested.
                    records.forEach {
                        it.apply {
                            isSync = true
                            syncTimestamp = 0
                        }
                    }
                    EventDBHelper.saveRecordList(records)
                    uploading.set(false)
                    uploadData(userId)
                }
                else -> {
                    // A failed request leaves the local records unchanged and posts no sync event.
                    uploading.set(false)
                }
            }
        } catch (e: Exception) {
            uploading.set(false)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
