/*
 * Holds notification card flags for four times of day, a code string and a heart limit, each with
 * a default.
 */
package com.ralrilor.game.pbn.utils.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NotificationCardConfig(
    var morning: Boolean = false,
    var noon: Boolean = true,
    var afternoon: Boolean = true,
    var night: Boolean = true,
    var night_code: String = "7405437e94e97006",
    var heart_limit_count: Int = 100
)
