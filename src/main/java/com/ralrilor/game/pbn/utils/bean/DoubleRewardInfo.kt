/*
 * Holds an interval and a multiple, defaulting to 30 and 3.
 */
package com.ralrilor.game.pbn.utils.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DoubleRewardInfo(
    var interval_time: Int = 30,  //间隔时间
    var multiple: Int = 3
) {
    fun hasInterval(): Boolean = interval_time > 0
}
