/*
 * Top-level functions that keep per-user achievement progress in ObjectBox as AchievementRecord
 * rows, plus a last-open-app time as AchieveOpenAppEntity rows, and match them with the
 * definitions from AchievementManager.getAchievementList(). Most queries match userId
 * case-insensitively. Records are joined to definitions by the string code + level. The progress
 * functions walk the leveled chain of one code and put the changed records with syncTime 0 and
 * isSync false, which is what getUploadAchievementList selects. Every access goes through the
 * nullable BoxStoreProvider.boxStore: with no store, reads fall back to defaults and writes do
 * nothing.
 */
package com.ralrilor.game.pbn.modules.achievement.db

import app.core.AchievementUpdateEvent
import app.core.BoxStoreProvider
import app.core.EventBus
import app.core.SyncedClock
import app.core.isSameDay
import com.ralrilor.game.pbn.modules.achievement.AchievementManager
import com.ralrilor.game.pbn.modules.achievement.bean.AchievementBean
import com.ralrilor.game.pbn.modules.user.UserManager
import io.objectbox.kotlin.boxFor
import io.objectbox.kotlin.equal
import io.objectbox.kotlin.inValues
import io.objectbox.query.QueryBuilder.StringOrder
import kotlin.math.min

/**
 * Returns only records that reached their target (achieveTargetTime above 0), in ascending
 * receiveTime order, so unclaimed rows with receiveTime 0 or less come first.
 */
suspend fun getAchieveBySortReceiveTime(userId: String): MutableList<AchievementRecord> {
    return BoxStoreProvider.boxStore?.boxFor<AchievementRecord>()?.query()
        ?.equal(AchievementRecord_.userId, userId, StringOrder.CASE_INSENSITIVE)
        ?.greater(AchievementRecord_.achieveTargetTime, 0)
        ?.order(AchievementRecord_.receiveTime)
        ?.build()?.find() ?: mutableListOf()
}

/**
 * 按指定时间获取已达成但未领取的成就
 */
suspend fun getAchieveFromTime(time: Long, userId: String): MutableList<AchievementBean> {
    val achievementList = AchievementManager.getAchievementList()
    // Keys are the code joined to the level as a string, so code "a" at level 2 gives "a2", the
    // same key the definition loop below builds.
    val listRecordMap = BoxStoreProvider.boxStore?.boxFor<AchievementRecord>()?.query()
        ?.equal(AchievementRecord_.userId, userId, StringOrder.CASE_INSENSITIVE)
        ?.greater(AchievementRecord_.achieveTargetTime, time)
        ?.lessOrEqual(AchievementRecord_.receiveTime, 0)//小于等于0时，就是未领取
        ?.order(AchievementRecord_.receiveTime)
        ?.build()?.find()?.associateBy {
            // associateBy keeps the last record per key, so a later duplicate in receiveTime order
            // wins.
            it.code + it.level
        } ?: mutableMapOf()
    val arrayList = mutableListOf<AchievementBean>()
    // Each definition bean's record field is overwritten, set to null when no qualifying record
    // exists.
    achievementList?.forEach { achieveRecord ->
        achieveRecord.record = listRecordMap[achieveRecord.code + achieveRecord.level]
        // The query already keeps receiveTime at or below 0, so this narrows it to exactly 0 and
        // drops negative values.
        if (achieveRecord.record != null && achieveRecord.record!!.receiveTime == 0L){
            arrayList.add(achieveRecord)
        }
    }
    return arrayList
}

/**
 * 成就页返回所有成就列表
 */
suspend fun getAllAchievement(userId: String): MutableList<AchievementBean>? {
    val achievementList = AchievementManager.getAchievementList()
    val allAchievementRecord = getAllAchievementRecord(userId)
    val achievementRecordList = allAchievementRecord.associateBy {
        it.code + it.level
    }
    // The null check runs after the records were read, and a null definition list gives an empty
    // list, not null.
    if (achievementList == null) return mutableListOf()
    achievementList.forEach { achieveRecord ->

        achieveRecord.record = achievementRecordList[achieveRecord.code + achieveRecord.level]

        if (achieveRecord.record != null) {
            val dataBaseRecord = achieveRecord.record!!
            //如果本地的成就记录小于目标，但高一级的成就已经有记录，说明这条成就已经是已完成的
            if (dataBaseRecord.completeCount < dataBaseRecord.targetCount) {
                // Infers completion from the next level. For example, level 1 at 3 of 5 with a
                // level 2 record present is raised to 5 of 5 and queued for upload. A max-level
                // record has no next key to check.
                if (achievementRecordList[achieveRecord.code + (achieveRecord.level + 1)] != null) {//到了满级就没有下一级，也就无从对比
                    dataBaseRecord.completeCount = dataBaseRecord.targetCount
                    dataBaseRecord.syncTime = 0
                    dataBaseRecord.isSync = false
                    saveAchievement(dataBaseRecord)
                }
            }
            //补上缺失的到达目标时间
            if (dataBaseRecord.completeCount == dataBaseRecord.targetCount) {
                if (dataBaseRecord.achieveTargetTime == 0L) {
                    dataBaseRecord.achieveTargetTime = SyncedClock.now()
                    dataBaseRecord.syncTime = 0
                    dataBaseRecord.isSync = false
                    saveAchievement(dataBaseRecord)
                }
            }
        }
    }
    // A new list that holds the same bean objects, each with record attached.
    return achievementList.toMutableList()
}

fun getAllAchievementRecord(userId: String): MutableList<AchievementRecord> {
    return BoxStoreProvider.boxStore?.boxFor<AchievementRecord>()?.query()
        ?.equal(AchievementRecord_.userId, userId, StringOrder.CASE_INSENSITIVE)
        ?.build()?.find() ?: mutableListOf()
}

//获取默认用户的成就记录
fun getGustAchievementRecord(): MutableList<AchievementRecord> {
    // Same as getAllAchievementRecord, but for UserManager.defaultUserId.
    return BoxStoreProvider.boxStore?.boxFor<AchievementRecord>()?.query()
        ?.equal(AchievementRecord_.userId, UserManager.defaultUserId, StringOrder.CASE_INSENSITIVE)
        ?.build()?.find() ?: mutableListOf()
}

/**
 * 获取同步时间
 */
suspend fun getLastNotUploadAchievementTime(userId: String): Long {
    // Ascending syncTime order with findFirst gives the smallest syncTime among the user's
    // records, or 0 when there are none or no store.
    return BoxStoreProvider.boxStore?.boxFor<AchievementRecord>()?.query()
        ?.equal(AchievementRecord_.userId, userId, StringOrder.CASE_INSENSITIVE)
        ?.order(AchievementRecord_.syncTime)
        ?.build()?.findFirst()?.syncTime ?: 0L
}

suspend fun getLastOpenTime(userId: String): Long {
    // No ordering, so with several rows for one user the first match is used.
    return BoxStoreProvider.boxStore?.boxFor<AchieveOpenAppEntity>()?.query()
        ?.equal(AchieveOpenAppEntity_.userId, userId, StringOrder.CASE_INSENSITIVE)
        ?.build()
        ?.findFirst()
        ?.lastOpenAppTime ?: 0L
}

/**
 * The single default entity is returned only when the store is missing. A query with no matches
 * gives an empty list.
 */
suspend fun getLastOpenTimeIncludeGust(userId: String): List<AchieveOpenAppEntity>? {
    return BoxStoreProvider.boxStore?.boxFor<AchieveOpenAppEntity>()?.query()
        ?.equal(AchieveOpenAppEntity_.userId, userId, StringOrder.CASE_INSENSITIVE)
        ?.build()
        ?.find()
        ?: listOf(AchieveOpenAppEntity())
}

//获取需要上传的成就记录
fun getUploadAchievementList(
    limitCount: Long
            , userId: String
): MutableList<AchievementRecord> {
    // Takes the user's unsynced records from offset 0, up to limitCount of them.
    return BoxStoreProvider.boxStore?.boxFor<AchievementRecord>()?.query()
        ?.equal(AchievementRecord_.userId, userId, StringOrder.CASE_INSENSITIVE)
        ?.and()
        ?.equal(AchievementRecord_.isSync, false)
        ?.build()
        ?.find(0L, limitCount) ?: mutableListOf()//排除成功同步的数据
}

/**
 * 老版本数据的同步处理：重置同步时间和同步标志位
 */
fun handleOldAchieveSyncData() {
    // Every stored record, of every user, ends with syncTime 0 and isSync false and is put one at
    // a time, so the whole table is queued for upload again.
    BoxStoreProvider.boxStore?.boxFor<AchievementRecord>()?.query()?.build()?.find()
        ?.forEach {
            it.isSync = it.syncTime > 0
            it.syncTime = 0
            it.isSync = false
            BoxStoreProvider.boxStore?.boxFor<AchievementRecord>()?.put(it)
        }
}

//对比最后上报时间和当前时间，如果最后一次打开app不是今天，就是第一次打开
suspend fun lastOpenAppIsToday(
    userId: String
): Boolean {
    // With no entity, or no store, a fresh AchieveOpenAppEntity's lastOpenAppTime is compared with
    // the synced current time.
    return BoxStoreProvider.boxStore?.boxFor<AchieveOpenAppEntity>()?.query()
        ?.equal(AchieveOpenAppEntity_.userId, userId, StringOrder.CASE_INSENSITIVE)
        ?.build()
        ?.findFirst()
        .run {
            (this ?: AchieveOpenAppEntity()).lastOpenAppTime.isSameDay(SyncedClock.now())
        }
}

/**
 * 添加和修改都是通过该方法实现
 */
suspend fun saveAchievement(entity: AchievementRecord) {
    // ObjectBox put inserts when the entity has no id yet and otherwise updates that row.
    BoxStoreProvider.boxStore?.boxFor<AchievementRecord>()?.put(entity)
}

suspend fun saveAchievementCollection(list: MutableCollection<AchievementRecord>) {
    BoxStoreProvider.boxStore?.boxFor<AchievementRecord>()?.put(list)
}

suspend fun saveAchievementList(list: MutableList<AchievementRecord>) {
    BoxStoreProvider.boxStore?.boxFor<AchievementRecord>()?.put(list)
}

/**
 * 同一个code的链式成就，要一起读进来
 */
suspend fun saveAchievementRecord(
    code: String,
    count: Int,
    userId: String
): MutableList<AchievementRecord>? {
    // Only definitions of this code are used, in the order AchievementManager returns them, and
    // the code returns null when that list is null.
    val achievementList = AchievementManager.getAchievementList()?.filter {
        it.code == code
    } ?: return null

    val recordList = BoxStoreProvider.boxStore?.boxFor<AchievementRecord>()?.query()
        ?.equal(AchievementRecord_.userId, userId, StringOrder.CASE_INSENSITIVE)
        ?.and()
        ?.equal(AchievementRecord_.code, code, StringOrder.CASE_INSENSITIVE)
        ?.order(AchievementRecord_.level)
        ?.build()?.find() ?: mutableListOf()

    var isBreak: Boolean? = null
    val updateList = mutableListOf<AchievementRecord>()
    // The running total comes from the lowest-level record plus count. For example, level 1 at 3
    // of 5 and count 2 give now = 5.
    val now = if (recordList.firstOrNull() == null) count else recordList.first().completeCount + count
    achievementList.forEachIndexed { _, achieve ->
        var temp = recordList.lastOrNull { it.level == achieve.level }
        if (temp == null) {
            temp = AchievementRecord().apply {
                this.code = achieve.code
                this.level = achieve.level
                this.targetCount = achieve.targetCount
            }
        }
        // Exact hit: the level is not yet complete and either its own count plus count, or the
        // running total, equals the target. With 3 of 5 and count 2 it becomes 5 of 5, stamped
        // now.
        if (temp.targetCount != temp.completeCount && (achieve.targetCount == temp.completeCount + count || achieve.targetCount == now)) {
            temp.completeCount = achieve.targetCount
            temp.achieveTargetTime = SyncedClock.now()
            temp.syncTime = 0
            temp.isSync = false
            updateList.add(temp)
        } else if (temp.targetCount != temp.completeCount
            && achieve.targetCount < temp.completeCount + count
        ) {
            // Overshoot: the target is passed, so progress is capped at the target, stamped and
            // flagged. Later levels of this code are still examined.
            temp.completeCount = achieve.targetCount
            temp.achieveTargetTime = SyncedClock.now()
            temp.syncTime = 0
            temp.isSync = false
            updateList.add(temp)
            isBreak = true
        } else if (achieve.targetCount > temp.completeCount + count && isBreak != false
        ) {
            // Only the first level still out of reach takes the running total. Setting isBreak to
            // false stops any higher level from entering this branch.
            temp.completeCount = now
            temp.syncTime = 0
            temp.isSync = false
            updateList.add(temp)
            isBreak = false
        }

    }
    // Only touched records are written, and the same list is returned to the caller.
    saveAchievementList(updateList)
    return updateList
}

/**
 * 同一个code的链式成就，要一起读进来
 */
suspend fun saveAchievementRecordList(codeList: MutableList<String>, userId: String): MutableMap<String, AchievementRecord> {
    // Definitions of all listed codes, scanned later from the end of this filtered list backwards.
    val achievementList = AchievementManager.getAchievementList()?.filter {
        codeList.contains(it.code)
    } ?: return mutableMapOf()

    // Descending level order, so the first row seen for each code is its highest-level record.
    val recordMap = BoxStoreProvider.boxStore?.boxFor<AchievementRecord>()?.query()
        ?.equal(AchievementRecord_.userId, userId, StringOrder.CASE_INSENSITIVE)
        ?.and()
        ?.`in`(
            AchievementRecord_.code,
            codeList.toTypedArray(),
            StringOrder.CASE_INSENSITIVE
        )
        ?.orderDesc(AchievementRecord_.level)
        ?.build()?.find() ?: mutableListOf()

    val recordMap1 = mutableMapOf<String, AchievementRecord>()
    val updateMap = mutableMapOf<String, AchievementRecord>()
    // 每个code只取查询到的第一条记录
    recordMap.forEach {
        // Keeps the highest-level record per code. Codes with no row get a placeholder below that
        // has only code set.
        if (codeList.contains(it.code) && !recordMap1.containsKey(it.code)) {
            recordMap1[it.code] = it
        }
    }
    codeList.forEach {
        if (recordMap1[it] == null) {
            recordMap1[it] = AchievementRecord().apply {
                this.code = it
            }
        }
    }

    // Iterating downward, a code that moves up a level here cannot match a lower definition later,
    // so each code advances at most one step per call.
    for (index in achievementList.size - 1 downTo 0) {
        val achieve = achievementList[index]
        val temp = recordMap1[achieve.code]

        // Adding 1 would pass this level's target, and the record sits on this definition's level.
        if (temp != null && temp.completeCount + 1 > achieve.targetCount && temp.level == achieve.level) {
            //进入下一级
            if (temp.level == achieve.maxLevel) {
                // At max level the count keeps growing past the target. The row is saved but not
                // reported in updateMap.
                temp.completeCount = temp.completeCount + 1
                temp.syncTime = 0
                temp.isSync = false
                recordMap1[achieve.code] = temp
            } else {
                recordMap1[achieve.code] = AchievementRecord().apply {
                    this.level = min(achieve.level + 1, achieve.maxLevel)
                    // Takes the next level's target from the next element of the filtered list, so
                    // that element must be the following level of the same code.
                    this.targetCount = achievementList[index + 1].targetCount
                    // The new level starts from the old count plus 1. The old record stays stored
                    // unchanged.
                    this.completeCount = recordMap1[achieve.code]!!.completeCount + 1
                    this.syncTime = 0
                    this.isSync = false
                    this.code = achieve.code
                }
                updateMap[achieve.code] = recordMap1[achieve.code]!!
            }
        } else if (temp != null && temp.completeCount + 1 <= achieve.targetCount && temp.level == achieve.level) {
            //累加
            recordMap1[achieve.code]?.apply {
                level = achieve.level
                targetCount = achieve.targetCount
                // Adds 1 within the level. For example, 9 of 10 becomes 10 of 10, which also
                // stamps achieveTargetTime below.
                completeCount++
                syncTime = 0
                isSync = false
                if (targetCount == completeCount) {
                    achieveTargetTime = SyncedClock.now()
                }
                updateMap[achieve.code] = this
            }
        }
    }
    // Writes every entry, untouched records and placeholders included. Only the changed ones are
    // returned.
    saveAchievementCollection(recordMap1.values)

    return updateMap
}

/**
 * 把默认用户的成就数据更新为指定用户id
 */
suspend fun updateAchieveRecordUserId(userId: String) {
    // Moves the default user's open-app rows to the given user before moving the achievement
    // records.
    BoxStoreProvider.boxStore?.boxFor<AchieveOpenAppEntity>()?.query()
        ?.equal(AchieveOpenAppEntity_.userId, UserManager.defaultUserId, StringOrder.CASE_INSENSITIVE)
        ?.build()?.find()?.apply {
            forEach {
                it.userId = userId
            }
        }?.run {
            BoxStoreProvider.boxStore?.boxFor<AchieveOpenAppEntity>()?.put(this)
        }

    BoxStoreProvider.boxStore?.boxFor<AchievementRecord>()?.query()
        ?.equal(AchievementRecord_.userId, UserManager.defaultUserId, StringOrder.CASE_INSENSITIVE)
        ?.build()?.find()?.apply {
            forEach {
                it.userId = userId
            }
        }?.run {
            BoxStoreProvider.boxStore?.boxFor<AchievementRecord>()?.put(this)
        }

    // Posted even when no store was present and nothing moved.
    EventBus.post(AchievementUpdateEvent(isUserChanged = true))
}

/**
 * 更新最后上报时间，没有记录时创建新的实体类
 */
suspend fun updateLastOpenTime(
    timestamp: Long = SyncedClock.now()
    , userId: String
) {
    // When the user has no row, a fresh entity is put with the new time.
    val entity = BoxStoreProvider.boxStore?.boxFor<AchieveOpenAppEntity>()?.query()
        ?.equal(AchieveOpenAppEntity_.userId, userId, StringOrder.CASE_INSENSITIVE)
        ?.build()?.findFirst() ?: AchieveOpenAppEntity()
    entity.lastOpenAppTime = timestamp
    BoxStoreProvider.boxStore?.boxFor<AchieveOpenAppEntity>()?.put(entity)
}

suspend fun updateRecordReceiveTime(
    code: String,
    level: Int,
    userId: String
) {
    // Unlike the other queries, this one matches code and userId without
    // StringOrder.CASE_INSENSITIVE.
    BoxStoreProvider.boxStore?.boxFor<AchievementRecord>()?.query(
        (AchievementRecord_.userId equal userId)
            .and(AchievementRecord_.code equal code)
            .and(AchievementRecord_.level equal level)
    )
        ?.build()?.findFirst()?.run {
            // Marks the first matching level as claimed and queues it for upload. When nothing
            // matches, nothing changes.
            receiveTime = SyncedClock.now()
            syncTime = 0
            isSync = false
            saveAchievement(this)
        }
}

/**
 * 同一个code的链式成就，要一起读进来
 * 按计数变化处理完成、满级达成、区间内的计数、时间和同步标志
 */
suspend fun saveAchievementRecord(
    countMap: MutableMap<String, Int>
    , userId: String
): MutableList<AchievementRecord>? {
    // A batch form of the single-code version, with counts per code. It returns null only when the
    // definition list is null.
    val allAchievementList = AchievementManager.getAchievementList()
        ?.filter { countMap.containsKey(it.code) }
        ?: return null

    // Records for all listed codes in ascending level order, so the first row per code is its
    // lowest level.
    val allAchievementRecordList = BoxStoreProvider.boxStore?.boxFor<AchievementRecord>()?.query()
        ?.equal(AchievementRecord_.userId, userId, StringOrder.CASE_INSENSITIVE)
        ?.inValues(AchievementRecord_.code, countMap.keys.toTypedArray(), StringOrder.CASE_INSENSITIVE)
        ?.order(AchievementRecord_.level)
        ?.build()?.find() ?: mutableListOf()

    val updateList = mutableListOf<AchievementRecord>()

    countMap.forEach entries@{ entry ->
        var isBreak: Boolean? = null
        // The running total per code comes from that code's lowest-level record plus its count, or
        // the count alone.
        val now = allAchievementRecordList.firstOrNull { it.code == entry.key }?.run {
            completeCount + entry.value
        } ?: entry.value

        allAchievementList.filter {
            it.code == entry.key
        }.forEachIndexed { _, achieve ->
            var temp = allAchievementRecordList.lastOrNull { it.code == achieve.code && it.level == achieve.level }
            if (temp == null) {
                temp = AchievementRecord().apply {
                    this.code = achieve.code
                    this.level = achieve.level
                    this.targetCount = achieve.targetCount
                }
            }

            //达成升级目标，完成状态
            if (temp.targetCount != temp.completeCount && (achieve.targetCount == temp.completeCount + entry.value || achieve.targetCount == now)) {
                // Exact hit completes the level and stamps it. return@entries then skips this
                // code's higher levels, unlike the single-code version.
                temp.completeCount = achieve.targetCount
                temp.achieveTargetTime = SyncedClock.now()
                temp.syncTime = 0
                temp.isSync = false
                updateList.add(temp)
                return@entries
            } else if (temp.targetCount != temp.completeCount && achieve.targetCount < temp.completeCount + entry.value) {

                //原先就完成，这部分是低于进度的成就进度处理
                temp.completeCount = achieve.targetCount
                // Overshoot is capped at the target and flagged, and the loop moves on to the next
                // level of the same code.
                temp.achieveTargetTime = SyncedClock.now()
                temp.syncTime = 0
                temp.isSync = false
                updateList.add(temp)
                isBreak = true
                //原先就完成，这部分是高于进度的成就进度处理
            } else if (achieve.targetCount > temp.completeCount + entry.value && isBreak != false) {

                // The first level still out of reach takes the running total. The remaining levels
                // of this code are skipped.
                temp.completeCount = now
                temp.syncTime = 0
                temp.isSync = false
                updateList.add(temp)
                isBreak = false
                return@entries
            }
        }
    }
    // Every collected record is written in one put, and the same list is returned.
    saveAchievementList(updateList)
    return updateList
}
