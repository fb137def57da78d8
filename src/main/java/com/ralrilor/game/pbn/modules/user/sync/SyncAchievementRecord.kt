/*
 * Two-way sync of a user's achievement records between the local database and a remote user-data
 * service. downloadData fetches pages of server records and merges each with the local row that
 * has the same code and level, keeping the larger counts and times. It saves the merged rows and
 * posts SyncEvent states on the EventBus. uploadData encrypts and signs one page of pending local
 * records, sends it, then marks those records synced. Both methods keep calling themselves until
 * the server returns the "end" page token or no pending records are left. They use the downloading
 * and uploading flags and the syncTimestamp inherited from SyncBase.
 */
package com.ralrilor.game.pbn.modules.user.sync

import android.text.TextUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.common.http.ApiRequest
import com.ralrilor.game.pbn.common.utils.AesCipher
import com.ralrilor.game.pbn.common.utils.JsonUtils
import com.ralrilor.game.pbn.common.utils.toJsonRequestBody
import com.ralrilor.game.pbn.modules.achievement.AchievementType
import com.ralrilor.game.pbn.modules.achievement.db.AchievementRecord
import com.ralrilor.game.pbn.modules.achievement.db.getAllAchievementRecord
import com.ralrilor.game.pbn.modules.achievement.db.getLastNotUploadAchievementTime
import com.ralrilor.game.pbn.modules.achievement.db.getLastOpenTime
import com.ralrilor.game.pbn.modules.achievement.db.getUploadAchievementList
import com.ralrilor.game.pbn.modules.achievement.db.saveAchievementCollection
import com.ralrilor.game.pbn.modules.achievement.db.saveAchievementList
import com.ralrilor.game.pbn.modules.achievement.db.updateLastOpenTime
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.modules.user.http.RequestUploadRecord
import com.ralrilor.game.pbn.modules.user.http.ResponseAchievement
import com.ralrilor.game.pbn.modules.user.http.UploadAchievementRecord
import com.squareup.moshi.Types
import app.core.BizError
import app.core.ErrorResult
import app.core.EventBus
import app.core.OtherError
import app.core.RequestSigner
import app.core.SyncBase
import app.core.SyncEvent
import app.core.SyncedClock
import app.core.UserDataApi
import timber.log.Timber

class SyncAchievementRecord : SyncBase() {
    /**
     * pageToken is empty for the first page and holds the server's token for later pages, which
     * this method requests by calling itself.
     */
    override suspend fun downloadData(pageToken: String, userId: String) {
        if (!canDownloadData()) {
            return
        }
        downloading.set(true)
        val userInfo = UserManager.mUserInfo
        Timber.tag("log_login").i("downloadPropRecord  userId:${userInfo.userId}")
        // The timestamp is reloaded from the database only when it is unset (negative) or this is
        // the first page. Every later page of the same pass therefore sends the same
        // syncTimestamp.
        if (syncTimestamp.get() < 0 || TextUtils.isEmpty(pageToken)) {
            syncTimestamp.set(getLastNotUploadAchievementTime(userId))
        }
        val requestMap = mapOf(
            "openId" to userInfo.openID,
            "accessToken" to userInfo.accessToken,
            "pageToken" to pageToken,
            "syncTimestamp" to syncTimestamp.get(),
            "size" to DOWNLOAD_PAGE_SIZE
        )
        try {
            EventBus.post(SyncEvent(SyncState.STATE_START, RecordType.TYPE_ACHIEVEMENT_RECORD))
            val mapParameterizedType = Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java
            )
            // The request is serialized as a generic String-to-Any map, so numeric and string
            // values sit together in one JSON object.
            val bodyJson = JsonUtils.moshi.adapter<Map<String, Any>>(mapParameterizedType)
                .toJson(requestMap)
            val requestBody = bodyJson.toJsonRequestBody()
            val result = ApiRequest.callService(UserDataApi::class.java) {
                listAchievementRecordsWithoutShare(requestBody)
            }
            // On a service or business error the flag is cleared and FAIL is posted before
            // COMPLETE. Listeners waiting for COMPLETE are still released.
            if (result is OtherError || result is BizError) {
                downloading.set(false)
                EventBus.post(SyncEvent(SyncState.STATE_FAIL, RecordType.TYPE_ACHIEVEMENT_RECORD))
                EventBus.post(SyncEvent(SyncState.STATE_COMPLETE, RecordType.TYPE_ACHIEVEMENT_RECORD))
                return
            }
            // Only an ErrorResult, which carries data and pageInfo, goes on to the merge. Any
            // other result returns here.
            if (result !is ErrorResult) {
                return
            }
            Timber.tag("解锁成就").d("下载成就完成")
            // Local rows are keyed by code concatenated with level. For example, code "X" with
            // level 2 gives the key "X2", which mapToAchievement builds the same way from server
            // fields.
            val recordMap = getAllAchievementRecord(userId)
                .associateBy { it.code + it.level }
                .toMutableMap()
            // The whole map is saved, including local rows the server did not mention on this
            // page.
            val saveRecords = mapToAchievement(result.data, recordMap, userId)
            saveAchievementCollection(saveRecords.toMutableList())
            // Keep fetching pages until the server reports the last one
            if (result.pageInfo.pageToken != "end") {
                // The flag is cleared first because the recursive call runs canDownloadData()
                // again and then sets the flag itself.
                downloading.set(false)
                downloadData(result.pageInfo.pageToken, userId)
                return
            }
            // SUC is posted only when the last page brought data or the user id changed. COMPLETE
            // is posted in either case.
            if (!result.data.isNullOrEmpty() || UserManager.hasUserIdChanged()) {
                EventBus.post(SyncEvent(SyncState.STATE_SUC, RecordType.TYPE_ACHIEVEMENT_RECORD))
            }
            EventBus.post(SyncEvent(SyncState.STATE_COMPLETE, RecordType.TYPE_ACHIEVEMENT_RECORD))
            downloading.set(false)
        } catch (e: Exception) {
            // Any exception ends the pass with FAIL then COMPLETE, and is reported to Crashlytics.
            downloading.set(false)
            FirebaseCrashlytics.getInstance().recordException(e)
            EventBus.post(SyncEvent(SyncState.STATE_FAIL, RecordType.TYPE_ACHIEVEMENT_RECORD))
            EventBus.post(SyncEvent(SyncState.STATE_COMPLETE, RecordType.TYPE_ACHIEVEMENT_RECORD))
        }
    }

    /**
     * Merges each server entry into recordMap in place, taking the maximum of each count and time
     * from the server and the local row. It also raises the stored last-open time to the largest
     * value seen.
     */
    private suspend fun mapToAchievement(
        responseList: List<ResponseAchievement>,
        recordMap: MutableMap<String, AchievementRecord>,
        userId: String
    ): Collection<AchievementRecord> {
        Timber.tag("解锁成就").d("开始合并服务端数据与本地数据库数据")
        // Starts from the stored value so a server page can only raise the last-open time, never
        // lower it.
        var lastOpenTime = getLastOpenTime(userId)
        responseList.forEach { data ->
            val key = data.achievementCode + data.level
            // A server entry with no local match starts from a new record, so the maxima are taken
            // against that record's defaults.
            val record = recordMap[key] ?: AchievementRecord()
            // Example: server completeCount 5 and local 7 give 7. Because 7 differs from the
            // server's 5, syncTime becomes 0 and isSync false below.
            val mergeCompleteCount = maxOf(data.completeCount, record.completeCount)
            val mergeTargetCount = maxOf(data.targetCount, record.targetCount)
            val mergeReceiveTime = maxOf(data.receiveTime, record.receiveTime)
            record.userId = userId
            record.completeCount = mergeCompleteCount
            // The server's sync time only counts when the merged values are the server's own
            record.syncTime = if (data.completeCount == mergeCompleteCount &&
                data.targetCount == mergeTargetCount &&
                data.receiveTime == mergeReceiveTime
            ) data.syncTimestamp else 0L
            // isSync is true only when syncTime is nonzero, that is, when the server's values won
            // on every compared field.
            record.isSync = record.syncTime != 0L
            record.targetCount = mergeTargetCount
            record.level = data.level
            record.receiveTime = mergeReceiveTime
            record.achieveTargetTime = maxOf(data.achieveTargetTime, record.achieveTargetTime)
            record.code = data.achievementCode
            recordMap[key] = record
            lastOpenTime = maxOf(lastOpenTime, data.lastOpenTime)
        }
        // Written once after the loop, with the largest last-open time across all entries.
        updateLastOpenTime(lastOpenTime, userId)
        // Returns the map's values, so all local rows plus new server-only rows are returned, not
        // just the changed ones.
        return recordMap.values
    }

    /**
     * Sends pending records one page at a time and calls itself after each successful page until
     * the query returns nothing.
     */
    override suspend fun uploadData(userId: String) {
        if (!canUploadData()) {
            return
        }
        uploading.set(true)
        val userInfo = UserManager.mUserInfo
        try {
            val uploadList = ArrayList<UploadAchievementRecord>()
            // At most UPLOAD_PAGE_SIZE records are read. An empty page ends the recursion.
            val saveRecordList = getUploadAchievementList(UPLOAD_PAGE_SIZE, userId)
            if (saveRecordList.isEmpty()) {
                uploading.set(false)
                return
            }
            var maxProgress = 0
            // Each local field is copied into a differently named upload field, for example
            // receiveTime into playTime and level into progress.
            saveRecordList.forEach {
                val save = UploadAchievementRecord()
                save.playTime = it.receiveTime
                save.achievementId = it.achieveTargetTime
                save.starCount = it.completeCount
                save.levelIndex = it.targetCount
                save.progress = it.level
                // Every record in the page gets the same createTime, the stored last-open time.
                save.createTime = getLastOpenTime(userId)
                save.achievementName = it.code
                if (save.achievementName == AchievementType.Share.type) {
                    maxProgress = maxOf(save.progress, maxProgress)
                }
                uploadList.add(save)
            }
            val requestRecord = RequestUploadRecord()
            requestRecord.accessToken = userInfo.accessToken
            requestRecord.openId = userInfo.openID
            // The timestamp comes from the synced clock and is also an input to the signature
            // below.
            requestRecord.timestamp = SyncedClock.instance.now()
            val paramType = Types.newParameterizedType(List::class.java, UploadAchievementRecord::class.java)
            val json = JsonUtils.moshi.adapter<List<UploadAchievementRecord>>(paramType).toJson(uploadList)
            // A null encryption result becomes an empty string, which the next check treats as a
            // reason to stop without sending.
            requestRecord.data = AesCipher.encrypt(json, "AES_KEY_PLACEHOLDER") ?: ""
            if (TextUtils.isEmpty(requestRecord.data)) {
                uploading.set(false)
                return
            }
            // The signature covers openId, accessToken, the encrypted data and the timestamp, so
            // all four must be set before this call.
            requestRecord.sign = RequestSigner.sign(
                requestRecord.openId,
                requestRecord.accessToken,
                requestRecord.data,
                requestRecord.timestamp
            )
            val body = JsonUtils.moshi.adapter(RequestUploadRecord::class.java)
                .toJson(requestRecord).toJsonRequestBody()
            val result = ApiRequest.callService(UserDataApi::class.java) {
                saveAchievementRecord(body)
            }
            // Only an ErrorResult counts as accepted. Any other result leaves the records pending
            // for a later upload.
            if (result !is ErrorResult) {
                uploading.set(false)
                return
            }
            // Accepted records are marked synced and their syncTime is reset to 0, then saved
            // before the next page is requested.
            saveRecordList.forEach {
                it.isSync = true
                it.syncTime = 0
            }
            saveAchievementList(saveRecordList)
            uploading.set(false)
            // Upload the next page until nothing is left
            uploadData(userId)
        } catch (e: Exception) {
            // An exception stops the chain of pages. The records already saved stay synced, and
            // the remaining ones wait for the next call.
            uploading.set(false)
            FirebaseCrashlytics.getInstance().recordException(e)
        }

    }
}
