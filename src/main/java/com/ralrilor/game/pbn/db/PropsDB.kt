/*
 * Keeps a ledger of prop records as PropsEntity rows in ObjectBox, each row holding signed bulb
 * and magic deltas (sometimes a stone count), an action code, a receive time and a drawing id for
 * one user id. Grant and consume functions append one row and usually adjust the cached counters
 * through UserManager.updateUserInfo, with point tracking bulbs and magic tracking magic. When
 * BoxStoreProvider.boxStore is null, the row writes are skipped but those counter updates still
 * run. sumUserPropCount and localZeroPadding rebuild the counters from every row of a user.
 * updateUserPropsData and clearUserInfo move rows between a real id and UserManager.defaultUserId
 * and clear isSync so getUploadProps picks them up again.
 */
package com.ralrilor.game.pbn.db

import app.core.BoxStoreProvider
import app.core.RewardConfig
import app.core.SyncedClock
import app.core.isSameDay
import app.core.isToday
import com.ralrilor.game.pbn.modules.gem.db.GemActionType
import com.ralrilor.game.pbn.modules.user.ColoringUnlockType
import com.ralrilor.game.pbn.modules.user.PropAction
import com.ralrilor.game.pbn.modules.user.PropsEntity
import com.ralrilor.game.pbn.modules.user.PropsEntity_
import com.ralrilor.game.pbn.modules.user.UserManager

import io.objectbox.query.QueryBuilder.StringOrder

import timber.log.Timber

/**
 * Converts each row's positive syncTimestamp into isSync = true, then zeroes the timestamp. A
 * second run sees only zero timestamps and sets isSync to false on every row.
 */
fun handleOldPropsSyncData() {
    BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.query()?.build()?.find()?.forEach {
        it.isSync = it.syncTimestamp > 0
        it.syncTimestamp = 0
        BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.put(it)
    }
}

/**
 * receiveTime comes from the caller rather than SyncedClock, and activityId is stored in
 * drawingUid. propProp is written as bulbs and added to point.
 */
fun addMatchGameReward(
    userId: String,
    activityId: String,
    magicProp: Int,
    propProp: Int,
    receiveTime: Long
) {
    val entity = PropsEntity()
    entity.userId = userId
    entity.magicProp = magicProp
    entity.bulbProp = propProp
    entity.actionCode = PropAction.MatchGameProps.actionName
    entity.receiveTime = receiveTime
    entity.drawingUid = activityId
    BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.put(entity)
    UserManager.updateUserInfo {
        magic += magicProp
        point += propProp
    }

}

/**
 * Grants a fixed 20 bulbs and 10 magic to the current valid user; findPassPropRecord finds this
 * row afterwards.
 */
fun addPropPass() {
    val entity = PropsEntity()
    entity.userId = UserManager.validUserId
    entity.bulbProp = 20
    entity.magicProp = 10
    entity.actionCode = PropAction.PurchasePass.actionName
    entity.receiveTime = SyncedClock.currentTime()
    BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.put(entity)
    UserManager.updateUserInfo {
        point += 20
        magic += 10
    }
}


/**
 * Returns whichever matching PurchasePass row the store yields first, since no order is set; null
 * when there is none or no store.
 */
fun findPassPropRecord(): PropsEntity? {
    return BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.query()
        ?.equal(PropsEntity_.userId, UserManager.validUserId, StringOrder.CASE_INSENSITIVE)
        ?.and()
        ?.equal(PropsEntity_.actionCode, PropAction.PurchasePass.actionName, StringOrder.CASE_INSENSITIVE)?.build()
        ?.findFirst()
}


/**
 * Fixed grant of 10 bulbs and 5 magic, recorded under the Special action.
 */
fun addPropSpecial() {
    val entity = PropsEntity()
    entity.userId = UserManager.validUserId
    entity.bulbProp = 10
    entity.magicProp = 5
    entity.actionCode = PropAction.Special.actionName
    entity.receiveTime = SyncedClock.currentTime()
    BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.put(entity)
    UserManager.updateUserInfo {
        point += 10
        magic += 5
    }
}

/**
 * Also turns off the SHOW_PROPS_FREE flag. With updateNow false only the row is stored, and point
 * changes only at a later recount such as sumUserPropCount.
 */
fun addBulbProp(
    addNum: Int,
    action: PropAction,
    colorId: String,
    updateNow: Boolean = true,
    userId: String
) {
    KVDaoHelper.putKVBooleanValue(KVDaoHelper.SHOW_PROPS_FREE, false)
    val entity = PropsEntity()
    entity.userId = userId
    entity.bulbProp = addNum
    entity.actionCode = action.actionName
    entity.receiveTime = SyncedClock.currentTime()
    entity.drawingUid = colorId
    BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.put(entity)
    if (updateNow) {
        UserManager.updateUserInfo {
            point += addNum
        }
    }
}

/**
 * Same as addBulbProp but for magic, and it leaves the SHOW_PROPS_FREE flag alone.
 */
fun addMagicProp(
    addNum: Int,
    action: PropAction,
    colorId: String,
    updateNow: Boolean = true,
    userId: String
) {
    val entity = PropsEntity()
    entity.userId = userId
    entity.magicProp = addNum
    entity.actionCode = action.actionName
    entity.receiveTime = SyncedClock.currentTime()
    entity.drawingUid = colorId
    BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.put(entity)
    if (updateNow) {
        UserManager.updateUserInfo {
            magic += addNum
        }
    }


}

/**
 * The flag is cleared before the privilege check, so it is turned off even when a privileged use
 * writes no row and keeps point unchanged.
 */
fun useBulbProp(colorId: String, userId: String, isPromptPrivilege: Boolean) {
    KVDaoHelper.putKVBooleanValue(KVDaoHelper.SHOW_PROPS_FREE, false)
    if (isPromptPrivilege) {
        return
    }
    val entity = PropsEntity()
    entity.userId = userId
    entity.bulbProp = -1
    entity.actionCode = ColoringUnlockType.PropConsume.actionName
    entity.receiveTime = SyncedClock.currentTime()
    entity.drawingUid = colorId
    BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.put(entity)
    UserManager.updateUserInfo {
        point -= 1
    }
}

/**
 * Nothing here checks the balance, so magic can fall below zero; localZeroPadding later writes an
 * offsetting row in that case.
 */
fun useMagicProp(colorId: String, userId: String) {
    val entity = PropsEntity()
    entity.userId = userId
    entity.magicProp = -1
    entity.actionCode = ColoringUnlockType.PropConsume.actionName
    entity.receiveTime = SyncedClock.currentTime()
    entity.drawingUid = colorId
    BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.put(entity)
    UserManager.updateUserInfo {
        magic -= 1
    }
}

/**
 * Stores the row only and leaves the user counters as they are, so they reflect it after the next
 * recount.
 */
fun addPrivilegeProp(
    bulbPropCount: Int,
    magicCount: Int,
    actionName: String,
    userId: String
) {
    val entity = PropsEntity()
    entity.userId = userId
    entity.bulbProp = bulbPropCount
    entity.magicProp = magicCount
    entity.actionCode = actionName
    entity.receiveTime = SyncedClock.currentTime()
    entity.drawingUid = ""
    BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.put(entity)
}

/**
 * drawingUid joins both ids with a bar, e.g. activityId "a1" and colorId "c9" give "a1|c9".
 */
fun addActivityReward(
    userId: String,
    activityId: String,
    colorId: String,
    magicCount: Int,
    bulbCount: Int
) {
    val entity = PropsEntity()
    entity.userId = userId
    entity.magicProp = magicCount
    entity.bulbProp = bulbCount
    entity.actionCode = PropAction.CompleteActivityReward.actionName
    entity.receiveTime = SyncedClock.currentTime()
    entity.drawingUid = "${activityId}|${colorId}"
    BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.put(entity)
    UserManager.updateUserInfo {
        magic += magicCount
        point += bulbCount
    }
}

/**
 * gemCount is stored in stone but only magic and point are updated. getTodayAward and
 * hasReceiveTodayAward find this row by colorId.
 */
fun addDailyCoin(
    userId: String,
    gemCount: Int,
    magicProp: Int,
    bulbProp: Int,
    colorId: String
) {
    val entity = PropsEntity()
    entity.userId = userId
    entity.stone = gemCount
    entity.magicProp = magicProp
    entity.bulbProp = bulbProp
    entity.actionCode = PropAction.CompleteDaily.actionName
    entity.receiveTime = SyncedClock.currentTime()
    entity.drawingUid = colorId
    BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.put(entity)
    UserManager.updateUserInfo {
        magic += magicProp
        point += bulbProp
    }
}


/**
 * Largest syncTimestamp among the user's rows, or 0 when there are no rows or no store.
 */
fun getLastDownloadPropTime(userId: String): Long {
    return BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.query()
        ?.equal(PropsEntity_.userId, userId, StringOrder.CASE_INSENSITIVE)
        ?.orderDesc(PropsEntity_.syncTimestamp)
        ?.build()
        ?.findFirst()?.syncTimestamp ?: 0L
}

/**
 * All rows still held under the guest id UserManager.defaultUserId.
 */
fun getAllGustPropRecord():MutableList<PropsEntity>{
    return BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.query()?.equal(PropsEntity_.userId,UserManager.defaultUserId,StringOrder.CASE_INSENSITIVE)
        ?.build()?.find()?: mutableListOf()
}
/**
 * The newest row by receiveTime for this user and action code.
 */
fun getPrivilegeGiftInfo(
    userId: String,
    actionCode: String
): PropsEntity? {
    return BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.query()
        ?.equal(PropsEntity_.userId, userId, StringOrder.CASE_INSENSITIVE)
        ?.and()
        ?.equal(PropsEntity_.actionCode, actionCode, StringOrder.CASE_INSENSITIVE)
        ?.orderDesc(PropsEntity_.receiveTime)
        ?.build()
        ?.findFirst()
}

fun getAllPropRecord(userId: String): MutableList<PropsEntity> {
    return BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.query()
        ?.equal(PropsEntity_.userId, userId, StringOrder.CASE_INSENSITIVE)
        ?.build()
        ?.find() ?: mutableListOf()
}

/**
 * Rows of the user together with the guest rows; when userId is the guest id itself this is just
 * the guest rows.
 */
fun getAllPropRecordIncludeGust(userId: String): MutableList<PropsEntity> {
    return BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.query()
        ?.`in`(
            PropsEntity_.userId,
            arrayOf(userId, UserManager.defaultUserId),
            StringOrder.CASE_INSENSITIVE
        )
        ?.build()
        ?.find() ?: mutableListOf()
}

/**
 * Matches user, CompleteDaily action and colorId with no time condition, and returns the first
 * match.
 */
fun getTodayAward(colorId: String, userId: String): PropsEntity? {
    return BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.query()
        ?.equal(
            PropsEntity_.userId,
            userId,
            StringOrder.CASE_INSENSITIVE
        )
        ?.and()
        ?.equal(
            PropsEntity_.actionCode,
            PropAction.CompleteDaily.actionName,
            StringOrder.CASE_INSENSITIVE
        )?.and()
        ?.equal(PropsEntity_.drawingUid, colorId, StringOrder.CASE_INSENSITIVE)
        ?.build()
        ?.find()?.firstOrNull()
}

/**
 * Same filter as getTodayAward; true when at least one row matches, false when none match or there
 * is no store.
 */
fun hasReceiveTodayAward(colorId: String, userId: String): Boolean {
    return BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.query()
        ?.equal(
            PropsEntity_.userId,
            userId,
            StringOrder.CASE_INSENSITIVE
        )
        ?.and()
        ?.equal(
            PropsEntity_.actionCode,
            PropAction.CompleteDaily.actionName,
            StringOrder.CASE_INSENSITIVE
        )?.and()
        ?.equal(PropsEntity_.drawingUid, colorId, StringOrder.CASE_INSENSITIVE)
        ?.build()
        ?.find()?.isNullOrEmpty() == false
}

/**
 * Up to limitCount unsynced rows for the user, starting at offset 0.
 */
fun getUploadProps(limitCount:Long,userId: String): MutableList<PropsEntity> {
    return BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.query()
        ?.equal(
            PropsEntity_.userId,
            userId,
            StringOrder.CASE_INSENSITIVE
        )
        ?.and()
        ?.equal(PropsEntity_.isSync, false)?.build()?.find(0,limitCount) ?: mutableListOf()
}

/**
 * Moves every guest row to userId and marks it unsynced so it uploads under that account; an empty
 * list is put when nothing matches.
 */
fun updateUserPropsData(userId: String) {
    val needUpdateData = BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.query()
        ?.equal(
            PropsEntity_.userId,
            UserManager.defaultUserId,
            StringOrder.CASE_INSENSITIVE
        )
        ?.build()?.find()
    needUpdateData?.forEach {
        it.userId = userId
        it.isSync = false
    }
    BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.put(needUpdateData ?: mutableListOf())
}

/**
 * maxTime starts from the stored lastCountTime, so lastCountTime never moves backward.
 */
fun sumUserPropCount(userId: String) {
    var maxTime = UserManager.mUserInfo.lastCountTime
    BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.query()
        ?.equal(
            PropsEntity_.userId,
            userId,
            StringOrder.CASE_INSENSITIVE
        )
        ?.build()
        ?.find()?.run {
            // The counters are overwritten with these sums, not added to; e.g. bulb rows +20, -1
            // and +5 set point to 24.
            var magicSum = 0
            var bulbSum = 0
            forEach {
                magicSum += it.magicProp
                bulbSum += it.bulbProp
                maxTime = Math.max(maxTime, it.syncTimestamp)
            }
            UserManager.updateUserInfo {
                magic = magicSum
                point = bulbSum
                lastCountTime = maxTime
            }
        }
}


/**
 * Also see the check below before changing the action code passed in.
 */
fun addPropVip(
    addBulbCount: Int,
    addMagicCount: Int,
    actionName: String,
    userId: String
) {
    // Looks at VipSubscribeReward rows of any user, and the return leaves addPropVip entirely if
    // one was received today. The new row uses actionName, so this guard only sees it when
    // actionName is that same code.
    BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.query()
        ?.equal(
            PropsEntity_.actionCode,
            PropAction.VipSubscribeReward.actionName,
            StringOrder.CASE_INSENSITIVE
        )?.build()?.find()?.forEach {
            if (it.receiveTime.isToday()) {
                return
            }
        }


    val entity = PropsEntity()
    entity.userId = userId
    entity.bulbProp = addBulbCount
    entity.magicProp = addMagicCount
    entity.actionCode = actionName
    entity.receiveTime = SyncedClock.currentTime()
    entity.drawingUid = ""
    BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.put(entity)
    UserManager.updateUserInfo {
        point += addBulbCount
        magic += addMagicCount
    }
}

/**
 * Counts matching rows, not amounts, newest first, and stops at the first row not on today's date.
 * For example, receive times today, today and yesterday give 2.
 */
fun getCurDayConsumeProps(userId: String, actionCode: String): Int {
    val datas = BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.query()
        ?.equal(
            PropsEntity_.userId,
            userId,
            StringOrder.CASE_INSENSITIVE
        )
        ?.and()
        ?.equal(
            PropsEntity_.actionCode,
            actionCode,
            StringOrder.CASE_INSENSITIVE
        )?.orderDesc(PropsEntity_.receiveTime)
        ?.build()?.find()
    if (datas.isNullOrEmpty()) {
        return 0
    }
    var consumeNum = 0
    datas.forEach {
        if (it.receiveTime.isSameDay(SyncedClock.currentTime())) {
            consumeNum++
        } else {
            return consumeNum
        }
    }
    return consumeNum
}

/**
 * The list is sorted newest first, so lastOrNull gives the earliest receiveTime; 0 when none
 * match.
 */
fun searchPropsReceiveTime(actionCode: String): Long {
    return BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.query()
        ?.equal(
            PropsEntity_.actionCode,
            actionCode,
            StringOrder.CASE_INSENSITIVE
        )?.orderDesc(PropsEntity_.receiveTime)?.build()
        ?.find()?.lastOrNull()?.receiveTime ?: 0L
}

/**
 * hasInset is true when no action_sum_history row exists for any user. Only then is the new-user
 * reward row added, without a receiveTime and without changing the counters.
 */
fun initHistoryCount(userId: String) {
    val initConfig = RewardConfig.checkedNewUserReward
    val hasInset =
        BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.query()?.equal(
            PropsEntity_.actionCode,
            GemActionType.action_sum_history.name,
            StringOrder.CASE_INSENSITIVE
        )?.build()?.find().isNullOrEmpty()
    if (hasInset) {
        val entity = PropsEntity()
        entity.userId = userId
        entity.bulbProp = initConfig.getBulbs()
        entity.magicProp = initConfig.getMagics()
        entity.actionCode = GemActionType.action_sum_history.name
        BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.put(entity)
        Timber.tag("remote_config").w("获得了新用户道具及魔法棒奖励了")
    }

}

/**
 * Deletes the given rows; nothing happens when there is no store.
 */
fun removeHistoryCount(list: MutableList<PropsEntity>) {
    BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.remove(list)
}

/**
 * Inserts or updates all given rows in one put.
 */
fun savePropsList(props: MutableList<PropsEntity>) {
    BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.put(props)
}

/**
 * 本地道具合计为负数时，写入一条补齐记录使其归零
 */
fun localZeroPadding(userID: String, updateUserInfo: Boolean = true) {
    // Unlike sumUserPropCount, maxTime starts at 0, so it stays 0 only when none of the user's
    // rows has a sync timestamp.
    var maxTime = 0L
    var sumMagic = 0
    var sumBulb = 0
    // forEach returns Unit, so the elvis return fires only when the query chain is null (no
    // store). An empty list falls through with zero sums.
    BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.query()
        ?.equal(
            PropsEntity_.userId,
            userID,
            StringOrder.CASE_INSENSITIVE
        )
        ?.build()?.find()?.forEach {
            sumMagic += it.magicProp
            sumBulb += it.bulbProp
            maxTime = Math.max(maxTime, it.syncTimestamp)
        } ?: return
    // 没有时间戳时不补0数据
    if ((sumMagic < 0 || sumBulb < 0) && maxTime != 0L) {
        // Keeps the original sums so that only the negative side is padded and the other side
        // keeps its value.
        val magicSub = sumMagic
        val bulbSub = sumBulb
        sumMagic = 0
        sumBulb = 0
        val zeroEntity = PropsEntity()
        zeroEntity.userId = userID
        zeroEntity.actionCode = PropAction.LocalZeroPadding.actionName
        zeroEntity.receiveTime = SyncedClock.currentTime()
        zeroEntity.syncTimestamp = 0 // 标记为已同步，不参与上传
        zeroEntity.isSync = true
        // 哪项为负就补哪项
        if (magicSub < 0) {
            // e.g. sumMagic -3 and sumBulb 7 give a row with magicProp 3 and bulbProp 0, and the
            // counters become magic 0 and point 7.
            zeroEntity.magicProp = 0 - magicSub
        } else {
            sumMagic = magicSub
        }
        if (bulbSub < 0) {
            zeroEntity.bulbProp = 0 - bulbSub
        } else {
            sumBulb = bulbSub
        }
        // The counters are set from the adjusted sums, so they match the ledger once zeroEntity is
        // stored.
        if (updateUserInfo) {
            UserManager.updateUserInfo {
                magic = sumMagic
                point = sumBulb
                lastCountTime = maxTime
            }
        }
        // The padding row is stored whether or not updateUserInfo is true.
        BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.put(zeroEntity)
    } else if (updateUserInfo) {
        UserManager.updateUserInfo {
            magic = sumMagic
            point = sumBulb
            lastCountTime = maxTime
        }
    }
}

/**
 * Moves the user's rows back under the guest id and clears syncTimestamp and isSync, the reverse
 * of updateUserPropsData.
 */
fun clearUserInfo(userId: String) {
    val need2UpdateData = BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.query()
        ?.equal(
            PropsEntity_.userId,
            userId,
            StringOrder.CASE_INSENSITIVE
        )
        ?.build()?.find()
    need2UpdateData?.forEach {
        it.userId = UserManager.defaultUserId
        it.syncTimestamp = 0
        it.isSync = false
    }
    // With no store the query is null and the function returns here without writing anything.
    BoxStoreProvider.boxStore?.boxFor(PropsEntity::class.java)?.put(need2UpdateData ?: return)
}
