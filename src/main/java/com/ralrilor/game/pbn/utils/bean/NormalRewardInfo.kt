/*
 * Mutable holder for a times count and a gems count; isValid rejects either being negative, so
 * zero passes.
 */
package com.ralrilor.game.pbn.utils.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NormalRewardInfo constructor(private var times: Int = 0, private var gems: Int = 0) {
    fun getTimes(): Int {
        return times
    }

    fun setTimes(times: Int) {
        this.times = times
    }

    fun getGems(): Int {
        return gems
    }

    fun setGems(gems: Int) {
        this.gems = gems
    }

    fun isValid(): Boolean {
        return times >= 0 && gems >= 0
    }
}
