/*
 * Holds daily gem, magic and bulb counts.
 */
package com.ralrilor.game.pbn.utils.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DailyRewardInfo(
    var gems: Int = 0,
    var magics: Int = 0,
    var bulbs: Int = 0
) {
    //是否缺失属性
    fun isPartiallyEmpty(): Boolean {
        // Any negative count gives false; otherwise any zero gives true, so (5, 0, 3) counts as
        // partially empty.
        return if (gems < 0 || magics < 0 || bulbs < 0) {
            false
        } else {
            (gems <= 0 || magics <= 0 || bulbs <= 0)
        }
    }
}
