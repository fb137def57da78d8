/*
 * Keeps unlock records in the local database in step with the server, in both directions. Upload
 * takes a batch of at most UPLOAD_PAGE_SIZE records from the database and sends it as JSON
 * encrypted with AesCipher inside a signed request. On an ErrorResult it marks the batch synced
 * and calls itself for the next batch. Download pages through the server's records by page token,
 * merging each page into the database, until the token is "end". Each direction raises its
 * SyncBase flag on entry and lowers it before recursing, and download reports progress as
 * SyncEvents on EventBus tagged TYPE_UnLock_RECORD.
 */
package com.ralrilor.game.pbn.modules.user.sync

import android.text.TextUtils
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
import com.ralrilor.game.pbn.db.UnLockRecordDBHelper
import com.ralrilor.game.pbn.modules.ads.dao.UnLockRecord
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.modules.user.http.RequestUploadRecord
import com.ralrilor.game.pbn.modules.user.http.ResponseDownloadUnlockRecordItem
import com.ralrilor.game.pbn.modules.user.http.UploadUnlockRecord
import com.squareup.moshi.Types
import okhttp3.RequestBody
import timber.log.Timber

class SyncUnLockRecord : SyncBase() {
    /**
     * Matches each downloaded item to a local record by user, unlock type and drawing uid. Unknown
     * items are stored with the server's fields. Known ones take the server's dataId and
     * syncTimestamp. For example, server time 100 and local time 150 keep 150 with isSync false,
     * while server 200 over local 150 gives 200 with isSync true.
     */
    private fun mergeData(userId: String, dataList: List<ResponseDownloadUnlockRecordItem>) {
        dataList.forEach { record ->
            val findRecord =
                UnLockRecordDBHelper.findRecord(userId, record.unlockType, record.drawingUid)
            if (findRecord == null) {
                val unLockRecord = UnLockRecord()
                unLockRecord.dataId = record.dataId
                unLockRecord.syncTimestamp = record.syncTimestamp
                unLockRecord.coloringId = record.drawingUid
                unLockRecord.unlockType = record.unlockType
                unLockRecord.unlockTime = record.unlockTime
                /**
                 * The record came from the server, so it starts out synced.
                 */
                unLockRecord.isSync = true
                unLockRecord.userId = userId
                UnLockRecordDBHelper.saveRecord(unLockRecord)
            } else {
                // keep the later unlock time; the record only counts as synced if the server's time is the later one
                val max = maxOf(record.unlockTime, findRecord.unlockTime)
                findRecord.syncTimestamp = record.syncTimestamp;
                findRecord.unlockTime = max
                findRecord.dataId = record.dataId
                findRecord.isSync = max == record.unlockTime
                UnLockRecordDBHelper.saveRecord(findRecord)
            }
        }
    }

    override suspend fun uploadData(userId: String) {
        // Returns before the flag is raised, so a refused call leaves the flag untouched.
        if (!canUploadData()) return
        uploading.set(true)
        val userInfo = UserManager.mUserInfo
        val userAccountId = userInfo.userId;
        Timber.tag("log_login").i("uploadRecording  userId:${userAccountId}")
        try {
            val findUploadRecords = UnLockRecordDBHelper.getUploadRecord(userAccountId, UPLOAD_PAGE_SIZE)
            if (findUploadRecords.isEmpty()) {
                uploading.set(false)
                return
            }
            // Only drawing uid, unlock time and unlock type are sent; dataId and syncTimestamp
            // stay local.
            val dataList = findUploadRecords.map {
                return@map UploadUnlockRecord().apply {
                    drawingUid = it.coloringId
                    unlockTime = it.unlockTime
                    unlockType = it.unlockType
                }
            }
            val request = RequestUploadRecord()
            request.accessToken = userInfo.accessToken
            request.openId = userInfo.openID
            request.timestamp = SyncedClock.now()
            // A null result from encrypt becomes an empty string, which the next check treats as
            // nothing to send.
            request.data = AesCipher.encrypt(
                JsonUtils.moshi.adapter<List<UploadUnlockRecord>>(
                    Types.newParameterizedType(
                        List::class.java,
                        UploadUnlockRecord::class.java
                    )
                ).toJson(
                    dataList
                ), "AES_KEY_16_CHARS"
            ) ?: ""
            if (TextUtils.isEmpty(request.data)) {
                uploading.set(false)
                return
            }
            // The signature covers openId, accessToken, the encrypted data and the timestamp, so
            // these must be final before signing.
            request.sign = RequestSigner.sign(request.openId, request.accessToken, request.data, request.timestamp)
            val json = JsonUtils.moshi.adapter(
                RequestUploadRecord::class.java
            ).toJson(request)
            val requestBody: RequestBody = json.toJsonRequestBody()
            val res = ApiRequest.callService(UserDataApi::class.java) { saveUnlockRecord(requestBody) }
            // On an ErrorResult the whole batch is flagged synced with syncTimestamp reset to 0
            // and saved in one call.
            if (res is ErrorResult) {
                findUploadRecords.forEach {
                    it.isSync = true
                    it.syncTimestamp = 0L
                }
                UnLockRecordDBHelper.saveRecordList(findUploadRecords)
                uploading.set(false)
                // continue with the next batch of unsynced records
                uploadData(userAccountId)
            } else {
                // With any other result, the batch is left as it is in the database.
                uploading.set(false)
            }
        } catch (e: Exception) {
            // Exceptions are only reported to Crashlytics. No sync event is posted for uploads.
            uploading.set(false)
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    override suspend fun downloadData(pageToken: String, userId: String) {
        if (!canDownloadData()) return
        downloading.set(true)
        val userInfo = UserManager.mUserInfo
        Timber.tag("log_login").i("downloadRecord  userId:${userId}")
        // A negative stored timestamp or an empty page token, meaning a first page, reloads the
        // cursor from the database. Later pages reuse it, so one download run queries with a
        // single syncTimestamp.
        if (syncTimestamp.get() < 0 || TextUtils.isEmpty(pageToken)) {
            syncTimestamp.set(UnLockRecordDBHelper.getLastDownloadTime(userId))
        }
        val map = mapOf(
            "openId" to userInfo.openID,
            "accessToken" to userInfo.accessToken,
            "pageToken" to pageToken,
            "syncTimestamp" to syncTimestamp.get(),
            "size" to DOWNLOAD_PAGE_SIZE
        )
        try {
            val json = JsonUtils.moshi.adapter<Map<String, Any>>(
                Types.newParameterizedType(
                    Map::class.java,
                    String::class.java,
                    Any::class.java
                )
            ).toJson(map)
            val requestBody = json.toJsonRequestBody()
            // START is posted before the network call, so listeners see it even if the call
            // throws.
            EventBus.post(
                SyncEvent(
                    SyncState.STATE_START,
                    RecordType.TYPE_UnLock_RECORD
                )
            )
            val callServiceResult = ApiRequest.callService(UserDataApi::class.java) {
                listUnlockRecords(requestBody)
            }
            // Server failures post FAIL followed by COMPLETE, the same pair the catch block posts.
            if (callServiceResult is BizError || callServiceResult is OtherError) {
                downloading.set(false)
                EventBus.post(
                    SyncEvent(
                        SyncState.STATE_FAIL,
                        RecordType.TYPE_UnLock_RECORD
                    )
                )
                EventBus.post(
                    SyncEvent(
                        SyncState.STATE_COMPLETE,
                        RecordType.TYPE_UnLock_RECORD
                    )
                )
            } else if (callServiceResult is ErrorResult) {
                // Computed before merging. It reflects only the current page, so on the "end" page
                // it ignores items from earlier pages. For example, pages of 3 items and then 0
                // items give no SUC unless the user id changed.
                val hasList = !callServiceResult.data.isNullOrEmpty()
                mergeData(userId, callServiceResult.data)
                // "end" marks the last page
                if (callServiceResult.pageInfo.pageToken == "end") {
                    if (hasList || UserManager.hasUserIdChanged())
                        EventBus.post(
                            SyncEvent(
                                SyncState.STATE_SUC,
                                RecordType.TYPE_UnLock_RECORD
                            )
                        )
                    EventBus.post(
                        SyncEvent(
                            SyncState.STATE_COMPLETE,
                            RecordType.TYPE_UnLock_RECORD
                        )
                    )
                    // lastSyncTime is stamped only once the final page has been merged.
                    val syncTime = SyncedClock.now()
                    UserManager.updateUserInfo {
                        lastSyncTime = syncTime
                    }
                    downloading.set(false)
                } else {
                    downloading.set(false)
                    // The flag is lowered first, then the next page is fetched with the server's
                    // token.
                    downloadData(callServiceResult.pageInfo.pageToken, userId)
                }

            }
        } catch (e: Exception) {
            // Clears the flag and reports the exception, then posts FAIL and COMPLETE so listeners
            // waiting on COMPLETE still finish.
            downloading.set(false)
            FirebaseCrashlytics.getInstance().recordException(e);
            EventBus.post(SyncEvent(SyncState.STATE_FAIL, RecordType.TYPE_UnLock_RECORD))
            EventBus.post(SyncEvent(SyncState.STATE_COMPLETE, RecordType.TYPE_UnLock_RECORD))
        }
    }
}
