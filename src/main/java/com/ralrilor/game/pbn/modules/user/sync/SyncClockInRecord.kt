/*
 * Syncs daily clock-in records between the local database and the server for the logged-in user. A
 * download fetches a page of records from a sync timestamp, merges it into local storage keyed by
 * calendar day, and calls itself with the returned page token until the server answers "end".
 * Along the way it posts START, SUC, FAIL and COMPLETE events on the app event bus. An upload
 * reads a batch of local records, encrypts and signs them, and after a successful save marks them
 * synced and calls itself for the next batch. The downloading and uploading flags are set on entry
 * and cleared on every exit path, including just before each recursive call.
 */
package com.ralrilor.game.pbn.modules.user.sync

import android.text.TextUtils
import app.core.EventBus as AppEventBus
import app.core.BizError
import app.core.BoxStoreProvider
import app.core.OtherError
import app.core.RequestSigner
import app.core.ErrorResult as SuccessResult
import app.core.SyncBase
import app.core.SyncEvent
import app.core.SyncedClock
import app.core.UserDataApi
import app.core.formatWithZone
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.common.http.ApiRequest
import com.ralrilor.game.pbn.common.utils.AesCipher
import com.ralrilor.game.pbn.common.utils.JsonUtils
import com.ralrilor.game.pbn.common.utils.toJsonRequestBody
import com.ralrilor.game.pbn.modules.daily.db.ClockInRecord
import com.ralrilor.game.pbn.modules.daily.db.ClockInRecordDBHelper
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.modules.user.http.RequestUploadRecord
import com.ralrilor.game.pbn.modules.user.http.ResponseDownloadClockInRecordItem
import com.ralrilor.game.pbn.modules.user.http.UploadClockInRecord
import com.ralrilor.game.pbn.modules.user.sync.SyncState.STATE_COMPLETE
import com.ralrilor.game.pbn.modules.user.sync.SyncState.STATE_FAIL
import com.ralrilor.game.pbn.modules.user.sync.SyncState.STATE_START
import com.ralrilor.game.pbn.modules.user.sync.SyncState.STATE_SUC
import com.ralrilor.game.pbn.modules.user.sync.RecordType.TYPE_ClockIn_RECORD
import com.squareup.moshi.Types
import java.util.TimeZone
import kotlin.math.max
import timber.log.Timber

class SyncClockInRecord : SyncBase() {
    override suspend fun downloadData(pageToken: String, userId: String) {
        if (!canDownloadData()) {
            return
        }
        // Marks a download in progress; each branch below, including the catch, resets it.
        downloading.set(true)
        var user = UserManager.mUserInfo
        Timber.tag("log_login").i("downloadRecord  userId:$userId")
        // The start point is reloaded from the stored last download time when syncTimestamp is
        // negative or no page token is given; later pages keep the value already set.
        if (syncTimestamp.get() < 0 || TextUtils.isEmpty(pageToken)) {
            //首次同步
            syncTimestamp.set(ClockInRecordDBHelper.getLastDownloadTime(userId))
        }
        // Credentials come from UserManager.mUserInfo, while the userId parameter is used only for
        // the database lookup and the merge.
        val request = mapOf(
            "openId" to user.openID,
            "accessToken" to user.accessToken,
            "pageToken" to pageToken,
            "syncTimestamp" to syncTimestamp.get(),
            "size" to DOWNLOAD_PAGE_SIZE
        )
        try {
            // Moshi needs a parameterized Map<String, Any> type to serialize this map of mixed
            // value types.
            val type = Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java
            )
            val listClockInRecordsRequestBody =
                JsonUtils.moshi.adapter<Map<String, Any?>>(type).toJson(request).toJsonRequestBody()
            // START is posted before every page request, so a download of three pages posts it
            // three times.
            AppEventBus.post(SyncEvent(STATE_START, TYPE_ClockIn_RECORD))
            val response =
                ApiRequest.callService(UserDataApi::class.java) {
                    listClockInRecords(
                        listClockInRecordsRequestBody
                    )
                }

            when (response) {
                is SuccessResult -> {
                    var allData = response.data
                    // Each page is written to the database before the token is checked, so records
                    // from earlier pages stay saved even if a later page fails.
                    mergeData(userId = userId, allData)
                    if (response.pageInfo.pageToken == "end") {
                        // allData holds only the final page, so SUC is posted only if that page
                        // had records or the user id changed; an empty last page for the same user
                        // posts only COMPLETE.
                        if ((!allData.isNullOrEmpty() || UserManager.hasUserIdChanged())) {
                            AppEventBus.post(SyncEvent(STATE_SUC, TYPE_ClockIn_RECORD))
                        }
                        AppEventBus.post(SyncEvent(STATE_COMPLETE, TYPE_ClockIn_RECORD))
                        // lastSyncTime is updated only once the final page has been handled.
                        val currentTime = SyncedClock.now()
                        UserManager.updateUserInfo {
                            lastSyncTime = currentTime
                        }
                        downloading.set(false)
                    } else {
                        //循环分页取数据
                        downloading.set(false)
                        // The flag is cleared first, and the recursive call sets it again on
                        // entry.
                        downloadData(response.pageInfo.pageToken, userId)
                    }
                }
                is BizError, is OtherError -> {
                    // A server or other error ends the whole download with FAIL followed by
                    // COMPLETE; pages merged before it are kept.
                    downloading.set(false)
                    AppEventBus.post(SyncEvent(STATE_FAIL, TYPE_ClockIn_RECORD))
                    AppEventBus.post(SyncEvent(STATE_COMPLETE, TYPE_ClockIn_RECORD))
                }
            }
        } catch (e: Exception) {
            // An exception posts FAIL and COMPLETE. The flag is reset and the error is recorded.
            downloading.set(false)
            FirebaseCrashlytics.getInstance().recordException(e)
            AppEventBus.post(SyncEvent(STATE_FAIL, TYPE_ClockIn_RECORD))
            AppEventBus.post(SyncEvent(STATE_COMPLETE, TYPE_ClockIn_RECORD))
        }
    }

    override suspend fun uploadData(userId: String) {
        if (!canUploadData()) {
            return
        }
        // Marks an upload in progress; every return below clears it.
        uploading.set(true)
        var user = UserManager.mUserInfo
        // The upload uses the user id from UserManager rather than the userId parameter, and the
        // recursive call passes this same id.
        val uploadUserId = user.userId
        Timber.tag("log_login").i("uploadRecording  userId:$uploadUserId")
        try {
            // The batch size comes from UPLOAD_PAGE_SIZE, and an empty batch ends the upload loop.
            val uploadRecordList =
                ClockInRecordDBHelper.getUploadRecord(uploadUserId, UPLOAD_PAGE_SIZE)
            if (uploadRecordList.isEmpty()) {
                uploading.set(false)
                return
            }
            // Only the time zone, timestamp and day count are sent; dataId and the sync fields
            // stay local.
            val transList: ArrayList<UploadClockInRecord> = ArrayList(uploadRecordList.size)
            for (item in uploadRecordList) {
                val itemClockInRecord = UploadClockInRecord()
                itemClockInRecord.clockInTimezone = item.clockInTimezone
                itemClockInRecord.clockInTimestamp = item.clockInTimestamp
                itemClockInRecord.daysClockIn = item.daysClockIn
                transList.add(itemClockInRecord)
            }
            val request = RequestUploadRecord()
            request.accessToken = user.accessToken
            request.openId = user.openID
            // This timestamp is both sent and covered by the signature below.
            request.timestamp = SyncedClock.now()

            val jsonList = JsonUtils.moshi.adapter<List<UploadClockInRecord>>(
                Types.newParameterizedType(List::class.java, UploadClockInRecord::class.java)
            ).toJson(transList)
            // A null result from encrypt becomes an empty string, which the next check treats as a
            // reason to stop without sending.
            request.data = AesCipher.encrypt(jsonList, "AES_KEY_16_BYTES") ?: ""
            if (TextUtils.isEmpty(request.data)) {
                uploading.set(false)
                return
            }
            // The signature covers openId, accessToken, the encrypted data and the timestamp, so
            // none of these may change after this line.
            request.sign = RequestSigner.sign(
                request.openId, request.accessToken, request.data, request.timestamp
            )
            val json = JsonUtils.moshi.adapter<RequestUploadRecord>(
                RequestUploadRecord::class.java
            ).toJson(request)
            val requestBody = json.toJsonRequestBody()
            val response = ApiRequest.callService(UserDataApi::class.java) {
                saveClockInRecord(requestBody)
            }

            // On success, every record in the batch is flagged as synced and its syncTimestamp is
            // reset to 0 before being saved, and then the next batch is requested.
            if (response is SuccessResult) {
                for (itemUploadRecord in uploadRecordList) {
                    itemUploadRecord.isSync = true
                    itemUploadRecord.syncTimestamp = 0L
                }
                ClockInRecordDBHelper.saveRecordList(uploadRecordList)
                uploading.set(false)
                //递归继续上传
                uploadData(uploadUserId)
            } else {
                // On failure the batch is left unchanged in the database.
                uploading.set(false)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            uploading.set(false)
        }
    }

    /**
     * Matches server records to local ones by calendar day ("d MMM yyyy") in each record's own
     * time zone. An unmatched server record becomes a new synced record. A matched record keeps
     * the larger daysClockIn and takes the server's dataId and syncTimestamp. For example, local 5
     * and server 3 give 5 with isSync false, while local 3 and server 5 give 5 with isSync true.
     */
    private fun mergeData(userId: String, dataList: List<ResponseDownloadClockInRecordItem>) {
        val commonMap: MutableMap<String, ClockInRecord> = mutableMapOf()
        // associateBy keeps the last local record when two records fall on the same day key.
        val mapData =
            ClockInRecordDBHelper.findRecord(userId).associateBy { t: ClockInRecord ->
                val timeZone = TimeZone.getTimeZone(t.clockInTimezone)
                t.clockInTimestamp.formatWithZone(timeZone, "d MMM yyyy")
            }

        dataList.forEach { dbData ->
            val timeZone = TimeZone.getTimeZone(dbData.clockInTimezone)
            // Server records are keyed the same way, so a record matches a local one only when
            // both format to the same day text in their own zones.
            val dbKey = dbData.clockInTimestamp.formatWithZone(timeZone, "d MMM yyyy")
            var localRecord = mapData[dbKey]
            if (localRecord == null) {
                commonMap[dbKey] =
                    ClockInRecord().apply {
                        dataId = dbData.dataId
                        syncTimestamp = dbData.syncTimestamp
                        isSync = true
                        clockInTimezone = dbData.clockInTimezone
                        clockInTimestamp = dbData.clockInTimestamp
                        daysClockIn = dbData.daysClockIn
                        this.userId = userId
                    }
            } else {
                val max = max(dbData.daysClockIn, localRecord.daysClockIn)
                localRecord.userId = userId
                localRecord.syncTimestamp = dbData.syncTimestamp
                localRecord.dataId = dbData.dataId
                localRecord.daysClockIn = max
                localRecord.isSync = max == dbData.daysClockIn

                if (commonMap.containsKey(dbKey)) {
                    if (commonMap[dbKey]!!.daysClockIn < localRecord.daysClockIn) {
                        commonMap[dbKey] = localRecord
                    }
                } else if (!commonMap.containsKey(dbKey)) {
                    commonMap[dbKey] = localRecord
                }
            }
        }
        // All changed and new records are written in one put; nothing is saved if boxStore is
        // null.
        BoxStoreProvider.boxStore?.boxFor(ClockInRecord::class.java)
            ?.put(commonMap.values)
    }
}
