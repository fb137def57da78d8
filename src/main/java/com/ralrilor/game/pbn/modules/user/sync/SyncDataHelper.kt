/*
 * Keeps local game records in step with the server for one user and fans out sync progress to
 * listeners. syncMap pairs each record type with its SyncBase handler, and every entry point
 * launches work in GlobalAppScope on the IO dispatcher, sending uncaught errors to Crashlytics. A
 * full sync runs every type's download-then-upload at once, waits for all of them, then recomputes
 * totals, posts syncTime and pushes changed profile data. Callers register SyncStateCallback
 * objects by tag, and notifySyncStateChanged relays events to them.
 */
package com.ralrilor.game.pbn.modules.user.sync

import androidx.lifecycle.MutableLiveData
import app.core.AnalyticsTracker
import app.core.AppDispatchers as Dispatchers
import app.core.ErrorResult
import app.core.EventName
import app.core.GlobalAppScope
import app.core.SyncBase
import app.core.SyncStateCallback
import app.core.SyncedClock
import app.core.UserDataApi
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.common.http.ApiRequest
import com.ralrilor.game.pbn.common.utils.JsonUtils
import com.ralrilor.game.pbn.common.utils.toJsonRequestBody
import com.ralrilor.game.pbn.db.sumUserPropCount
import com.ralrilor.game.pbn.modules.gem.GemRewardManager
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.modules.user.http.RequestUpdateUserInfo
import com.ralrilor.game.pbn.modules.user.http.UpdateUserInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

object SyncDataHelper {


   /**
    * Used by bindFirebaseToken, which does nothing while this is empty.
    */
   var firebaseToken:String = ""

    /**
     * Linked map, so callbacks are notified in registration order; re-adding an existing tag
     * replaces its callback but keeps its original position.
     */
    private val syncStateCallbackMap =
        linkedMapOf<String, SyncStateCallback>()

    /**
     * Receives the clock time after each completed syncAllData, posted from a background thread.
     */
    val syncTime by lazy {
        MutableLiveData<Long>()
    }

    /**
     * Seven record types; a type missing from this map is skipped by every sync method.
     */
    private val syncMap = mapOf<RecordType, SyncBase>(
        RecordType.TYPE_COLOR_RECORD to SyncColorRecord(),
        RecordType.TYPE_PROP_RECORD to SyncPropRecord(),
        RecordType.TYPE_UnLock_RECORD to SyncUnLockRecord(),
        RecordType.TYPE_Gems_RECORD to SyncGemsRecord(),
        RecordType.TYPE_ClockIn_RECORD to SyncClockInRecord(),
        RecordType.TYPE_ACHIEVEMENT_RECORD to SyncAchievementRecord(),
        RecordType.TYPE_EVENTS_RECORD to SyncEventDrawingRecord(),
    )

    fun addSyncCallback(tag: String, syncCallback: SyncStateCallback) {
        syncStateCallbackMap[tag] = syncCallback
    }

    /**
     * Sends the current Firebase token as part of a profile update, only when the user has an open
     * id and a token is set.
     */
    fun bindFirebaseToken(){

        if(!UserManager.hasOpenId() || firebaseToken.isEmpty()){
            return
        }
        GlobalAppScope.instance.launch(CoroutineExceptionHandler { _, throwable ->
            run {
                FirebaseCrashlytics.getInstance().recordException(throwable)
            }
        }) {
            withContext(Dispatchers.IO){
                val user = UserManager.mUserInfo
                val request = RequestUpdateUserInfo().apply {
                    userId = user.openID
                    accessToken = user.accessToken
                    updateUserInfo = UpdateUserInfo(fireBaseToken = firebaseToken)
                }
                val adapter = JsonUtils.moshi.adapter(RequestUpdateUserInfo::class.java)
                val content = adapter.toJson(request)
                val body = content.toJsonRequestBody()
                if (ApiRequest.callService(UserDataApi::class.java){ updateUser(body) } is ErrorResult) {
                    UserManager.updateUserInfo {
                        uploadTime = SyncedClock.now()
                    }
                }
            }
        }
    }



    /**
     * Starts a sync job for every mapped type at once, then awaits each. If any job throws, await
     * rethrows it, so the totals, syncTime post, cached id, profile push and analytics event are
     * skipped for that run.
     */
    fun syncAllData(userId: String) {
        GlobalAppScope.instance.launch(CoroutineExceptionHandler { _, throwable ->
            run {
                FirebaseCrashlytics.getInstance().recordException(throwable)
            }
        }) {
            withContext(Dispatchers.IO) {
                Timber.tag("syncData").i("syncAllData 开始调用了========================")
                val syncList = arrayListOf<Deferred<Unit>>()
                for (syncData in syncMap) {
                    syncList.add(syncDataAsync(syncData.key, userId))
                }
                syncList.forEach {
                    it.await()
                }
                // Totals are recomputed only after all downloads and uploads finish, so they
                // reflect the merged records.
                sumUserPropCount(userId)
                GemRewardManager.refreshSumHistory(userId)
                Timber.tag("syncData").i("syncAllData 完成调用了========================")
                syncTime.postValue(SyncedClock.now())
                // Set after syncTime is posted and before the profile push.
                UserManager.cachedUserId = userId
                updateUserInfo()


                // syncAllData 完成调用了.
                AnalyticsTracker.sendEvent(EventName.color_account, mapOf(
                    "pos_gem" to UserManager.coin2,
                    //魔法
                    "pos_magic" to UserManager.magic2,
                    "pos_reminder" to UserManager.point2,
                    //账户
                    "open_id" to UserManager.mUserInfo.openID
                ))
            }
        }
    }





    /**
     * Starts one job per listed type without awaiting them, so the types run concurrently and no
     * step waits for their completion. The updateUserInfo flag only changes how the prop record
     * downloads.
     */
    fun syncData(types: Array<RecordType>, userId: String, updateUserInfo: Boolean = true) {
        GlobalAppScope.instance.async(CoroutineExceptionHandler { _, throwable ->
            run {
                FirebaseCrashlytics.getInstance().recordException(throwable)
            }
        }) {
            types.forEach {
                syncDataAsync(it, userId, updateUserInfo)
            }
        }
    }

    /**
     * Downloads only the gem record for UserManager.validUserId, with no upload; callers can await
     * the returned Deferred.
     */
    fun syncPrivilegeData(): Deferred<Unit> =
        GlobalAppScope.instance.async(CoroutineExceptionHandler { _, throwable ->
            run {
                FirebaseCrashlytics.getInstance().recordException(throwable)
            }
        }) {
            withContext(Dispatchers.IO) {
                val syncGemsRecord = syncMap[RecordType.TYPE_Gems_RECORD]
                syncGemsRecord?.downloadData("", UserManager.validUserId)
            }
        }

    /**
     * Sends a profile update only when the profile changed after its last upload. For example,
     * changeTime 150 with uploadTime 100 sends a request, while equal values of 100 return early.
     */
    internal suspend fun updateUserInfo() {
        val userInfo = UserManager.mUserInfo

        if (userInfo.openID.isEmpty()) return

        //信息未修改过
        if (userInfo.changeTime <= userInfo.uploadTime) return


        val request = RequestUpdateUserInfo().apply {
            userId = userInfo.openID
            accessToken = userInfo.accessToken
        }
        val content =
            JsonUtils.moshi.adapter(RequestUpdateUserInfo::class.java).toJson(request)
        val body = content.toJsonRequestBody()
        val response = ApiRequest.callService(UserDataApi::class.java) { updateUser(body) }

        if (response is ErrorResult) {
            UserManager.updateUserInfo {
                uploadTime = SyncedClock.now()
            }
        }
    }

    /**
     * Runs on the caller's thread; each registered callback receives the same arguments.
     */
    fun notifySyncStateChanged(
        isDownload: Boolean,
        userId: String,
        type: RecordType,
        state: SyncState
    ) {
        for ((_, v) in syncStateCallbackMap) {
            v.onSyncStateChanged(isDownload, userId, type, state)
        }
    }

    /**
     * Removing an unknown tag is a no-op.
     */
    fun removeSyncCallback(tag: String) {
        if (syncStateCallbackMap.containsKey(tag)) {
            syncStateCallbackMap.remove(tag)
        }
    }

    fun sumPropCount(userId: String) {
        GlobalAppScope.instance.launch(CoroutineExceptionHandler { _, throwable ->
            run {
                FirebaseCrashlytics.getInstance().recordException(throwable)
            }
        }) {
            withContext(Dispatchers.IO) {
                sumUserPropCount(userId)
            }
        }
    }

    /**
     * Syncs one type: download finishes before upload starts, so merged server data is in place
     * before local records are sent. The Deferred is started immediately in GlobalAppScope, not as
     * a child of the caller, so it keeps running if the caller is cancelled.
     */
    private suspend fun syncDataAsync(
        type: RecordType,
        uerId: String,
        updateUserInfo: Boolean = true
    ): Deferred<Unit> {
        return GlobalAppScope.instance.async(CoroutineExceptionHandler { _, exception ->
            FirebaseCrashlytics.getInstance().recordException(exception)
        }) {
            withContext(Dispatchers.IO) {
                Timber.tag("syncData").w("syncData 开始调用了 ${type.name}========================")
                syncMap[type]?.apply {
                    // When updateUserInfo is false, the prop record uses pureDownloadData instead
                    // of downloadData.
                    if (this is SyncPropRecord && !updateUserInfo) {
                        pureDownloadData("", uerId)
                    } else downloadData("", uerId)
                }
                val syncUploadBase = syncMap[type]
                syncUploadBase?.uploadData(uerId)

                Timber.tag("syncData").w("syncData 完成调用了 ${type.name}========================")
            }
        }
    }

    /**
     * Fire-and-forget wrapper around updateUserInfo, skipped when the user has no open id.
     */
    fun updateUserInfoAsync(){
        if (!UserManager.hasOpenId()) return

        GlobalAppScope.instance.launch(CoroutineExceptionHandler { _, exception ->
            FirebaseCrashlytics.getInstance().recordException(exception)
        }) {
            withContext(Dispatchers.IO) {
                updateUserInfo()
            }
        }
    }

    /**
     * Uploads only, with no download. Types run one after another inside a single coroutine, and
     * unmapped types are skipped.
     */
    fun uploadRecordData(types: Array<RecordType>, userId: String) {
        GlobalAppScope.instance.async(CoroutineExceptionHandler { _, throwable ->
            run {
                FirebaseCrashlytics.getInstance().recordException(throwable)
            }
        }) {
            types.forEach {
                val syncBase = syncMap[it] ?: return@forEach
                syncBase.uploadData(userId)
            }
        }
    }
}
