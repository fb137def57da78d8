/*
 * Top-level helpers over the ObjectBox UserInfo box; getCurrentUserInfo returns the first stored
 * row, so it relies on there being at most one user row apart from leftovers.
 */
package com.ralrilor.game.pbn.db

import app.core.BoxStoreProvider
import com.ralrilor.game.pbn.modules.user.UserInfo
import com.ralrilor.game.pbn.modules.user.UserInfo_
import com.ralrilor.game.pbn.modules.user.UserManager
import io.objectbox.query.QueryBuilder

fun getCurrentUserInfo() = BoxStoreProvider.boxStore()?.boxFor(UserInfo::class.java)?.query()?.build()?.findFirst()

fun saveUserInfo(userInfo: UserInfo) {
    BoxStoreProvider.boxStore()?.boxFor(UserInfo::class.java)?.put(userInfo)
}

fun removeUserInfoDao() {
    BoxStoreProvider.boxStore()?.boxFor(UserInfo::class.java)?.removeAll()
}

/**
 * Deletes every row whose userId differs case-insensitively from the default user, keeping the
 * default user's row; it returns early when the store or query yields null.
 */
fun removeUserInfoExcludeGust() {
    val allInfo = BoxStoreProvider.boxStore()?.boxFor(UserInfo::class.java)?.query()?.notEqual(UserInfo_.userId, UserManager.defaultUserId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
        ?.build()
        ?.find()
    allInfo ?: return
    BoxStoreProvider.boxStore()?.boxFor(UserInfo::class.java)?.remove(allInfo)
}
