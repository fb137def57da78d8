/*
 * Carries one achievement's times, level, counts and identifiers. Every parameter has a zero or
 * empty default, so an instance can be built with no arguments.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseAchievement(
    var receiveTime: Long = 0,
    var achieveTargetTime: Long = 0,
    var lastOpenTime: Long = 0,
    var syncTimestamp: Long = 0,
    var level: Int = 0,
    var achievementCode: String = "",
    var completeCount: Int = 0,
    var targetCount: Int = 0,
    var dataId: String = ""
)
