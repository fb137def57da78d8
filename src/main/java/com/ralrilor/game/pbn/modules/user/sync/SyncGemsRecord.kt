/*
 * Synchronizes the user's gem gain and consumption records between the local store behind
 * GemDBHelper and the server's UserDataApi. downloadData fetches pages from listStoneRecords and
 * calls itself for each next page, passing every page through mergeData and saveDownloadData. It
 * posts start, success, fail and complete events to the app event bus and reports each outcome to
 * SyncDataHelper. uploadData sends batches of local records as encrypted, signed JSON, marks them
 * synced and calls itself for the next batch. Both paths share the inherited downloading,
 * uploading and syncTimestamp state; each path sets its flag after its guard and clears it before
 * every exit or recursive call.
 */
package com.ralrilor.game.pbn.modules.user.sync

import android.text.TextUtils
import app.core.EventBus as AppEventBus
import app.core.BizError
import app.core.ErrorResult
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
import com.ralrilor.game.pbn.modules.gem.GemDBHelper
import com.ralrilor.game.pbn.modules.gem.db.GemActionType
import com.ralrilor.game.pbn.modules.gem.db.GemEntity
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.modules.user.http.RequestUploadRecord
import com.ralrilor.game.pbn.modules.user.http.ResponseDownloadGemsRecordItem
import com.ralrilor.game.pbn.modules.user.http.UploadGemsRecord
import com.squareup.moshi.Types
import timber.log.Timber

/*
  拼图碎片的消耗获得记录同步
 */
class SyncGemsRecord : SyncBase() {

    /**
     * Only the drawing-stone and album-stone action codes count as consumption; every other code,
     * including sum history, goes through the non-consume branch of mergeData.
     */
    private fun isConsume(actionCode: String): Boolean =
        TextUtils.equals(actionCode, GemActionType.action_stone_drawing.name)
                || TextUtils.equals(actionCode, GemActionType.action_stone_album.name)

    /**
     * Chooses a merge rule by action code. Consumption records are matched on user, action,
     * drawing, album, stamp and amount. The single sum-history record is merged by maximum. Any
     * other code falls through to saveDownloadData, which matches on timestamp and amount instead.
     */
    private fun mergeData(userId: String, downloadData: List<ResponseDownloadGemsRecordItem>) {
        downloadData.forEach {
            if (isConsume(it.actionCode)) {
                // The amount is part of the match, so a local consumption with the same target but
                // a different stoneAdd is not treated as this server row and ends up in
                // saveDownloadData.
                val curRecord = GemDBHelper.findRecord(
                    userId, it.actionCode, it.drawingUid,
                    it.actionInfo.albumUid, it.actionInfo.stampUid, it.stoneAdd
                )
                if (curRecord == null) {
                    saveDownloadData(it, userId)
                } else {
                    // An existing local row keeps its own fields and only takes the server's
                    // identity and sync time, so it is not uploaded again.
                    curRecord.dataId = it.dataId
                    curRecord.syncTimestamp = it.syncTimestamp
                    curRecord.isSync = true
                    GemDBHelper.saveRecord(curRecord)
                }
            } else {
                // The sum-history row is looked up by user only, with no timestamp, so there is at
                // most one per user to update.
                if (TextUtils.equals(it.actionCode, GemActionType.action_sum_history.name)) {
                    // 累积拼图相关不需要考虑时间点了
                    val curSumHistory = GemDBHelper.getSumHistoryRecord(userId)
                    if (curSumHistory == null) {
                        Timber.tag("sum_history").w("mergeData 没有存在 sumHistory count is ${it.stoneAdd}")
                        saveDownloadData(it, userId)
                    } else {
                        curSumHistory.dataId = it.dataId
                        curSumHistory.syncTimestamp = it.syncTimestamp
                        curSumHistory.isSync = true
                        // The larger count wins. For example, server 30 with local 25 gives 30,
                        // while server 20 with local 25 keeps 25, so a merge never lowers the
                        // local total.
                        curSumHistory.stoneAdd = it.stoneAdd.coerceAtLeast(curSumHistory.stoneAdd)
                        Timber.tag("sum_history").w("mergeData 已存在更新 sumHistory count is ${curSumHistory.stoneAdd}")
                        GemDBHelper.saveRecord(curSumHistory)
                    }
                } else {
                    saveDownloadData(it, userId)
                }
            }
        }
    }

    /**
     * Fallback match on user, action code, action timestamp and amount. It either inserts a fully
     * populated synced row or marks the matching row as synced with the server's dataId.
     */
    private fun saveDownloadData(
        it: ResponseDownloadGemsRecordItem,
        userId: String
    ) {
        val curRecord = GemDBHelper.findRecord(
            userId,
            it.actionCode,
            it.actionInfo.timestamp,
            it.stoneAdd
        )
        if (curRecord == null) {
            GemDBHelper.saveRecord(
                GemEntity().apply {
                    syncTimestamp = it.syncTimestamp
                    isSync = true
                    receiveTimestamp = it.actionInfo.timestamp
                    stoneAdd = it.stoneAdd
                    actionCode = it.actionCode
                    this.userId = userId
                    dataId = it.dataId
                    drawingUid = it.drawingUid
                    albumUid = it.actionInfo.albumUid
                    actionUid = it.actionInfo.actionUid
                    stampUid = it.actionInfo.stampUid
                }
            )
        } else {
            curRecord.syncTimestamp = it.syncTimestamp
            curRecord.isSync = true
            curRecord.dataId = it.dataId
            GemDBHelper.saveRecord(curRecord)
        }
    }

    /**
     * Downloads one page per call, starting from an empty pageToken, and recurses with the token
     * the server returns until that token is "end".
     */
    override suspend fun downloadData(pageToken: String, userId: String) {
        if (!canDownloadData()) {
            SyncDataHelper.notifySyncStateChanged(
                isDownload = true, userId = userId,
                type = RecordType.TYPE_Gems_RECORD, state = SyncState.STATE_SUC
            )
            return
        }
        downloading.set(true)
        val user = UserManager.mUserInfo
        Timber.tag("log_login").i("downloadGemsRecord  userId:$userId")
        // The base timestamp is reloaded from the local store on the first page or when unset, and
        // later pages reuse it so every page of one run queries from the same point.
        if (syncTimestamp.get() < 0 || pageToken.isEmpty()) {
            syncTimestamp.set(GemDBHelper.getLastDownloadGemsTime(userId))
        }
        val params = mapOf(
            "openId" to user.openID,
            "accessToken" to user.accessToken,
            "pageToken" to pageToken,
            "syncTimestamp" to syncTimestamp.get(),
            "size" to DOWNLOAD_PAGE_SIZE
        )
        try {
            val json = JsonUtils.toJsonMap(params)
            val reqBody = json.toJsonRequestBody()
            val start = SyncEvent(SyncState.STATE_START, RecordType.TYPE_Gems_RECORD)
            AppEventBus.post(start)
            val httpRes =
                ApiRequest.callService(UserDataApi::class.java) { listStoneRecords(reqBody) }
            when (httpRes) {
                is ErrorResult -> {
                    // This is the branch that merges data and advances paging. Records are written
                    // before the next request is made, so a failure on a later page keeps the
                    // earlier pages already merged.
                    mergeData(userId, httpRes.data)
                    val nextPageToken = httpRes.pageInfo.pageToken
                    if (nextPageToken != "end") {
                        // The flag is cleared before recursing because the nested call sets it
                        // again.
                        downloading.set(false)
                        downloadData(nextPageToken, userId)
                    } else {
                        GemDBHelper.localZeroPadding(userId)
                        // A success event is posted only if the last page carried data or the user
                        // id changed; the complete event below is posted either way.
                        if (!httpRes.data.isNullOrEmpty() || UserManager.hasUserIdChanged()) {
                            val suc = SyncEvent(SyncState.STATE_SUC, RecordType.TYPE_Gems_RECORD)
                            AppEventBus.post(suc)
                        }
                        val complete = SyncEvent(SyncState.STATE_COMPLETE, RecordType.TYPE_Gems_RECORD)
                        AppEventBus.post(complete)
                        downloading.set(false)
                        SyncDataHelper.notifySyncStateChanged(
                            isDownload = true,
                            userId = userId,
                            type = RecordType.TYPE_Gems_RECORD,
                            state = SyncState.STATE_SUC
                        )
                    }
                }
                is BizError,
                is OtherError -> {
                    downloading.set(false)
                    val fail = SyncEvent(SyncState.STATE_FAIL, RecordType.TYPE_Gems_RECORD)
                    AppEventBus.post(fail)
                    val complete = SyncEvent(SyncState.STATE_COMPLETE, RecordType.TYPE_Gems_RECORD)
                    AppEventBus.post(complete)
                    SyncDataHelper.notifySyncStateChanged(
                        isDownload = true,
                        userId = userId,
                        type = RecordType.TYPE_Gems_RECORD,
                        state = SyncState.STATE_FAIL
                    )
                }
            }
        } catch (e: Exception) {
            // The exception path posts no bus events and only reports STATE_EXCEPTION to
            // SyncDataHelper.
            downloading.set(false)
            FirebaseCrashlytics.getInstance().recordException(e)
            SyncDataHelper.notifySyncStateChanged(
                isDownload = true, userId = userId,
                type = RecordType.TYPE_Gems_RECORD, state = SyncState.STATE_EXCEPTION
            )
        }
    }

    /**
     * Uploads one batch per call and recurses after each accepted batch. The loop stops when a
     * fetch returns no records, the encrypted payload is empty, or a request fails.
     */
    override suspend fun uploadData(userId: String) {
        if (!canUploadData()) {
            SyncDataHelper.notifySyncStateChanged(
                isDownload = false, userId = userId,
                type = RecordType.TYPE_Gems_RECORD, state = SyncState.STATE_SUC
            )
            return
        }
        uploading.set(true)
        val user = UserManager.mUserInfo
        // From here on userId is the signed-in user's id read from UserManager, which shadows the
        // parameter.
        val userId = user.userId
        Timber.tag("log_login").i("uploadPropRecord  userId:$userId")
        try {
            val localDataList = GemDBHelper.getUploadRecord(userId, UPLOAD_PAGE_SIZE)
            if (localDataList.isEmpty()) {
                uploading.set(false)
                SyncDataHelper.notifySyncStateChanged(
                    isDownload = false, userId = userId,
                    type = RecordType.TYPE_Gems_RECORD, state = SyncState.STATE_SUC
                )
                return
            }
            // Maps local fields to the upload shape: the drawing uid is sent as gemsReason, the
            // action code as gemsSource and stoneAdd as gemsAmount.
            val uploadData = localDataList.map {
                UploadGemsRecord().apply {
                    gemsReason = it.drawingUid
                    gemsSource = it.actionCode
                    gemsAmount = it.stoneAdd
                    actionInfo.albumUid = it.albumUid
                    actionInfo.stampUid = it.stampUid
                    actionInfo.actionUid = it.actionUid
                    actionInfo.timestamp = it.receiveTimestamp
                }
            }
            val data = RequestUploadRecord().apply {
                accessToken = user.accessToken
                openId = user.openID
                timestamp = SyncedClock.now()
                val listType = Types.newParameterizedType(
                    List::class.java,
                    UploadGemsRecord::class.java
                )
                val json = JsonUtils.moshi.adapter<Any>(listType).toJson(uploadData)
                // A null encryption result becomes an empty string so that the single isEmpty
                // check below handles both cases.
                this.data = AesCipher.encrypt(json, "AES_KEY_PLACEHOLDER") ?: ""
                if (TextUtils.isEmpty(this.data)) {
                    uploading.set(false)
                    SyncDataHelper.notifySyncStateChanged(
                        isDownload = false, userId = userId,
                        type = RecordType.TYPE_Gems_RECORD, state = SyncState.STATE_SUC
                    )
                    // Because apply is inline, this return leaves uploadData itself, and the batch
                    // stays unsynced.
                    return
                }
                // The signature covers the openId, accessToken, encrypted data and timestamp of
                // this request.
                sign = RequestSigner.sign(openId, accessToken, this.data, timestamp)
            }
            val json = JsonUtils.toJson2(data)
            val reqBody = json.toJsonRequestBody()
            val httpRes =
                ApiRequest.callService(UserDataApi::class.java) { saveStoneRecord(reqBody) }
            when (httpRes) {
                is ErrorResult -> {
                    // The accepted batch is marked synced and its syncTimestamp is reset to 0
                    // before saving.
                    localDataList.forEach {
                        it.isSync = true
                        it.syncTimestamp = 0
                    }
                    GemDBHelper.saveRecordList(localDataList)
                    uploading.set(false)
                    // The recursive call runs before this level notifies success, so a run with N
                    // accepted batches sends N success notifications, innermost first.
                    uploadData(userId)
                    SyncDataHelper.notifySyncStateChanged(
                        isDownload = false,
                        userId = userId,
                        type = RecordType.TYPE_Gems_RECORD,
                        state = SyncState.STATE_SUC
                    )
                }
                else -> {
                    SyncDataHelper.notifySyncStateChanged(
                        isDownload = false,
                        userId = userId,
                        type = RecordType.TYPE_Gems_RECORD,
                        state = SyncState.STATE_FAIL
                    )
                    uploading.set(false)
                }
            }
        } catch (e: Exception) {
            uploading.set(false)
            FirebaseCrashlytics.getInstance().recordException(e)
            SyncDataHelper.notifySyncStateChanged(
                isDownload = false, userId = userId,
                type = RecordType.TYPE_Gems_RECORD, state = SyncState.STATE_EXCEPTION
            )
        }
    }
}
