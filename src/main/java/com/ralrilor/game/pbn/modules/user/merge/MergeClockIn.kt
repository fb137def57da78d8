/*
 * Collapses the user's and guest's clock-in records to one per calendar day, reassigns the
 * survivors to the user and deletes the rest.
 */
package com.ralrilor.game.pbn.modules.user.merge

import app.core.BoxStoreProvider
import app.core.UserDataMerger
import app.core.formatWithZone
import com.ralrilor.game.pbn.modules.daily.db.ClockInRecord
import com.ralrilor.game.pbn.modules.daily.db.ClockInRecordDBHelper
import java.util.TimeZone

class MergeClockIn : UserDataMerger() {
    override suspend fun mergeData(userId: String) {
        val allClockIns = ClockInRecordDBHelper.findRecordIncludeGuest(userId)
        val newestClockMap = LinkedHashMap<String, ClockInRecord>()
        val removeRecords: MutableList<ClockInRecord> = mutableListOf()
        // Keep one record per day, preferring the one with the most consecutive days
        allClockIns.forEach {
            val tz = TimeZone.getTimeZone(it.clockInTimezone)
            // The day key is built from the timestamp using the record's own time zone and a
            // day-month-year pattern, so two records share a key only when their local dates
            // match.
            val key = it.clockInTimestamp.formatWithZone(tz, "d MMM yyyy")
            if (newestClockMap.containsKey(key)) {
                // The comparison is a strict <, so on equal daysClockIn the record seen first
                // stays. For example, 5 then 5 keeps the first and removes the second, while 3
                // then 5 removes the 3.
                if (newestClockMap[key]!!.daysClockIn < it.daysClockIn) {
                    removeRecords.add(newestClockMap[key]!!)
                    newestClockMap[key] = it
                } else {
                    removeRecords.add(it)
                }
            } else {
                newestClockMap[key] = it
            }
        }
        newestClockMap.forEach {
            it.value.userId = userId
        }
        if (newestClockMap.values.isNotEmpty()) {
            BoxStoreProvider.boxStore?.boxFor(ClockInRecord::class.java)
                ?.put(newestClockMap.values)
        }
        if (removeRecords.isNotEmpty()) {
            BoxStoreProvider.boxStore?.boxFor(ClockInRecord::class.java)?.remove(removeRecords)
        }
    }
}
