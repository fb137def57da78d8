/*
 * Reads and writes ClockInRecord entities through the ObjectBox box from BoxStoreProvider. When
 * the store is missing, writes do nothing and queries fall back to null, an empty list, false or
 * 0. User ids are matched case-insensitively. New and rebound records start unsynced with
 * syncTimestamp 0, and getUploadRecord selects the unsynced ones. canClockInToday judges from the
 * newest record that getLatestDaysClockIn returns, while clockIn only writes, so callers check
 * first.
 */
package com.ralrilor.game.pbn.modules.daily.db

import app.core.BoxStoreProvider
import app.core.DateUtils
import app.core.SyncedClock
import app.core.TimeZoneHelper
import com.ralrilor.game.pbn.modules.user.UserManager
import io.objectbox.query.QueryBuilder

object ClockInRecordDBHelper {
	
	/**
	 * Moves every record owned by UserManager.defaultUserId to userId and clears its sync state,
	 * so getUploadRecord picks those records up again under the new owner.
	 */
	fun bindNewUserId(userId: String) {
		val userList = BoxStoreProvider.instance.getBoxStore()
			?.boxFor(ClockInRecord::class.java)
			?.query()
			?.equal(ClockInRecord_.userIdProperty, UserManager.defaultUserId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
			?.build()
			?.find()
		userList ?: return
		userList.forEach {
			it.userId = userId
			it.syncTimestamp = 0
			it.isSync = false
		}
		BoxStoreProvider.instance.getBoxStore()
			?.boxFor(ClockInRecord::class.java)
			?.put(userList)
	}
	
	fun canClockInToday(userId: String): Boolean {
		
		// A new clock-in is allowed once a new day has begun in either the record's time zone or the current one
		getLatestDaysClockIn(userId)?.run {
			val targetTimeZoneId = this.clockInTimezone
			val targetTimeStamp = this.clockInTimestamp
			
			val now = TimeZoneHelper.instance.getTimeZoneId()
			val realNow = SyncedClock.instance.now()
			
			val localDayBetween = DateUtils.daysBetween(realNow, targetTimeStamp, now)
			val targetDayBetween = DateUtils.daysBetween(realNow, targetTimeStamp, targetTimeZoneId)
			
			if (localDayBetween <= 0 && targetDayBetween <= 0) {
				return false
			}
		}
		
		return true
	}
	
	/**
	 * Writes a new record stamped with the synced clock and the current time zone without checking
	 * canClockInToday, so the caller decides whether a clock-in is allowed.
	 */
	fun clockIn(userId: String, daysClockIn: Int) {
		val clockInRecord = ClockInRecord()
		clockInRecord.apply {
			clockInTimestamp = SyncedClock.instance.now()
			clockInTimezone = TimeZoneHelper.instance.getTimeZoneId()
			this.daysClockIn = daysClockIn
			this.userId = userId
			this.syncTimestamp = 0
			isSync = false
		}
		BoxStoreProvider.instance.getBoxStore()
			?.boxFor(ClockInRecord::class.java)
			?.put(clockInRecord)
	}
	
	/**
	 * Matches all four fields exactly, comparing user id and time zone case-insensitively, and
	 * returns the first hit or null.
	 */
	fun findRecord(userId: String, clockInTimezone: String, clockInTimestamp: Long, daysClockIn: Int): ClockInRecord? {
		return BoxStoreProvider.instance.getBoxStore()
			?.boxFor(ClockInRecord::class.java)
			?.query()
			?.equal(ClockInRecord_.userIdProperty, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
			?.and()
			?.equal(ClockInRecord_.clockInTimezoneProperty, clockInTimezone, QueryBuilder.StringOrder.CASE_INSENSITIVE)
			?.and()
			?.equal(ClockInRecord_.clockInTimestampProperty, clockInTimestamp)
			?.and()
			?.equal(ClockInRecord_.daysClockInProperty, daysClockIn.toLong())
			?.build()
			?.findFirst()
	}
	
	fun findRecord(userId: String): MutableList<ClockInRecord> {
		return BoxStoreProvider.instance.getBoxStore()
			?.boxFor(ClockInRecord::class.java)
			?.query()
			?.equal(ClockInRecord_.userIdProperty, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
			?.build()
			?.find() ?: mutableListOf()
	}
	
	/**
	 * Returns the records of userId together with those still under UserManager.defaultUserId.
	 */
	fun findRecordIncludeGuest(userId: String): MutableList<ClockInRecord> {
		return BoxStoreProvider.instance.getBoxStore()
			?.boxFor(ClockInRecord::class.java)
			?.query()
			?.`in`(ClockInRecord_.userIdProperty, arrayOf(userId, UserManager.defaultUserId), QueryBuilder.StringOrder.CASE_INSENSITIVE)
			?.build()
			?.find() ?: mutableListOf()
	}
	
	fun getLastDownloadTime(userId: String): Long {        //获取最后一条下载数据的同步时间
		val clockInRecord = BoxStoreProvider.instance.getBoxStore()
			?.boxFor(ClockInRecord::class.java)
			?.query()
			?.equal(ClockInRecord_.userIdProperty, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
			?.order(ClockInRecord_.syncTimestampProperty, QueryBuilder.DESCENDING)
			?.build()
			?.findFirst()
		// A user with no records gives 0.
		return clockInRecord?.syncTimestamp ?: 0
	}
	
	fun getLatestDaysClockIn(userId: String): ClockInRecord? {
		return BoxStoreProvider.instance.getBoxStore()
			?.boxFor(ClockInRecord::class.java)
			?.query()
			?.equal(ClockInRecord_.userIdProperty, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
			?.order(ClockInRecord_.clockInTimestampProperty, QueryBuilder.DESCENDING)
			?.build()
			?.findFirst()
	}
	
	/**
	 * Returns at most limitCount records of userId whose isSync is false, starting at offset 0.
	 */
	fun getUploadRecord(userId: String, limitCount: Long): MutableList<ClockInRecord> {
		return BoxStoreProvider.instance.getBoxStore()
			?.boxFor(ClockInRecord::class.java)
			?.query()
			?.equal(ClockInRecord_.userIdProperty, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
			?.and()
			?.equal(ClockInRecord_.isSyncProperty, false)
			?.build()
			?.find(0, limitCount) ?: mutableListOf()
	}
	
	/**
	 * Runs over every user's records. A record with syncTimestamp 1500 becomes isSync true and one
	 * with 0 becomes false, then both get 0. A second run therefore marks everything unsynced, and
	 * afterwards getLastDownloadTime returns 0 for all users.
	 */
	fun handleOldSyncData() {
		BoxStoreProvider.instance.getBoxStore()
			?.boxFor(ClockInRecord::class.java)
			?.query()
			?.build()
			?.find()
			?.forEach {
				//根据同步时间，判断该记录是否已经同步，将同步时间置为0
				it.isSync = it.syncTimestamp > 0
				it.syncTimestamp = 0
				
				BoxStoreProvider.instance.getBoxStore()
					?.boxFor(ClockInRecord::class.java)
					?.put(it)
			}
	}
	
	fun hasRecord(userId: String): Boolean {
		// A missing store gives a null list, which isNullOrEmpty treats as empty, so the result is
		// false.
		return !BoxStoreProvider.instance.getBoxStore()
			?.boxFor(ClockInRecord::class.java)
			?.query()
			?.equal(ClockInRecord_.userIdProperty, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
			?.build()
			?.find()
			.isNullOrEmpty()
	}
	
	/**
	 * ObjectBox put inserts the record when its id is 0 and otherwise overwrites the stored record
	 * with that id.
	 */
	fun saveRecord(record: ClockInRecord) {
		BoxStoreProvider.instance.getBoxStore()
			?.boxFor(ClockInRecord::class.java)
			?.put(record)
	}
	
	fun saveRecordList(unlockRecordList: MutableList<ClockInRecord>) {
		BoxStoreProvider.instance.getBoxStore()
			?.boxFor(ClockInRecord::class.java)
			?.put(unlockRecordList)
	}
	
}
