/*
 * Handles the user account lifecycle: server login, logout, access-token refresh, and setting up
 * local data for whichever user is current. login turns the stored openId and access token into a
 * JSON body and posts it on the IO dispatcher. On success it copies the profile into UserManager,
 * then either opens LoginEmptyActivity for an existing account or moves local records to the new
 * user id and starts a background merge. The token-refresh callback feeds back into login with
 * code 3, which updates the profile quietly, or clears the stored user when the token is invalid.
 * Logout and refreshUserInfo reload the current user and queue UserDataInitTask on the IO pool to
 * seed rewards and counts, and every coroutine here reports uncaught exceptions to Crashlytics.
 */
package com.ralrilor.game.pbn.modules.user

import android.text.TextUtils
import android.util.Log
import app.core.AppDispatchers
import app.core.EventBus
import app.core.GlobalAppScope
import app.core.LoginStateEvent
import app.core.ResponseUtils
import app.core.ShowSyncDialogEvent
import app.core.SyncedClock
import app.core.TokenRefreshListener
import app.core.UserDataApi
import app.core.ErrorResult
import app.core.AnalyticsTracker
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.authorize.utils.AuthUtils
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.http.ApiRequest
import com.ralrilor.game.pbn.common.utils.JsonUtils
import com.ralrilor.game.pbn.common.utils.toJsonRequestBody
import com.ralrilor.game.pbn.db.ColorRecordDBHelper
import com.ralrilor.game.pbn.db.KVDaoHelper
import com.ralrilor.game.pbn.db.UnLockRecordDBHelper
import com.ralrilor.game.pbn.db.clearUserInfo
import com.ralrilor.game.pbn.db.initHistoryCount
import com.ralrilor.game.pbn.db.removeUserInfoDao
import com.ralrilor.game.pbn.db.removeUserInfoExcludeGust
import com.ralrilor.game.pbn.db.sumUserPropCount
import com.ralrilor.game.pbn.db.updateUserPropsData
import com.ralrilor.game.pbn.modules.achievement.db.updateAchieveRecordUserId
import com.ralrilor.game.pbn.modules.daily.db.ClockInRecordDBHelper
import com.ralrilor.game.pbn.modules.events.db.EventDBHelper
import com.ralrilor.game.pbn.modules.gem.GemDBHelper
import com.ralrilor.game.pbn.modules.gem.GemRewardManager
import com.ralrilor.game.pbn.modules.user.http.RequestUpdateUserInfo
import com.ralrilor.game.pbn.modules.user.http.UpdateUserInfo
import com.ralrilor.game.pbn.modules.user.login.LoginFlow
import com.ralrilor.game.pbn.modules.user.merge.MergeDataHelper
import com.ralrilor.game.pbn.modules.user.sync.SyncDataHelper
import com.ralrilor.game.pbn.modules.user.ui.LoginEmptyActivity
import com.squareup.moshi.Types
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

object UserViewModel {

    /**
     * Runs its steps in order on a ThreadUtils IO worker: new-user reward, history init, history
     * refresh, then the prop count total. The Boolean result is ignored, since onSuccess does
     * nothing.
     */
    private class UserDataInitTask(private val userId: String) :
        ThreadUtils.SimpleTask<Boolean>() {
        override fun doInBackground(): Boolean {
            GemRewardManager.rewardNewUser(userId)
            // 游客不需要初始化历史记录
            if (!UserManager.hasOpenId()) {
                initHistoryCount(userId)
            }
            GemRewardManager.refreshSumHistory(userId)
            sumUserPropCount(userId)
            return true
        }

        override fun onSuccess(data: Boolean?) {
        }
    }

    /**
     * delayTime is in seconds, for example logout passes 0 and refreshUserInfo passes 4, so the
     * task starts that long after the call.
     */
    internal fun addNewUserReward(delayTime: Int, userId: String) {
        ThreadUtils.executeByIoWithDelay(UserDataInitTask(userId), delayTime.toLong(), TimeUnit.SECONDS)
    }

    /**
     * Moves the existing local records in each table to userId, one table after another. If one
     * call throws, the tables after it are skipped and the exception reaches the catch in login,
     * which is the only caller shown.
     */
    internal suspend fun bindNewUser(userId: String) {
        ColorRecordDBHelper.bindNewUserId(userId)
        updateUserPropsData(userId)
        GemDBHelper.bindNewUserId(userId)
        UnLockRecordDBHelper.bindNewUserId(userId)
        ClockInRecordDBHelper.bindNewUserId(userId)
        updateAchieveRecordUserId(userId)
        EventDBHelper.bindNewUserId(userId)
    }

    /**
     * 清除游客数据
     */
    private fun clearGuestLoginState() {
        // The id is read before UserManager.clearUserInfo resets the in-memory user, so the
        // database rows of that same user are the ones removed.
        val userId = UserManager.validUserId
        ColorRecordDBHelper.clearUserInfo(userId)
        UnLockRecordDBHelper.clearUserInfo(userId)
        clearUserInfo(userId)
        UserManager.clearUserInfo()
    }

    /**
     * Passed to AuthUtils.refreshToken. Its outcomes either retry login quietly (code 3) or drop
     * the stored user and reload it.
     */
    private class RefreshTokenCallback : TokenRefreshListener {
        override fun onRefreshSuccess(accessToken: String?, refreshToken: String?) {
            Timber.tag("tag_login").w("refreshToken================")
            // Only a non-empty token replaces the stored one. In both cases login(3) runs with
            // whatever token is now stored.
            if (!TextUtils.isEmpty(accessToken)) {
                Timber.i("刷新用户 token 成功")
                UserManager.updateUserInfo { this.accessToken = accessToken.toString() }
            }
            login(3)
        }

        override fun onTokenInvalid() {
            Timber.tag("tag_login").w("tokenInvalid================")
            // 需要退出登录
            removeUserInfoDao()
            UserManager.loadCurrentUser()
        }

        // 刷新 token 失败
        override fun onRefreshFail(throwable: Throwable?) {
            Timber.tag("tag_login").w("refreshFail================" + Log.getStackTraceString(throwable))
            // Two failures, matched by their exact message text, count as an invalid token and
            // clear the user. Any other throwable, including null, falls to login(3).
            if (throwable is IllegalStateException && throwable.message == "currentUser is null, please login  first!") {
                onTokenInvalid()
            } else if (throwable is Exception && throwable.message == "response.body() is null!") {
                onTokenInvalid()
            } else {
                login(3)
            }
        }
    }

    /**
     * Nothing is returned; the result arrives only through RefreshTokenCallback.
     */
    internal fun refreshToken() {
        // 重新刷新一次 token
        AuthUtils.refreshToken(RefreshTokenCallback())
    }

    /**
     * 登录流程, 按照顺序请求数据
     */
    fun login(code: Int, action: Int = 0) {
        val openIdProvider = UserManager.mUserInfo
        // With no openId the call returns before any request, so nothing is posted or shown.
        if (openIdProvider.openID.isEmpty()) {
            return
        }
        val param = mapOf(
            "openId" to openIdProvider.openID,
            "accessToken" to openIdProvider.accessToken
        )
        // A parameterized Map<String, String> type lets Moshi build an adapter for the map, which
        // gives {"openId":"…","accessToken":"…"}.
        val mapType = Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            String::class.java
        )
        val json = JsonUtils.moshi.adapter<Map<String, String>>(mapType).toJson(param)
        // The body is built before the launch, so it holds the token as it was at call time, even
        // if a later refresh changes it.
        val postBody = json.toJsonRequestBody()
        Timber.tag("log_login").i("开始执行登录操作 $code")
        // 请求用户数据
        // 使用 GlobalScope 在应用内生命周期操作
        GlobalAppScope.launch(CoroutineExceptionHandler { _, throwable ->
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }) {
            withContext(AppDispatchers.io) {
                Timber.tag("log_login").w("开始执行登录操作 $code ================")
                try {
                    val dataApi = ApiRequest.callService(UserDataApi::class.java) {
                        fetchUserInfo(postBody)
                    }
                    // A null result is treated as a failed login in the else branch below.
                    val responseLogin = ResponseUtils.extractData(dataApi)

                    if (responseLogin != null) {

                        Timber.tag("log_login").w("登录成功 provider is ${responseLogin.provider}  ")

                        UserManager.updateUserInfo {
                            nickName = responseLogin.nickName
                            createTime = responseLogin.createTime
                            userId = responseLogin.userUid
                            avatar = responseLogin.avatar
                            isBindGuest = false
                        }
                        Timber.tag("log_login").d("登录成功，当前 userId:${responseLogin.userUid} newUser:${responseLogin.newUser}")

                        // The server's history total and newUser flag are applied before the code
                        // branches, so this happens for code 3 as well.
                        GemRewardManager.updateSumHistoryAndRefresh(
                            responseLogin.newUser,
                            responseLogin.scoreInfo.sumHistory,
                            responseLogin.userUid
                        )

                        if (code == 4) {
                            ToastUtils.showShort(R.string.login_suc)
                        }

                        // 刷新登录数据
                        if (code == 3) {
                            // This ends the whole withContext block, so the Firebase token is not
                            // re-sent on a quiet refresh.
                            return@withContext
                        }

                        // For a new account, local data is first moved to the new id and only then
                        // is the merge launched. The merge runs in its own coroutine, so this
                        // block does not wait for it.
                        if (!responseLogin.newUser) {
                            LoginEmptyActivity.start(
                                code,
                                responseLogin.newUser,
                                action
                            )
                        } else {
                            // 新用户任务
                            bindNewUser((responseLogin.userUid))
                            // With this flag set, logout later removes all user rows through
                            // removeUserInfoDao instead of keeping guest data.
                            KVDaoHelper.putKVBooleanValue(KVDaoHelper.SELECT_MERGE_DATA, true)
                            UserManager.needsRefresh = true
                            GlobalAppScope.launch(CoroutineExceptionHandler { _, throwable ->
                                FirebaseCrashlytics.getInstance().recordException(throwable)
                            }) {
                                // ================ 后台同步数据 ===============
                                MergeDataHelper.startMergeData()
                                // The login and sync-dialog events are posted only after
                                // startMergeData returns.
                                EventBus.post(LoginStateEvent(true, action))
                                EventBus.post(
                                    ShowSyncDialogEvent(
                                        code,
                                        true,
                                        action
                                    )
                                )
                            }
                        }
                        AnalyticsTracker.setUserId(responseLogin.userUid)
                        AnalyticsTracker.logPageShow("page_mywork", "pos_login")
                        KVDaoHelper.putKVBooleanValue(
                            KVDaoHelper.SHOW_LOGIN_REWARD,
                            false
                        )
                        // Runs in the same try block, so an exception here is logged by the catch
                        // below and not sent to Crashlytics.
                        bindFirebaseToken()
                    } else {
                        if (code == 3) {
                            // A failed quiet refresh returns here and leaves the stored user and
                            // its token in place.
                            return@withContext
                        }
                        Timber.tag("log_login").d("登录失败 responseLogin is null  code is $code")
                        // 需要退出登录
                        removeUserInfoDao()
                        // The stored user rows were just removed, so the reload switches
                        // UserManager to whatever user remains.
                        UserManager.loadCurrentUser()
                        ToastUtils.showShort(R.string.error_login)
                        EventBus.post(LoginStateEvent(false, action))
                        AnalyticsTracker.logError(
                            mapOf(
                                "error_name" to "login",
                                "platform" to when (code) {
                                    1 -> "facebook"
                                    2 -> "google"
                                    else -> "device"
                                }
                            )
                        )
                    }
                } catch (e: Exception) {
                    // No LoginStateEvent is posted on an exception, so listeners get no failure
                    // signal.
                    Timber.tag("log_login").e(e)
                }
            }
        }
    }

    /**
     * Everything runs in one IO coroutine: clear the provider state, delete rows, reload, reward,
     * then notify.
     */
    fun logout(iLogin: LoginFlow?) {
        GlobalAppScope.launch(CoroutineExceptionHandler { _, throwable ->
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }) {
            withContext(AppDispatchers.io) {
                iLogin?.clearLoginState()
                Timber.tag("log_login").w("退出登录")
                // The flag is set by a new-user login, which chooses whether guest rows are
                // removed as well.
                if (KVDaoHelper.getKVBooleanValue(KVDaoHelper.SELECT_MERGE_DATA, false)) {
                    removeUserInfoDao()
                } else {
                    removeUserInfoExcludeGust()
                }
                UserManager.loadCurrentUser()

                // validUserId is read after the reload, so the reward and counts go to the user
                // that is now current, with no delay.
                addNewUserReward(0, UserManager.validUserId)
                EventBus.post(LoginStateEvent(false))
            }
        }
    }

    /**
     * Returns early when no Firebase token is known. Otherwise it sends the token using the
     * current openId and access token.
     */
    internal suspend fun bindFirebaseToken() {
        val firebaseToken = SyncDataHelper.firebaseToken
        if (firebaseToken.isEmpty()) {
            return
        }
        val loginData = UserManager.mUserInfo
        val request = RequestUpdateUserInfo()
        // The request's userId field is filled with the openID, not the server user id.
        request.userId = loginData.openID
        request.accessToken = loginData.accessToken
        request.updateUserInfo = UpdateUserInfo(fireBaseToken = firebaseToken)
        val adapter = JsonUtils.moshi.adapter(RequestUpdateUserInfo::class.java)
        val json = adapter.toJson(request)
        val postBody = json.toJsonRequestBody()
        val result = ApiRequest.callService(UserDataApi::class.java) {
            updateUser(postBody)
        }
        // uploadTime is stamped with the synced clock only when the call returns an ErrorResult.
        if (result is ErrorResult) {
            UserManager.updateUserInfo {
                uploadTime = SyncedClock.now()
            }
        }
    }

    /**
     * With an openId it refreshes the token and keeps the history total. Without one it resets to
     * a fresh user.
     */
    fun refreshUserInfo(userId: String) {
        GlobalAppScope.launch(CoroutineExceptionHandler { _, throwable ->
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }) {
            withContext(AppDispatchers.io) {
                if (UserManager.hasOpenId()) {
                    // coin2 is read before the refresh, and since refreshToken returns at once,
                    // initSumHistory runs without waiting for the new token.
                    val lastHistoryCount = UserManager.coin2
                    refreshToken()
                    // 先保证金币数一直
                    GemRewardManager.initSumHistory(lastHistoryCount, userId)
                } else {
                    // 退出登录
                    removeUserInfoDao()
                    // After the reload, validUserId is the replacement user, and its reward task
                    // starts four seconds later.
                    UserManager.loadCurrentUser()
                    // 生成新的用户信息
                    addNewUserReward(4, UserManager.validUserId)
                }
                // Runs in both branches with the passed userId, which in the reset branch can
                // differ from the newly loaded validUserId.
                GemRewardManager.refreshSumHistory(userId)
                sumUserPropCount(userId)
            }
        }
    }
}
