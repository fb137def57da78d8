/*
 * Collapses the event records and event drawing records that EventDBHelper returns for a user into
 * one record per key, assigns every survivor to that user and writes the result to the box store.
 * Both private methods build a map from key to the kept record plus a list of losers, then put the
 * kept records before removing the losers. mergeData runs event records before drawing records.
 */
package com.ralrilor.game.pbn.modules.user.merge

import app.core.BoxStoreProvider
import app.core.UserDataMerger
import com.ralrilor.game.pbn.modules.events.db.EventDBHelper
import com.ralrilor.game.pbn.modules.events.db.EventDrawingRecord
import com.ralrilor.game.pbn.modules.events.db.EventRecord

class MergeEvent : UserDataMerger() {



    /**
     * Per mergeUniqueKey, a newcomer replaces the kept record when its eventReceiveTime is
     * earlier, or failing that when its drawingTimestamp is earlier; otherwise the newcomer is
     * dropped. Example: kept receive 5 drawing 10, newcomer receive 5 drawing 8, so the newcomer
     * is kept.
     */
    private fun mergeEventDrawingRecord(userId: String) {
        val all = EventDBHelper.findAllDrawingRecordIncludeGust(userId)
        val needRemoveList = mutableListOf<EventDrawingRecord>()
        val normalList = mutableMapOf<String, EventDrawingRecord>()
        all.forEach { drawingRecord ->
            val key = drawingRecord.mergeUniqueKey()
            if (normalList.containsKey(key)) {
                val existRecord = normalList[key]!!
                if (existRecord.eventReceiveTime > drawingRecord.eventReceiveTime) {
                    needRemoveList.add(normalList[key]!!)
                    normalList[key] = drawingRecord
                } else if (existRecord.drawingTimestamp > drawingRecord.drawingTimestamp) {
                    needRemoveList.add(normalList[key]!!)
                    normalList[key] = drawingRecord
                } else {
                    needRemoveList.add(drawingRecord)
                }
            } else {
                normalList[key] = drawingRecord
            }
        }
        // Assigning userId before put moves every kept record onto this user.
        normalList.entries.forEach {
            it.value.userId = userId
        }
        if (normalList.values.isNotEmpty()) {
            BoxStoreProvider.store?.boxFor(EventDrawingRecord::class.java)?.put(normalList.values)
        }
        if (needRemoveList.isNotEmpty()) {
            BoxStoreProvider.store?.boxFor(EventDrawingRecord::class.java)?.remove(needRemoveList)
        }
    }

    /**
     * Per eventId the record with the strictly later eventRecordTimestamp is kept; on a tie the
     * first one read stays.
     */
    private fun mergeEventRecord(userId: String) {
        val all = EventDBHelper.findAllRecordIncludeGust(userId)
        val needRemoveList = mutableListOf<EventRecord>()
        val normalList = mutableMapOf<String, EventRecord>()
        all.forEach { eventRecord ->
            val key = eventRecord.eventId
            if (normalList.containsKey(key)) {
                val existRecord = normalList[key]!!
                if (existRecord.eventRecordTimestamp < eventRecord.eventRecordTimestamp) {
                    needRemoveList.add(normalList[key]!!)
                    normalList[key] = eventRecord
                } else {
                    needRemoveList.add(eventRecord)
                }
            } else {
                normalList[key] = eventRecord
            }
        }
        // Same reassignment as for drawing records: only kept records get the new userId.
        normalList.entries.forEach {
            it.value.userId = userId
        }
        if (normalList.values.isNotEmpty()) {
            BoxStoreProvider.store?.boxFor(EventRecord::class.java)?.put(normalList.values)
        }
        if (needRemoveList.isNotEmpty()) {
            BoxStoreProvider.store?.boxFor(EventRecord::class.java)?.remove(needRemoveList)
        }
    }


    override suspend fun mergeData(userId: String) {
        mergeEventRecord(userId)
        mergeEventDrawingRecord(userId)
    }
}
