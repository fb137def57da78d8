/*
 * Syncs coloring progress records between the local database and the user-data service. uploadData
 * reads a page of the user's records, serializes them to JSON, encrypts and signs the payload,
 * posts it, and on an ErrorResult marks that page synced and recurses. downloadData pages through
 * server records by token, merges each page into local storage through mapToColorEntity, and posts
 * SyncEvent start, success, fail and complete events. The inherited uploading and downloading
 * flags are set on entry and cleared before each return and before each recursive call.
 */
package com.ralrilor.game.pbn.modules.user.sync

import android.text.TextUtils
import app.core.AnalyticsTracker
import app.core.BizError
import app.core.ErrorResult
import app.core.EventBus
import app.core.OtherError
import app.core.RequestSigner
import app.core.SyncBase
import app.core.SyncEvent
import app.core.SyncedClock
import app.core.UserDataApi
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.common.http.ApiRequest
import com.ralrilor.game.pbn.common.utils.AesCipher
import com.ralrilor.game.pbn.common.utils.JsonUtils
import com.ralrilor.game.pbn.common.utils.toJsonRequestBody
import com.ralrilor.game.pbn.db.ColorRecordDBHelper
import com.ralrilor.game.pbn.db.saveColoringEntity
import com.ralrilor.game.pbn.modules.home.dao.ColorRecord
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.modules.user.http.RequestUploadRecord
import com.ralrilor.game.pbn.modules.user.http.ResponseDownloadRecordItem
import com.ralrilor.game.pbn.modules.user.http.UploadRecord
import com.squareup.moshi.Types
import okhttp3.RequestBody
import timber.log.Timber
import java.lang.reflect.ParameterizedType

class SyncColorRecord : SyncBase() {

    override suspend fun uploadData(userId: String) {
        // Returns before touching the flag, so a refused call leaves uploading as it was.
        if (canUploadData().not()) return

        uploading.set(true)

        val userInfo = UserManager.mUserInfo
        Timber.tag("log_login").i("uploadRecording  userId:${userInfo.userId}")
        try {
            // Fetches at most UPLOAD_PAGE_SIZE records for this user; an empty page ends the
            // upload, which is how the recursion below stops.
            val colorRecordList =
                ColorRecordDBHelper.getUploadRecord(UPLOAD_PAGE_SIZE, userId)
            if (colorRecordList.isEmpty()) {
                uploading.set(false)
                return
            }
            val recordList = ArrayList<UploadRecord>(colorRecordList.size)
            for (record in colorRecordList) {
                recordList.add(UploadRecord().apply {
                    recordKey = record.coloringId
                    // synced is true only when every area has a filled region: areaCount 120 with
                    // 120 entries in recordList gives true, and 119 entries gives false.
                    this.synced = record.areaCount == record.recordList.size
                    processInfo.fillRegions = record.recordList
                    processInfo.regionCount = record.areaCount
                    processInfo.useMagicTimes = record.useMagicTimes
                    processInfo.useBulbTimes = record.usePropTimes
                    createTime = record.createTime
                    updateTime = record.updateTime
                    processInfo.isDelete = record.isDelete
                })
            }
            val requestUploadRecord = RequestUploadRecord()
            requestUploadRecord.accessToken = userInfo.accessToken
            requestUploadRecord.openId = userInfo.openID
            // The timestamp is both sent and fed into the signature, so it must be set before sign
            // is computed.
            requestUploadRecord.timestamp = SyncedClock.now()

            val type: ParameterizedType =
                Types.newParameterizedType(List::class.java, UploadRecord::class.java)
            // The whole list is serialized as List<UploadRecord> through a Moshi parameterized
            // type, and that JSON string is the plaintext AesCipher encrypts.
            val data = JsonUtils.moshi.adapter<Any>(type).toJson(recordList)
            val encrypt = AesCipher.encrypt(data, "YOUR_KEY_16CHARS")
            // A null cipher result becomes an empty string, which the check below treats as a
            // reason to stop without sending anything.
            requestUploadRecord.data = encrypt ?: ""
            if (TextUtils.isEmpty(requestUploadRecord.data)) {
                uploading.set(false)
                return
            }
            // The signature covers openId, accessToken, encrypted data and timestamp, so changing
            // any of them after this point would no longer match it.
            requestUploadRecord.sign = RequestSigner.sign(
                requestUploadRecord.openId,
                requestUploadRecord.accessToken,
                requestUploadRecord.data,
                requestUploadRecord.timestamp
            )
            val requestDataJson =
                JsonUtils.moshi.adapter(RequestUploadRecord::class.java).toJson(requestUploadRecord)
            val requestBody = requestDataJson.toJsonRequestBody()
            val userDataResult = ApiRequest.callService(UserDataApi::class.java) {
                saveDrawingRecord(requestBody)
            }
            // Only an ErrorResult marks the batch; any other result leaves isSync untouched on
            // these records.
            if (userDataResult is ErrorResult) {
                //更新同步成功
                colorRecordList.forEach { record ->
                    record.isSync = true
                    record.syncTimestamp = 0
                }
                // The updated records are saved before recursing, so the next call queries after
                // the save.
                ColorRecordDBHelper.saveRecordList(colorRecordList)
                uploading.set(false)
                // Uploads the next page; the flag is cleared first so the nested call starts from
                // the same state as a fresh one.
                uploadData(userId)
                return
            }
            uploading.set(false)
        } catch (e: Exception) {
            // Any failure, whether in serialization, encryption or the network call, clears the
            // flag and is reported without rethrowing, so callers see a normal return.
            uploading.set(false)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override suspend fun downloadData(pageToken: String, userId: String) {
        if (canDownloadData().not()) return
        downloading.set(true)

        val userInfo = UserManager.mUserInfo
        Timber.tag("log_login").i("downloadRecord  userId:${userInfo.userId}")

        // The cursor is reloaded from the database on the first page (empty token) or when
        // negative; later pages reuse the stored value, so every page of one pass queries from the
        // same timestamp.
        if (syncTimestamp.get() < 0 || TextUtils.isEmpty(pageToken)) {
            syncTimestamp.set(ColorRecordDBHelper.getLastDownloadTime(userId))
        }
        val requestDownload: Map<String, Any?> = mapOf(
            "openId" to userInfo.openID,
            "accessToken" to userInfo.accessToken,
            "pageToken" to pageToken,
            "syncTimestamp" to syncTimestamp.get(),
            "size" to DOWNLOAD_PAGE_SIZE
        )
        try {
            val type: ParameterizedType = Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java
            )
            val json = JsonUtils.moshi.adapter<Map<String, Any?>>(type).toJson(requestDownload)
            val body: RequestBody = json.toJsonRequestBody()
            EventBus.post(SyncEvent(SyncState.STATE_START, RecordType.TYPE_COLOR_RECORD))

            when (val userDataResult = ApiRequest.callService(UserDataApi::class.java) {
                listDrawingRecords(
                    body
                )
            }) {
                is ErrorResult -> {
                    // isEmpty reflects only the current page, so the success event below depends
                    // on the final page alone.
                    val isEmpty = (userDataResult.data == null ||
                            (userDataResult.data as List<*>).isEmpty())
                    val recordInfoList = ColorRecordDBHelper.getAllColorRecords(userId)
                    // A missing or non-list data value becomes an empty list, so the merge and
                    // both saves still run with nothing new to write.
                    val pair = mapToColorEntity(
                        (userDataResult.data as? List<ResponseDownloadRecordItem>).orEmpty(),
                        recordInfoList,
                        userId
                    )
                    saveColoringEntity(pair.first)
                    ColorRecordDBHelper.saveRecordList(pair.second.toMutableList())
                    // The literal token "end" marks the last page; any other token triggers
                    // another request carrying that token.
                    if (userDataResult.pageInfo.pageToken == "end") {
                        // STATE_SUC is posted only when this page carried records or the user id
                        // changed; STATE_COMPLETE follows either way.
                        if (isEmpty.not() || UserManager.hasUserIdChanged()) {
                            EventBus.post(SyncEvent(SyncState.STATE_SUC, RecordType.TYPE_COLOR_RECORD))
                        }
                        EventBus.post(SyncEvent(SyncState.STATE_COMPLETE, RecordType.TYPE_COLOR_RECORD))
                        // lastSyncTime is stamped only after the final page, never after
                        // intermediate ones.
                        val lastSyncDrawingTime = SyncedClock.now()
                        UserManager.updateUserInfo {
                            lastSyncTime = lastSyncDrawingTime
                        }
                        downloading.set(false)
                        return
                    }
                    downloading.set(false)
                    val nextPageToken = userDataResult.pageInfo.pageToken
                    downloadData(nextPageToken, userId)
                }
                is BizError, is OtherError -> {
                    downloading.set(false)
                    // Code 20205 additionally logs an unavailable-data analytics event; both error
                    // kinds then post FAIL followed by COMPLETE.
                    if (userDataResult is BizError && userDataResult.code == 20205) {
                        AnalyticsTracker.logUnavailableData(path = "/userdata/drawingRecordDataList", reason = userDataResult.msg)
                    }
                    EventBus.post(SyncEvent(SyncState.STATE_FAIL, RecordType.TYPE_COLOR_RECORD))
                    EventBus.post(SyncEvent(SyncState.STATE_COMPLETE, RecordType.TYPE_COLOR_RECORD))
                }
            }
        } catch (e: Exception) {
            // An exception clears the flag, is recorded, and posts FAIL and COMPLETE events.
            downloading.set(false)
            FirebaseCrashlytics.getInstance().recordException(e)
            EventBus.post(SyncEvent(SyncState.STATE_FAIL, RecordType.TYPE_COLOR_RECORD))
            EventBus.post(SyncEvent(SyncState.STATE_COMPLETE, RecordType.TYPE_COLOR_RECORD))
        }
    }

    /**
     * Merges one downloaded page with the user's local records by coloringId and returns the
     * drawings to save paired with the ColorRecords to save. A server item wins when no local
     * record exists, when its createTime is later, or when createTimes match and its updateTime is
     * equal or later. For example, local 100/200 (create/update) loses to server 100/250 and to
     * 100/200, but beats server 90/300; an item that loses is left out of both lists.
     */
    private fun mapToColorEntity(
        responseList: List<ResponseDownloadRecordItem>,
        recordList: List<ColorRecord>,
        userId: String
    ): Pair<List<ColoringEntity>, List<ColorRecord>> {
        val recordInfo = ArrayList<ColorRecord>()
        val colorEntity = ArrayList<ColoringEntity>()
        try {
            for (record in responseList) {
                var local = recordList.firstOrNull {
                    it.coloringId == record.drawingInfo.coloringId
                }
                // take the server record unless the local one is newer
                if (local == null || local.createTime < record.createTime
                    || (local.createTime == record.createTime && local.updateTime <= record.updateTime)
                ) {
                    if (local == null) {
                        // A new ColorRecord is created for drawings the device has never seen.
                        local = ColorRecord()
                    }
                    // The local object is overwritten field by field and marked synced with the
                    // server's syncTimestamp, and fillRegions is copied into a new mutable list.
                    local.run {
                        local.createTime = record.createTime
                        local.coloringId = record.drawingInfo.coloringId
                        local.useMagicTimes = record.processInfo.useMagicTimes
                        local.usePropTimes = record.processInfo.useBulbTimes
                        local.areaCount = record.processInfo.regionCount
                        local.isDelete = record.processInfo.isDelete
                        local.updateTime = record.updateTime
                        local.userId = userId
                        local.isSync = true
                        local.syncTimestamp = record.syncTimestamp
                        local.recordList = record.processInfo.fillRegions.toMutableList()
                    }

                    recordInfo.add(local!!)
                    // Each drawing entity gets a reference to its merged record before it is
                    // collected, so the saved entity carries that record.
                    record.drawingInfo.colorRecord = local
                    colorEntity.add(record.drawingInfo)
                }
            }
        } catch (e: Exception) {
            // A failure partway through the loop is recorded, and the lists built so far are still
            // returned, so earlier items on the page are saved.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return Pair(colorEntity, recordInfo)
    }
}
