/*
 * Downloads prop and score action records from the user-data service page by page, merges each
 * page into the locally stored PropsEntity rows, and uploads unsynced local rows in encrypted,
 * signed batches. downloadData and pureDownloadData build the same request and merge each page
 * through mapToPropRecord and savePropsList. Only downloadData logs and posts SyncEvent progress
 * on the EventBus. Downloads use the downloading flag and the shared syncTimestamp, while uploads
 * use the uploading flag. Both paging and batching continue by recursive calls: downloads stop
 * when the page token is "end", and uploads stop when no unsynced rows remain.
 */
package com.ralrilor.game.pbn.modules.user.sync

import android.text.TextUtils
import app.core.BizError
import app.core.BoxStoreProvider
import app.core.ErrorResult
import app.core.EventBus
import app.core.OtherError
import app.core.RequestSigner
import app.core.SyncBase
import app.core.SyncEvent
import app.core.SyncedClock
import app.core.UserDataApi
import app.core.isSameDay
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.common.http.ApiRequest
import com.ralrilor.game.pbn.common.utils.AesCipher
import com.ralrilor.game.pbn.common.utils.JsonUtils
import com.ralrilor.game.pbn.common.utils.toJsonRequestBody
import com.ralrilor.game.pbn.db.getAllPropRecord
import com.ralrilor.game.pbn.db.getLastDownloadPropTime
import com.ralrilor.game.pbn.db.getUploadProps
import com.ralrilor.game.pbn.db.initHistoryCount
import com.ralrilor.game.pbn.db.localZeroPadding
import com.ralrilor.game.pbn.db.removeHistoryCount
import com.ralrilor.game.pbn.db.savePropsList
import com.ralrilor.game.pbn.modules.gem.db.GemActionType
import com.ralrilor.game.pbn.modules.user.PropAction
import com.ralrilor.game.pbn.modules.user.PropsEntity
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.modules.user.http.RequestUploadRecord
import com.ralrilor.game.pbn.modules.user.http.ResponseDownloadPropRecord
import com.ralrilor.game.pbn.modules.user.http.UploadPropRecord
import com.squareup.moshi.Types
import timber.log.Timber

/**
 * Every SyncEvent posted here carries RecordType.TYPE_PROP_RECORD, so listeners tell this sync
 * apart by that type alone.
 */
class SyncPropRecord : SyncBase() {
    /**
     * Cleans up the local rows according to what the page holds, then turns each server entry into
     * an entity. A local row that matches by equalsResponseDownloadPropRecord is reused; otherwise
     * a new PropsEntity is created. recordList is mutated. If an exception occurs, it is sent to
     * Crashlytics and the entities built so far are returned. For example, a page of three entries
     * where only the second matches a local row yields new, reused, new, and all three are marked
     * synced.
     */
    private fun mapToPropRecord(
        responseList: List<ResponseDownloadPropRecord>,
        recordList: MutableList<PropsEntity>,
        userId: String
    ): List<PropsEntity> {
        val list = mutableListOf<PropsEntity>()
        try {
            // Only the first matching branch runs. A page holding both a history summary and
            // ReceiveGift entries gets only the history cleanup. initHistoryCount runs only when
            // neither action code appears in the page.
            when {
                // a history summary from the server replaces the local history records
                responseList.any { it.actionCode ==  GemActionType.action_sum_history.name} -> {
                    val listHistory = recordList.filter { it.actionCode ==GemActionType.action_sum_history.name }
                    if (listHistory.isNotEmpty()){
                        removeHistoryCount(listHistory.toMutableList())
                        // Dropping the deleted rows from recordList keeps the mapping loop below
                        // from finding and reusing them.
                        recordList.removeAll(listHistory)
                    }
                }
                // local gift records of the same day with fewer magic props are dropped
                responseList.any { it.actionCode ==  PropAction.ReceiveGift.name } -> {
                    val listBag = recordList.filter { it.actionCode == PropAction.ReceiveGift.name }
                    val receives = responseList.filter { it.actionCode == PropAction.ReceiveGift.name }
                    if (listBag.isNotEmpty()) {
                        // Compares every server gift with every local gift. For example, a local
                        // gift from the same day with magicProp 2 against a server magicProp of 5
                        // is deleted. A local gift with magicProp 5 against a server magicProp of
                        // 5 is kept.
                        receives.forEach { response ->
                            listBag.forEach { item ->
                                if (item.receiveTime.isSameDay(response.scoreInfo.receiveTime) && item.magicProp < response.scoreInfo.magicProp) {
                                    // If boxStore is null, the stored row survives but is still
                                    // removed from recordList, so the mapping below will not match
                                    // it.
                                    BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.remove(item)
                                    recordList.remove(item)
                                }
                            }
                        }
                    }
                }
                else -> {
                    initHistoryCount(userId)
                }
            }
            responseList.forEach { response ->
                val record = recordList.find { it.equalsResponseDownloadPropRecord(response) } ?: PropsEntity()
                record.dataId = response.dataId
                record.actionCode = response.actionCode
                record.drawingUid = response.drawingUid
                record.bulbProp = response.scoreInfo.bulbProp
                record.magicProp = response.scoreInfo.magicProp
                record.stone = response.scoreInfo.stone
                record.receiveTime = response.scoreInfo.receiveTime
                record.syncTimestamp = response.syncTimestamp
                record.isSync = true
                record.userId = userId
                list.add(record)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return list
    }

    override suspend fun downloadData(pageToken: String,userId: String) {
        if (!canDownloadData()) return
        downloading.set(true)
        val userInfo = UserManager.mUserInfo
        Timber.tag("log_login").i("downloadPropRecord  userId:${userInfo.userId}")
        // The starting timestamp is reloaded from storage on the first page (empty token) or when
        // it is unset (negative). Later pages keep the same value, so one paging run queries from
        // a single starting point.
        if (syncTimestamp.get() < 0 || TextUtils.isEmpty(pageToken)) {
            syncTimestamp.set((getLastDownloadPropTime(userId)))
        }
        val params = mapOf<String, Any>(
            "openId" to userInfo.openID,
            "accessToken" to userInfo.accessToken,
            "pageToken" to pageToken,
            "syncTimestamp" to (syncTimestamp.get()),
            "size" to (DOWNLOAD_PAGE_SIZE),
        )
        try {
            // The parameters are serialized through a generic Map<String, Any> adapter, so every
            // value must be something Moshi can write.
            val paramsAdapter = JsonUtils.moshi.adapter<Map<String, Any>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
            val body = paramsAdapter.toJson(params).toJsonRequestBody()
            // Each recursive page call posts its own STATE_START, so a three-page run posts it
            // three times.
            EventBus.post(SyncEvent(SyncState.STATE_START, RecordType.TYPE_PROP_RECORD))
            when (val responseObj = ApiRequest.callService(UserDataApi::class.java) { listActionScoreRecords(body) }) {
                is BizError, is OtherError -> {
                    downloading.set(false)
                    EventBus.post(SyncEvent(SyncState.STATE_FAIL, RecordType.TYPE_PROP_RECORD))
                    EventBus.post(SyncEvent(SyncState.STATE_COMPLETE, RecordType.TYPE_PROP_RECORD))
                }
                is ErrorResult -> {
                    val recordList = getAllPropRecord(userId)
                    savePropsList(mapToPropRecord(responseObj.data, recordList,userId).toMutableList())
                    if (responseObj.pageInfo.pageToken !="end") {
                        // The flag is cleared before recursing; the recursive call runs its own
                        // canDownloadData check and sets the flag again.
                        downloading.set(false)
                        downloadData(responseObj.pageInfo.pageToken,userId)
                    } else {
                        // Runs once per paging run, only after the final page has been saved.
                        localZeroPadding(userId)
                        // SUC depends only on the final page. A run whose earlier pages had data
                        // but whose last page is empty, with the user unchanged, posts only
                        // COMPLETE.
                        if (responseObj.data?.isNotEmpty() == true || UserManager.hasUserIdChanged()) {
                            EventBus.post(SyncEvent(SyncState.STATE_SUC, RecordType.TYPE_PROP_RECORD))
                        }
                        EventBus.post(SyncEvent(SyncState.STATE_COMPLETE, RecordType.TYPE_PROP_RECORD))
                        downloading.set(false)
                    }
                }
            }
        } catch (e: Exception) {
            // Clearing the flag here lets a later sync start after an exception. FAIL and COMPLETE
            // mirror the service-error path above.
            downloading.set(false)
            FirebaseCrashlytics.getInstance().recordException(e)
            EventBus.post(SyncEvent(SyncState.STATE_FAIL, RecordType.TYPE_PROP_RECORD))
            EventBus.post(SyncEvent(SyncState.STATE_COMPLETE, RecordType.TYPE_PROP_RECORD))
        }
    }

    /**
     * Pages and merges exactly like downloadData but posts no SyncEvent and writes no log. On the
     * last page it calls localZeroPadding with false.
     */
    suspend fun pureDownloadData(pageToken: String,userId: String) {
        if (!canDownloadData()) return
        downloading.set(true)
        val userInfo = UserManager.mUserInfo
        if (syncTimestamp.get() < 0 || TextUtils.isEmpty(pageToken)) {
            syncTimestamp.set((getLastDownloadPropTime(userId)))
        }
        val params = mapOf<String, Any>(
            "openId" to userInfo.openID,
            "accessToken" to userInfo.accessToken,
            "pageToken" to pageToken,
            "syncTimestamp" to (syncTimestamp.get()),
            "size" to (DOWNLOAD_PAGE_SIZE),
        )
        try {
            val paramsAdapter = JsonUtils.moshi.adapter<Map<String, Any>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
            val body = paramsAdapter.toJson(params).toJsonRequestBody()
            when (val responseObj = ApiRequest.callService(UserDataApi::class.java) { listActionScoreRecords(body) }) {
                is BizError, is OtherError -> {
                    // A service error only releases the flag. Records already saved from earlier
                    // pages stay saved.
                    downloading.set(false)
                }
                is ErrorResult -> {
                    val recordList = getAllPropRecord(userId)
                    savePropsList(mapToPropRecord(responseObj.data, recordList,userId).toMutableList())
                    if (responseObj.pageInfo.pageToken !="end") {
                        downloading.set(false)
                        pureDownloadData(responseObj.pageInfo.pageToken,userId)
                    } else {
                        localZeroPadding(userId,false)
                        downloading.set(false)
                    }
                }
            }
        } catch (e: Exception) {
            downloading.set(false)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Takes up to UPLOAD_PAGE_SIZE unsynced rows from getUploadProps, encrypts and signs them, and
     * posts them. After an ErrorResult it marks the batch synced and recurses for the next batch.
     * Any other result stops the upload without marking rows, so they stay pending for a later
     * call.
     */
    override suspend fun uploadData(userId: String) {
        if (!canUploadData()) return
        uploading.set(true)
        val userInfo = UserManager.mUserInfo
        Timber.tag("log_login").i("uploadPropRecord  userId:${userInfo.userId}")
        try {
            val cacheRecordList = getUploadProps(UPLOAD_PAGE_SIZE,userId)
            if (cacheRecordList.isEmpty()) {
                uploading.set(false)
                return
            }
            // Only the drawing, action and score fields are sent. Local identifiers and sync state
            // stay on the device.
            val uploadList = cacheRecordList.map {
                UploadPropRecord().apply {
                    this.drawingUid = it.drawingUid
                    this.actionCode = it.actionCode
                    scoreInfo.bulbProp = it.bulbProp
                    scoreInfo.stone = it.stone
                    scoreInfo.magicProp = it.magicProp
                    scoreInfo.receiveTime = it.receiveTime
                }
            }
            val requestUploadRecord = RequestUploadRecord()
            requestUploadRecord.accessToken = userInfo.accessToken
            requestUploadRecord.openId = userInfo.openID
            requestUploadRecord.timestamp = SyncedClock.now()
            val dataAdapter = JsonUtils.moshi.adapter<List<UploadPropRecord>>(Types.newParameterizedType(List::class.java, UploadPropRecord::class.java))
            val dataBody = dataAdapter.toJson(uploadList)
            // If encryption returns null, data becomes empty and the check below abandons the
            // batch with its rows still unsynced.
            requestUploadRecord.data = AesCipher.encrypt(dataBody, "YOUR_AES_KEY") ?: ""
            if (TextUtils.isEmpty(requestUploadRecord.data)) {
                uploading.set(false)
                return
            }
            // The signature covers openId, accessToken, the encrypted data and the timestamp, so
            // all four must be assigned before this call.
            requestUploadRecord.sign = RequestSigner.sign(requestUploadRecord.openId, requestUploadRecord.accessToken, requestUploadRecord.data, requestUploadRecord.timestamp)
            val paramsAdapter = JsonUtils.moshi.adapter<RequestUploadRecord>(RequestUploadRecord::class.java)
            val body = paramsAdapter.toJson(requestUploadRecord).toJsonRequestBody()

            when (val responseObj = ApiRequest.callService(UserDataApi::class.java) { saveActionScoreRecord(body) }) {
                is ErrorResult -> {
                    // Setting syncTimestamp to 0 together with isSync marks the batch as uploaded
                    // before it is saved and the next batch is fetched.
                    cacheRecordList.forEach {
                        it.isSync = true
                        it.syncTimestamp = 0
                    }
                    savePropsList(cacheRecordList)
                    uploading.set(false)
                    uploadData(userId)
                }
                else -> { uploading.set(false) }
            }
        } catch (e: Exception) {
            // An exception leaves the batch unmarked, so the same rows are selected again on the
            // next upload.
            uploading.set(false)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
