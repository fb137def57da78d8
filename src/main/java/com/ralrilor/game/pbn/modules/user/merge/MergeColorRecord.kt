/*
 * Reduces the user's and guest's colour records to one per coloringId, moves the winners to the
 * user and deletes each losing duplicate.
 */
package com.ralrilor.game.pbn.modules.user.merge

import app.core.BoxStoreProvider
import app.core.UserDataMerger
import com.ralrilor.game.pbn.db.ColorRecordDBHelper
import com.ralrilor.game.pbn.modules.home.dao.ColorRecord

class MergeColorRecord : UserDataMerger() {
    override suspend fun mergeData(userId: String) {
        val records = ColorRecordDBHelper.getAllColorRecordsIncludeGust(userId)
        val newestRecordMap = LinkedHashMap<String, ColorRecord>()
        val removeRecords: MutableList<ColorRecord> = mutableListOf()
        records.forEach {
            if (newestRecordMap.containsKey(it.coloringId)) {
                val curRecord = newestRecordMap[it.coloringId]!!
                // Newer creation time wins; on a tie the later update wins
                if (curRecord.createTime < it.createTime
                    || curRecord.createTime == it.createTime
                    && curRecord.updateTime < it.updateTime
                ) {
                    removeRecords.add(newestRecordMap[it.coloringId]!!)
                    newestRecordMap[it.coloringId] = it
                } else {
                    removeRecords.add(it)
                }
            } else {
                newestRecordMap[it.coloringId] = it
            }
        }
        // Every kept record, whether it came from the guest or the user, is given this userId
        // before saving.
        newestRecordMap.forEach {
            it.value.userId = userId
        }
        // Each write is skipped when its collection is empty, and both are skipped if the box
        // store is null.
        if (newestRecordMap.values.isNotEmpty()) {
            BoxStoreProvider.boxStore?.boxFor(ColorRecord::class.java)?.put(newestRecordMap.values)
        }
        if (removeRecords.isNotEmpty()) {
            BoxStoreProvider.boxStore?.boxFor(ColorRecord::class.java)?.remove(removeRecords)
        }
    }
}
