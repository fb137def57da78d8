/*
 * ObjectBox entity holding one clock-in: when and in which time zone it happened, for which user,
 * and its sync state.
 */
package com.ralrilor.game.pbn.modules.daily.db

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class ClockInRecord(@Id var id: Long = 0) {
	
	var clockInTimezone: String = ""
	var clockInTimestamp: Long = 0L
	var daysClockIn: Int = 1
	var dataId: String = ""
	var userId: String = ""
	var syncTimestamp: Long = 0
	
	var isSync: Boolean = false
}
