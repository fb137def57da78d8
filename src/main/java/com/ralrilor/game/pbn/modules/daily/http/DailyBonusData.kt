/*
 * Mutable Moshi model of a daily bonus: two day-7 prop counts, clock-in day counters and a list of
 * stone rewards.
 */
package com.ralrilor.game.pbn.modules.daily.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DailyBonusData {
	var day7_bulbProp: Int = 0
	var day7_magicProp: Int = 0

	/**
	 * 每月的第几天
	 */
	var dayForClockIn: Int = 1

	/**
	 * 当月的第几天打卡
	 */
	var daysClockIn: Int = 0
	var stoneRewardList: List<Int> = listOf()
}
