/*
 * Keeps a local ledger of gem balance changes in an ObjectBox box. Each GemEntity row is one
 * signed delta (stoneAdd) for a user, tagged with an action code, optional
 * drawing/album/stamp/event ids, a receive time and sync state. Every add* method funnels into
 * addGem, which always stores a new row as unsynced. Query helpers read that ledger to gate
 * rewards (per day, per event, one-time VIP) and to pick rows for upload. localZeroPadding and
 * getTotalGemCount derive the balance by summing all of a user's deltas, so rows must never be
 * edited except through the sync and sum-history paths here.
 */
package com.ralrilor.game.pbn.modules.gem

import android.util.Log
import app.core.BoxStoreProvider
import app.core.SyncedClock
import app.core.isSameDay
import app.core.isToday
import com.ralrilor.game.pbn.modules.gem.db.GemActionType
import com.ralrilor.game.pbn.modules.gem.db.GemEntity
import com.ralrilor.game.pbn.modules.gem.db.GemEntity_
import com.ralrilor.game.pbn.modules.user.PropAction
import com.ralrilor.game.pbn.modules.user.UserManager
import io.objectbox.query.QueryBuilder
import timber.log.Timber
import kotlin.math.max

object GemDBHelper {

    // 加金币
    private fun addGem(count: Int, userId: String, actionCode: String, coloringId: String = "", albumUid: String = "", stampUid: String = "", eventId: String = "", receiveTime: Long = 0) {
        val entity = GemEntity()
        entity.actionCode = actionCode
        entity.stoneAdd = count
        entity.userId = userId
        entity.drawingUid = coloringId
        entity.albumUid = albumUid
        entity.stampUid = stampUid
        entity.actionUid = eventId
        entity.syncTimestamp = 0L
        entity.isSync = false
        entity.receiveTimestamp = if (receiveTime > 0L) receiveTime else SyncedClock.instance.now()
        BoxStoreProvider.instance()?.boxFor(GemEntity::class.java)?.put(entity)
    }

    // 加过去的历史的金币总数
    fun addSumHistory(coinCount: Int, userId: String) {
        // Logs the caller's stack trace under the sum_history tag before writing, so every origin
        // of a sum-history row can be traced in logs.
        Timber.tag("sum_history").w("addSumHistory   \n ${Log.getStackTraceString(Throwable())}")
        addGem(coinCount, userId, GemActionType.action_sum_history.name)
    }

    // 新用户奖励, 记为 sum history
    fun addNewUser(coinCount: Int, userId: String) {
        // Same action code as addSumHistory, so hasSumHistory, updateSumHistory and
        // getSumHistoryRecord treat a new-user reward as the sum-history row.
        addGem(coinCount, userId, GemActionType.action_sum_history.name)
    }

    // 创建小组,扣除金币
    fun createTeam(userId: String) {
        // Fixed deduction of 900 regardless of any caller-side price.
        addGem(-900, userId, GemActionType.action_stone_create_team.name)
    }

    // 领取vip每日宝石
    fun addVipDaily(coinCount: Int, userId: String) {
        addGem(coinCount, userId, GemActionType.action_stone_add_vip_daily.name)
    }

    // 登录领取宝石
    fun addLogin(coinCount: Int, userId: String) {
        addGem(coinCount, userId, GemActionType.action_stone_add_login.name)
    }

    // 打卡领取宝石
    fun addClockIn(coinCount: Int, userId: String) {
        addGem(coinCount, userId, GemActionType.action_stone_add_clock_in.name)
    }

    // Daily免费领取宝石
    fun addDaily(coinCount: Int, userId: String, coloringId: String) {
        addGem(coinCount, userId, GemActionType.action_stone_add_daily.name, coloringId = coloringId)
    }

    // 普通填色奖励
    fun addNormal(coinCount: Int, userId: String, coloringId: String) {
        addGem(coinCount, userId, GemActionType.action_stone_add_draw.name, coloringId = coloringId)
    }

    // 特殊填色奖励
    fun addSpecialStone(coinCount: Int, userId: String) {
        addGem(coinCount, userId, GemActionType.action_stone_add_special.name)
    }

    // 印章得到的宝石
    fun addStamp(coinCount: Int, userId: String, stampUid: String) {
        addGem(coinCount, userId, GemActionType.action_stone_add_stamp.name, stampUid = stampUid)
    }

    // 购买宝石
    fun addPurchaseStone(coinCount: Int, userId: String) {
        addGem(coinCount, userId, GemActionType.action_stone_add_purchase.name)
    }

    // 购买宝石 ( 更多钻石的弹窗 )
    fun addPurchaseStoneDialog(coinCount: Int, userId: String) {
        addGem(coinCount, userId, GemActionType.action_stone_add_dialog.name)
    }

    // 看广告领取的宝石
    fun addGemMallAdStone(coinCount: Int, userId: String) {
        addGem(coinCount, userId, GemActionType.action_stone_add_watchad.name)
    }

    // 兑换填色
    fun addExchangeColoring(coinCount: Int, userId: String, coloringId: String) {
        addGem(coinCount, userId, GemActionType.action_stone_drawing.name, coloringId = coloringId)
    }

    // 兑换画册
    fun addExchangeAlbum(coinCount: Int, userId: String, albumUid: String) {
        addGem(coinCount, userId, GemActionType.action_stone_album.name, albumUid = albumUid)
    }

    fun heartHelp(userId: String) {
        // Fixed grant of 5 gems; unlike the other add methods the amount is not a parameter.
        addGem(5, userId, GemActionType.action_stone_heart_help.name)
    }

    fun useHeartStone(userId: String) {
        // Fixed deduction of 900, the same amount createTeam uses.
        addGem(-900, userId, GemActionType.action_stone_use_heart.name)
    }

    fun addActivityFirstReward(coinCount: Int, userId: String, eventId: String) {
        addGem(coinCount, userId, GemActionType.action_activity_first_reward.name, eventId = eventId)
    }

    fun addActivityExtReward(coinCount: Int, userId: String, eventId: String) {
        addGem(coinCount, userId, GemActionType.action_activity_reward.name, eventId = eventId)
    }

    fun addActivityConsume(coinCount: Int, userId: String, eventId: String) {
        addGem(coinCount, userId, GemActionType.action_activity_consume.name, eventId = eventId)
    }

    fun addMatchGameReward(coinCount: Int, userId: String, eventId: String, receiveTime: Long) {
        // The only add path besides purchasePrivilege that forwards a caller-supplied receive
        // time; a non-positive value still becomes the current synced time.
        addGem(coinCount, userId, GemActionType.action_match_game_reward.name, eventId = eventId, receiveTime = receiveTime)
    }

    fun addMatchGameConsume(coinCount: Int, userId: String, eventId: String) {
        addGem(coinCount, userId, GemActionType.action_match_game_consume.name, eventId = eventId)
    }

    fun addPuzzleReward(count: Int, userId: String, eventId: String, coloringId: String) {
        addGem(count, userId, GemActionType.action_puzzle_reward.name, coloringId = coloringId, eventId = eventId)
    }

    fun addPuzzleConsume(coinCount: Int, userId: String, eventId: String, coloringId: String) {
        addGem(coinCount, userId, GemActionType.action_puzzle_consume.name, coloringId = coloringId, eventId = eventId)
    }

    // 找到 指定的数据库条目
    fun findRecord(userId: String, actionCode: String, drawingUid: String, albumUid: String, stampUid: String, stoneAdd: Int): GemEntity? {
        // Conditions chained in ObjectBox combine with AND by default, so the explicit and() calls
        // do not change the meaning: a row matches only if all six fields match, strings compared
        // case-insensitively. Returns the first hit or null; empty strings match rows stored with
        // the addGem defaults.
        return BoxStoreProvider.instance()?.boxFor(GemEntity::class.java)?.query()
            ?.equal(GemEntity_.userId, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.equal(GemEntity_.actionCode, actionCode, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.equal(GemEntity_.drawingUid, drawingUid, QueryBuilder.StringOrder.CASE_INSENSITIVE)?.and()
            ?.equal(GemEntity_.stoneAdd, stoneAdd.toLong())?.and()
            ?.equal(GemEntity_.albumUid, albumUid, QueryBuilder.StringOrder.CASE_INSENSITIVE)?.and()
            ?.equal(GemEntity_.stampUid, stampUid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.build()?.findFirst()
    }

    /**
     * Matches by exact receive timestamp and amount, which fits rows written with a
     * caller-supplied receiveTime such as match rewards or privilege purchases.
     */
    fun findRecord(userId: String, actionCode: String, receiveTime: Long, stoneAdd: Int): GemEntity? {
        return BoxStoreProvider.instance()?.boxFor(GemEntity::class.java)?.query()
            ?.equal(GemEntity_.userId, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.equal(GemEntity_.actionCode, actionCode, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.equal(GemEntity_.receiveTimestamp, receiveTime)?.and()
            ?.equal(GemEntity_.stoneAdd, stoneAdd.toLong())
            ?.build()?.findFirst()
    }

    // 保存数据库条目
    fun saveRecord(gemEntity: GemEntity) {
        // put inserts when the entity id is new and updates the existing row otherwise, so this
        // also persists edits to fetched rows.
        BoxStoreProvider.instance()?.boxFor(GemEntity::class.java)?.put(gemEntity)
    }

    // 保存数据库条目
    fun saveRecordList(recordList: List<GemEntity>) {
        BoxStoreProvider.instance()?.boxFor(GemEntity::class.java)?.put(recordList)
    }

    // 找到 今日消耗的次数 (按领取时间倒序, 统计开头属于今天的条目)
    fun getCurDayConsume(userId: String, actionCode: String): Int {
        // Rows are sorted newest first so the loop can stop at the first one not on today's date.
        // Example: receive times today 10:00, today 08:00, yesterday, older → returns 2 without
        // checking the older rows. "Today" is judged against SyncedClock, not the device clock.
        val records = BoxStoreProvider.instance()?.boxFor(GemEntity::class.java)?.query()
            ?.equal(GemEntity_.userId, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)?.and()
            ?.equal(GemEntity_.actionCode, actionCode, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.order(GemEntity_.receiveTimestamp, QueryBuilder.DESCENDING)
            ?.build()?.find()
        if (records.isNullOrEmpty()) return 0
        var consume = 0
        for (i in records.indices) {
            val gemEntity = records[i]
            if (gemEntity.receiveTimestamp.isSameDay(SyncedClock.instance.now())) {
                consume += 1
            } else {
                break
            }
        }
        return consume
    }

    // 找到 领取vip特权的记录
    fun canReceiveVipRewards(): Boolean {
        // No userId filter: any stored become-VIP row for any account makes this return false, so
        // the one-time VIP grant is allowed only while none exists.
        val records = BoxStoreProvider.instance()?.boxFor(GemEntity::class.java)?.query()
            ?.equal(GemEntity_.actionCode, GemActionType.action_stone_add_become_vip.name, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.build()?.find()
        return records.isNullOrEmpty()
    }

    // 找到 领取vip ,每日特权的记录
    fun canReceiveVipDailyRewards(): Boolean {
        // The two action codes are joined with or(), so a become-VIP grant received today also
        // blocks today's daily VIP reward. Like canReceiveVipRewards, rows of every user are
        // considered.
        val records = BoxStoreProvider.instance()?.boxFor(GemEntity::class.java)?.query()
            ?.equal(GemEntity_.actionCode, GemActionType.action_stone_add_vip_daily.name, QueryBuilder.StringOrder.CASE_INSENSITIVE)?.or()
            ?.equal(GemEntity_.actionCode, GemActionType.action_stone_add_become_vip.name, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.build()?.find()
        if (records.isNullOrEmpty()) return true
        // Returns false at the first row whose receive time is today; with no such row the reward
        // is allowed.
        records.forEach { it -> if (it.receiveTimestamp.isToday()) return false }
        return true
    }

    // 能否领取活动的奖励
    fun canReceiveActivityReward(userId: String, actionCode: String, eventId: String): Boolean {
        // One reward per (user, action, event id): any existing row with the same three values
        // blocks it, whatever its amount or date.
        val records = BoxStoreProvider.instance()?.boxFor(GemEntity::class.java)?.query()
            ?.equal(GemEntity_.userId, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)?.and()
            ?.equal(GemEntity_.actionCode, actionCode, QueryBuilder.StringOrder.CASE_INSENSITIVE)?.and()
            ?.equal(GemEntity_.actionUid, eventId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.build()?.find()
        return records.isNullOrEmpty()
    }

    // 找到 当前用户所有未同步成功的条目
    fun getUploadRecord(userId: String, limitCount: Long): List<GemEntity> {
        // find(0, limitCount) takes rows from offset 0, so uploads go in batches of at most
        // limitCount; rows stay selected until something sets isSync true.
        val records = BoxStoreProvider.instance()?.boxFor(GemEntity::class.java)?.query()
            ?.equal(GemEntity_.userId, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)?.and()
            ?.equal(GemEntity_.isSync, false)
            ?.build()?.find(0, limitCount)
        return records ?: arrayListOf()
    }

    // 获取当前用户及游客的所有数据库记录
    fun getAllGemListIncludeGust(userId: String):List<GemEntity>{
        // Includes rows still owned by the guest id, e.g. before bindNewUserId has moved them to
        // the signed-in user.
        val records = BoxStoreProvider.instance()?.boxFor(GemEntity::class.java)?.query()
            ?.`in`(GemEntity_.userId, arrayOf(userId, UserManager.defaultUserId), QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.build()?.find()
        return records ?: arrayListOf()
    }


    // 删除指定的数据库条目
    fun deleteRecord(actionCode: String, timestamp: Long) {
        // Removes every row with this action code and exact receive time, for all users, not just
        // the first match.
        val records = BoxStoreProvider.instance()?.boxFor(GemEntity::class.java)?.query()
            ?.equal(GemEntity_.actionCode, actionCode, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.equal(GemEntity_.receiveTimestamp, timestamp)
            ?.build()?.find()
        BoxStoreProvider.instance()?.boxFor(GemEntity::class.java)?.remove(records)
    }

    // 本地推算金币总数, 是否需要补零
    fun localZeroPadding(userId: String) {
        // Derives the balance from the ledger: the sum of all stoneAdd values for the user, plus
        // the latest syncTimestamp seen. A null query result returns early and leaves the stored
        // user info untouched.
        val records = BoxStoreProvider.instance()?.boxFor(GemEntity::class.java)?.query()
            ?.equal(GemEntity_.userId, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.build()?.find() ?: return
        var gemsCount = 0
        var lastCountTime = 0L
        for (i in records.indices) {
            //  数据库条目取出来计算
            gemsCount += records[i].stoneAdd
            lastCountTime = max(lastCountTime, records[i].syncTimestamp)
        }

        // 是否需要零点修正 (处理负数情况)
        if (gemsCount<0 && lastCountTime!=0L) {
            // Example: deltas +100 and -150 sum to -50; a padding row of +50 is stored and coin
            // becomes 0, so the next sum over all rows gives 0.
            var lastDiff = gemsCount

            // 补零保存到数据库
            val gemEntity = GemEntity()
            gemEntity.userId = userId
            gemEntity.actionCode = PropAction.LocalZeroPadding.actionName
            gemEntity.receiveTimestamp = SyncedClock.instance.now()
            gemEntity.syncTimestamp = 0L
            // The padding row is marked synced, so getUploadRecord never selects it for upload.
            gemEntity.isSync = true

            // 前掉数值补零到数据库
            if (lastDiff<0) {
                gemEntity.stoneAdd = -lastDiff
                lastDiff = 0
            }
            // 设置每次更新的都是0
            UserManager.updateUserInfo {
                this.coin = lastDiff
                Timber.tag("sum_history").w("localZeroPadding2222 gemsCount is $gemsCount  \n ${Log.getStackTraceString(Throwable())}")
                this.lastCountTime = lastCountTime
            }
            // The user info is updated before the padding row is written, so for a moment coin is
            // 0 while the stored rows still sum negative.
            BoxStoreProvider.instance()?.boxFor(GemEntity::class.java)?.put(gemEntity)
            return
        }

        Timber.tag("sum_history").w("localZeroPadding gemsCount is $gemsCount  \n ${Log.getStackTraceString(Throwable())}")
        UserManager.updateUserInfo {
            this.coin = gemsCount
            this.lastCountTime = lastCountTime
        }
    }

    // 绑定新用户: 把游客的记录转到新用户上
    fun bindNewUserId(userId: String) {
        // Moves rows owned by the guest id to the given user and resets their sync state so they
        // are uploaded again under the new owner.
        val defaultCustomerId = UserManager.defaultUserId
        val records = BoxStoreProvider.instance()?.boxFor(GemEntity::class.java)?.query()
            ?.equal(GemEntity_.userId, defaultCustomerId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.build()?.find() ?: return
        records.forEach {
            //1.检测是否有 action_stone_add_draw  2.是否存在action_sum_history项
            // 如果有 那么不能把 action_stone_add_draw  的游客 转到新的用户上去
            if (!(it.actionCode == GemActionType.action_stone_add_draw.name && hasSumHistory(userId))) {
                it.userId = userId
                it.syncTimestamp = 0L
                it.isSync = false
            }
        }
        BoxStoreProvider.instance()?.boxFor(GemEntity::class.java)?.put(records)
    }

    /**
     * True if this user has at least one sum-history row; a null query result counts as none.
     */
    fun hasSumHistory(userId: String): Boolean {
        val records = BoxStoreProvider.instance()?.boxFor(GemEntity::class.java)?.query()
            ?.equal(GemEntity_.userId, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)?.and()
            ?.equal(GemEntity_.actionCode, GemActionType.action_sum_history.name, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.build()?.find() ?: return false
        return records.isNotEmpty()
    }

    // 是否包含 sumHistory 记录
    fun hasAddNewUser(): Boolean {
        val records = BoxStoreProvider.instance()?.boxFor(GemEntity::class.java)?.query()
            ?.equal(GemEntity_.actionCode, GemActionType.action_sum_history.name, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.build()?.find() ?: return false
        return records.isNotEmpty()
    }

    // 处理老的同步数据
    fun handleOldSyncData() {
        // Converts every row from the older scheme, where a positive syncTimestamp meant "synced",
        // to the isSync flag, then clears syncTimestamp. Each row is saved with its own put call.
        val records = BoxStoreProvider.instance()?.boxFor(GemEntity::class.java)?.query()
            ?.build()?.find() ?: return
        records.forEach {
            it.isSync = it.syncTimestamp>0
            it.syncTimestamp = 0L
            BoxStoreProvider.instance()?.boxFor(GemEntity::class.java)?.put(it)
        }
    }

    // ================ sumHistory ================
    // 更新 sumHistory
    fun updateSumHistory(newUser: Boolean, coinCount: Int, userId: String): Boolean {
        // Keeps the sum-history row at the highest value seen and never lowers it. Example: stored
        // 300 and coinCount 500 → the row becomes 500, unsynced, returns true; coinCount 200 →
        // nothing changes, returns false.
        val records = BoxStoreProvider.instance()?.boxFor(GemEntity::class.java)?.query()
            ?.equal(GemEntity_.userId, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)?.and()
            ?.equal(GemEntity_.actionCode, GemActionType.action_sum_history.name, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.build()?.find()
        var hasUpdate = false

        // 数据库没有, 看需不需要添加新数据
        if (records.isNullOrEmpty()) {
            // With no existing row, a row is created only for existing users with a positive
            // amount; a new user or a zero or negative count adds nothing and returns false.
            if (!newUser && coinCount > 0) {
                addGem(coinCount, userId, GemActionType.action_sum_history.name)
                hasUpdate = true
            }
        } else {
            // 若数据库记录的数值小于 coinCount, 则更新
            records.forEach {
                if (it.stoneAdd < coinCount) {
                    hasUpdate = true
                    it.stoneAdd = coinCount
                    it.syncTimestamp = 0L
                    it.isSync = false
                    BoxStoreProvider.instance()?.boxFor(GemEntity::class.java)?.put(it)
                }
            }
        }
        Timber.tag("sum_history").w("coinCount is $coinCount hasUpdate:$hasUpdate   \n ${Log.getStackTraceString(Throwable())}")
        return hasUpdate
    }

    // 获取 sum history 记录
    fun getSumHistoryRecord(userId: String): GemEntity? {
        // Returns one matching row or null; if several exist, which one is returned is not
        // ordered.
        return BoxStoreProvider.instance()?.boxFor(GemEntity::class.java)?.query()
            ?.equal(GemEntity_.userId, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)?.and()
            ?.equal(GemEntity_.actionCode, GemActionType.action_sum_history.name, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.build()?.findFirst()
    }

    fun getLastDownloadGemsTime(userId: String): Long {
        // Highest syncTimestamp among the user's rows, or 0 when the user has none; unsynced rows
        // carry 0 and do not raise it.
        return BoxStoreProvider.instance()?.boxFor(GemEntity::class.java)?.query()
            ?.equal(GemEntity_.userId, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.orderDesc(GemEntity_.syncTimestamp)
            ?.build()?.findFirst()?.syncTimestamp ?: 0L
    }

    // 获取金币总和
    fun getTotalGemCount(userId: String) :Int{
        // Sums every stoneAdd for the user, including padding and sum-history rows; returns 0 when
        // the query yields null.
        val records = BoxStoreProvider.instance()?.boxFor(GemEntity::class.java)?.query()
            ?.equal(GemEntity_.userId, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.build()?.find() ?: return 0
        var allGem = 0
        records.forEach {
            allGem += it.stoneAdd
        }
        // Writes the fetched rows back unchanged after summing.
        BoxStoreProvider.instance()?.boxFor(GemEntity::class.java)?.put(records)
        return allGem
    }

    // 购买 vip特权
    fun purchasePrivilege(userId: String, coinCount: Int, action: String, timestamp: Long) {
        // The action code is taken verbatim from the caller rather than from GemActionType, and
        // the given timestamp becomes the receive time when positive.
        addGem(coinCount, userId, action, receiveTime = timestamp)
    }

}
