/*
 * Reads and writes coloring entities and per-user color records in ObjectBox. Most readers fetch
 * one user's ColorRecord rows and filter them by progress, comparing recordList size with
 * areaCount. Each reader then looks up the ColoringEntity for each record by coloringId, attaches
 * the record, keeps one entity per coloringId and sorts the list by record updateTime, newest
 * first. getColoringEntityRecord merges incoming entities into the stored ones and posts a
 * DataChangedEvent when stored rows change. When BoxStoreProvider gives no store, queries yield
 * null or empty results and writes are skipped.
 */
package com.ralrilor.game.pbn.db

import android.text.TextUtils
import app.core.EventBus as AppEventBus
import app.core.BoxStoreProvider
import app.core.DataChangedEvent
import com.ralrilor.game.pbn.modules.fillcolor.utils.update
import com.ralrilor.game.pbn.modules.home.dao.ColorRecord
import com.ralrilor.game.pbn.modules.home.dao.ColorRecord_
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity_
import io.objectbox.query.QueryBuilder

/*数据表数据读取*/

fun getColorEntityById(coloringId: String): ColoringEntity? {
    // The coloringId match ignores case; the result is the first match, or null when nothing
    // matches or there is no store.
    return BoxStoreProvider.getBoxStore()?.boxFor(ColoringEntity::class.java)
        ?.query()
        ?.equal(
            ColoringEntity_.coloringId,
            coloringId,
            QueryBuilder.StringOrder.CASE_INSENSITIVE
        )
        ?.build()
        ?.findFirst()
}

//通过coloringId->ColoringEntity
fun getColoringEntityById(coloringId: String): ColoringEntity? {
    // Runs the same query as getColorEntityById and returns the same result.
    return BoxStoreProvider.getBoxStore()?.boxFor(ColoringEntity::class.java)
        ?.query()
        ?.equal(
            ColoringEntity_.coloringId,
            coloringId,
            QueryBuilder.StringOrder.CASE_INSENSITIVE
        )
        ?.build()
        ?.findFirst()
}

//1.数据库已有的ColoringEntity用传入的数据更新并保存，没有的按saveWhenNotInDB决定是否保存
//2.读取当前用户未删除的ColorRecord，设置到对应的ColoringEntity中
suspend fun getColoringEntityRecord(
    list: List<ColoringEntity>,
    saveWhenNotInDB: Boolean = false,
    userId: String
): List<ColoringEntity> {
    val dataList = ArrayList<ColoringEntity>(list)
    var modifiedData = false

    val recordList = mutableListOf<ColoringEntity>()
    // These ids, nulls included, drive both filters below; contains scans the whole list for each
    // stored row it checks.
    val coloringIds = mutableListOf<String?>().apply {
        dataList.forEach {
            add(it.coloringId)
        }
    }

    // The filter runs in Kotlin over every stored entity, and its coloringId comparison is
    // case-sensitive, unlike getColorEntityById.
    val allColoringEntityList = BoxStoreProvider.getBoxStore()
        ?.boxFor(ColoringEntity::class.java)
        ?.query()
        ?.filter {
            coloringIds.contains(it.coloringId)
        }
        ?.build()
        ?.find()

    val allColoringRecordList = BoxStoreProvider.getBoxStore()
        ?.boxFor(ColorRecord::class.java)
        ?.query()
        ?.filter {
            // Only non-deleted records of this user are kept; with no store this falls back to an
            // empty list, so the find calls below still work.
            coloringIds.contains(it.coloringId) && (it.userId == userId) && it.isDelete == false
        }
        ?.build()
        ?.find()?:ArrayList()

    dataList.forEach { item ->
        var entity = item

        // A stored match takes the incoming data through update and is then saved, so it keeps its
        // database id; the stored instance, not the incoming one, is what gets returned.
        allColoringEntityList?.find {
            it.coloringId == entity.coloringId
        }?.let {
            modifiedData = true
            it.update(entity)
            BoxStoreProvider.getBoxStore()?.boxFor(ColoringEntity::class.java)?.put(it)
            entity = it
        }?:run {
            // An entity not yet stored is returned either way; it is only written to the database
            // when saveWhenNotInDB is true.
            if (saveWhenNotInDB) {
                BoxStoreProvider.getBoxStore()?.boxFor(ColoringEntity::class.java)?.put(entity)
            }
        }

        // When one coloringId has several records, find takes the first in query result order.
        allColoringRecordList.find {
            it.coloringId == entity.coloringId
        }?.let {
            entity.colorRecord = it
        }

        recordList.add(entity)
    }

    // The event fires only when existing rows were updated, not when new entities were inserted.
    if (modifiedData) {
        AppEventBus.post(DataChangedEvent())
    }

    return recordList
}

//已完成的数据，按更新时间倒序
suspend fun getCompleteDataFromDBByTime(userId: String): List<ColoringEntity> {
    // userId ignores case and deleted rows are excluded in the query; the filter keeps only
    // complete records. With areaCount 50, a record holding 50 entries is kept, while one holding
    // 49 belongs to getProcessDataFromDBByTime.
    val colorRecordList = BoxStoreProvider.getBoxStore()?.boxFor(ColorRecord::class.java)?.query()
        ?.equal(ColorRecord_.userId, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
        ?.and()
        ?.equal(ColorRecord_.isDelete, false)
        ?.filter {
            it.recordList.size == it.areaCount && it.recordList.isNotEmpty() && !TextUtils.isEmpty(
                it.coloringId
            )
        }
        ?.orderDesc(ColorRecord_.updateTime)
        ?.build()
        ?.find() ?: mutableListOf()

    val coloringIdSet = mutableSetOf<String>()
    val useColoringList = mutableListOf<ColoringEntity>()
    // Records come newest first, so for a repeated coloringId the newest record is attached;
    // records whose ColoringEntity is not stored are dropped.
    colorRecordList.forEach { colorRecord ->
        colorRecord.run {
            getColorEntityById(colorRecord.coloringId)?.let { coloringEntity ->
                if (!coloringIdSet.contains(colorRecord.coloringId)) {
                    coloringIdSet.add(colorRecord.coloringId)
                    coloringEntity.colorRecord = colorRecord
                    useColoringList.add(coloringEntity)
                }
            }
        }
    }

    if (useColoringList.size > 1) {
        // The !! holds because every entity in this list had colorRecord set just before it was
        // added.
        useColoringList.sortWith { p1, p2 -> compareValues(p2.colorRecord!!.updateTime, p1.colorRecord!!.updateTime) }
    }

    return useColoringList
}

//已完成的数据，按更新时间倒序
suspend fun getFinishedDataFromDB(userId: String): List<ColoringEntity> {
    // Every condition here runs in the Kotlin filter: userId is compared case-sensitively and
    // there is no ordering, so which duplicate record wins depends on store order; the sort below
    // sets the final order.
    val colorRecordList = BoxStoreProvider.getBoxStore()?.boxFor(ColorRecord::class.java)?.query()
        ?.filter {
            it.userId == userId && it.recordList.size == it.areaCount && it.recordList.isNotEmpty() && !TextUtils.isEmpty(
                it.coloringId
            ) && !it.isDelete
        }
        ?.build()
        ?.find() ?: mutableListOf()
    val useColoringList = mutableListOf<ColoringEntity>()
    val coloringIdSet = mutableSetOf<String>()
    colorRecordList.forEach { colorRecord ->
        colorRecord.run {
            getColorEntityById(colorRecord.coloringId)?.let { coloringEntity ->
                if (!coloringIdSet.contains(colorRecord.coloringId)) {
                    coloringIdSet.add(colorRecord.coloringId)
                    coloringEntity.colorRecord = colorRecord
                    useColoringList.add(coloringEntity)
                }
            }
        }
    }
    if (useColoringList.size > 1) {
        useColoringList.sortWith { p1, p2 -> compareValues(p2.colorRecord!!.updateTime, p1.colorRecord!!.updateTime) }
    }
    return useColoringList
}

//未完成的数据，按更新时间倒序
suspend fun getProcessDataFromDBByTime(userId: String): List<ColoringEntity> {
    // Keeps in-progress records: at least one entry but fewer than areaCount. With areaCount 50, a
    // record with 10 entries is kept.
    val colorRecordList = BoxStoreProvider.getBoxStore()?.boxFor(ColorRecord::class.java)?.query()
        ?.equal(
            ColorRecord_.userId,
            userId,
            QueryBuilder.StringOrder.CASE_INSENSITIVE
        )
        ?.and()
        ?.equal(ColorRecord_.isDelete, false)
        ?.filter {
            it.recordList.size < it.areaCount && it.recordList.isNotEmpty() && !TextUtils.isEmpty(
                it.coloringId
            )
        }?.build()
        ?.find() ?: mutableListOf()

    val coloringIdSet = mutableSetOf<String>()
    val useColoringList = mutableListOf<ColoringEntity>()

    colorRecordList.forEach { colorRecord ->
        colorRecord.run {
            getColorEntityById(colorRecord.coloringId)?.let { coloringEntity ->
                if (!coloringIdSet.contains(colorRecord.coloringId)) {
                    coloringIdSet.add(colorRecord.coloringId)
                    coloringEntity.colorRecord = colorRecord
                    useColoringList.add(coloringEntity)
                }
            }
        }
    }

    if (useColoringList.size > 1) {
        useColoringList.sortWith { p1, p2 -> compareValues(p2.colorRecord!!.updateTime, p1.colorRecord!!.updateTime) }
    }

    return useColoringList
}

suspend fun getUserColorEntity(userId: String): MutableList<ColoringEntity> {
    // Any started record qualifies, complete or not; without ordering, the first record per
    // coloringId in store order is attached.
    val colorRecordList = BoxStoreProvider.getBoxStore()?.boxFor(ColorRecord::class.java)?.query()
        ?.equal(ColorRecord_.userId, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
        ?.and()
        ?.equal(ColorRecord_.isDelete, false)
        ?.filter {
            it.recordList.isNotEmpty()
        }
        ?.build()
        ?.find() ?: mutableListOf()

    val coloringIdSet = mutableSetOf<String>()
    val useColoringList = mutableListOf<ColoringEntity>()

    colorRecordList.forEach { colorRecord ->
        colorRecord.run {
            getColorEntityById(colorRecord.coloringId)?.let { coloringEntity ->
                if (!coloringIdSet.contains(colorRecord.coloringId)) {
                    coloringIdSet.add(colorRecord.coloringId)
                    coloringEntity.colorRecord = colorRecord
                    useColoringList.add(coloringEntity)
                }
            }
        }
    }
    if (useColoringList.size > 1) {
        useColoringList.sortWith { p1, p2 -> compareValues(p2.colorRecord!!.updateTime, p1.colorRecord!!.updateTime) }
    }
    return useColoringList
}

fun getVideoColoringEntity(): List<ColoringEntity>? {
    // Returns entities whose finishedVideoUrl is neither null nor empty; the result is null when
    // there is no store.
    return BoxStoreProvider.getBoxStore()
        ?.boxFor(ColoringEntity::class.java)
        ?.query()
        ?.notNull(ColoringEntity_.finishedVideoUrl)?.and()
        ?.notEqual(ColoringEntity_.finishedVideoUrl, "", QueryBuilder.StringOrder.CASE_INSENSITIVE)
        ?.build()
        ?.find()
}

/*数据库写入*/

suspend fun saveColoringEntity(entity: ColoringEntity) {
    // The lookup matches coloringId exactly; copying the stored id makes put overwrite that row
    // instead of inserting a duplicate, and with no match the entity's own id is kept.
    val coloringEntity1 = BoxStoreProvider.getBoxStore()
        ?.boxFor(ColoringEntity::class.java)
        ?.query()
        ?.filter {
            it.coloringId == entity.coloringId
        }?.build()?.find()?.firstOrNull()
    entity.id = coloringEntity1?.id ?: entity.id
    BoxStoreProvider.getBoxStore()
        ?.boxFor(ColoringEntity::class.java)
        ?.put(entity)
}

suspend fun saveColoringEntity(entity: List<ColoringEntity>) {
    // Each entity is put with its own id and no coloringId lookup, so entities with id 0 are
    // inserted even when a row with the same coloringId exists.
    BoxStoreProvider.getBoxStore()
        ?.boxFor(ColoringEntity::class.java)
        ?.put(entity)
}
