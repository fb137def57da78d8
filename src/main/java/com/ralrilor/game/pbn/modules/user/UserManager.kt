/*
 * Holds the one in-memory user record, keeps it in step with a LiveData holder and with the local
 * database, and clamps negative counts to zero on read. Each change path (saveUserInfo,
 * updateUserInfo, clearUserInfo) posts the record to observers and then writes it to storage. The
 * init block must run loadCurrentUser before it reads mUserInfo.
 */
package com.ralrilor.game.pbn.modules.user

import androidx.lifecycle.MutableLiveData
import com.ralrilor.game.pbn.db.getCurrentUserInfo
import com.ralrilor.game.pbn.db.saveUserInfo as saveUserInfoToDb
import timber.log.Timber

object UserManager {
    const val LEVEL_1 = 1
    const val LEVEL_2 = 2
    const val LEVEL_3 = 3
    const val LEVEL_4 = 4
    /**
     * Updates go through postValue, so observers get the record later on the main thread and may
     * see only the latest of several quick changes.
     */
    val userInfoLiveData: MutableLiveData<UserInfo> by lazy { MutableLiveData<UserInfo>() }
    private const val DEFAULT_USER_ID = "0000000"
    lateinit var mUserInfo: UserInfo

    /**
     * Clamps on read without writing back, so a stored -5 reads as 0.
     */
    val point2: Int
        get() = if (mUserInfo.point <= 0) 0 else mUserInfo.point

    /**
     * The getter writes 0 back on a negative count, and the setter stores -3 as 0. Neither one
     * saves to the database.
     */
    var coin2: Int
        get() {
            if (mUserInfo.coin < 0) mUserInfo.coin = 0
            return mUserInfo.coin
        }
        set(coinCount) {
            mUserInfo.coin = if (coinCount < 0) 0 else coinCount
        }

    val magic2: Int
        get() = if (mUserInfo.magic <= 0) 0 else mUserInfo.magic

    val defaultUserId: String
        get() = DEFAULT_USER_ID
    val validUserId: String
        get() = mUserInfo.userId.ifEmpty { defaultUserId }

    /**
     * Resets only the identity fields and keeps counts such as coin and point, then persists
     * through saveUserInfo.
     */
    fun clearUserInfo() {
        mUserInfo.openID = ""
        mUserInfo.accessToken = ""
        mUserInfo.userId = DEFAULT_USER_ID
        mUserInfo.avatar = ""
        mUserInfo.isBindGuest = false
        saveUserInfo(mUserInfo)
    }

    var cachedUserId: String = ""
    fun hasUserIdChanged() = cachedUserId != validUserId

    var needsRefresh: Boolean = false

    /**
     * Property initializers run in the order they are written, so this block must stay below
     * cachedUserId. Otherwise the `= ""` initializer would overwrite the id set here.
     */
    init {
        loadCurrentUser()
        cachedUserId = mUserInfo.userId
    }

    fun loadCurrentUser() {
        // If the database has no current user, a fresh default UserInfo is used.
        mUserInfo = getCurrentUserInfo() ?: UserInfo()
        userInfoLiveData.postValue(mUserInfo)
    }

    fun hasOpenId(): Boolean {
        return mUserInfo.openID.isNotEmpty()
    }

    fun isGuest(): Boolean {
        return !hasOpenId()
    }

    fun saveUserInfo(newUserInfo: UserInfo) {
        mUserInfo = newUserInfo
        userInfoLiveData.postValue(mUserInfo)
        saveUserInfoToDb(mUserInfo)
    }

    /**
     * Mutates the existing object in place with the record as receiver, as in updateUserInfo {
     * coin += 10 }.
     */
    fun updateUserInfo(userInfoFun: UserInfo.() -> Unit) {
        mUserInfo.apply(userInfoFun)
        userInfoLiveData.postValue(mUserInfo)
        saveUserInfoToDb(mUserInfo)
        Timber.tag("log_login").w("updateUserInfo，userid is ${mUserInfo.userId}")
    }
}
