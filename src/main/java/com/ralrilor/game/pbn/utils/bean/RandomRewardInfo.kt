/*
 * Holds reward settings that are all zero by default. isValid accepts them only when every count
 * is non-negative and propb is within 0..100.
 */
package com.ralrilor.game.pbn.utils.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RandomRewardInfo(
    var propb: Int = 0,
    var times: Int = 0,
    var magics: Int = 0,
    var bulbs: Int = 0,
    var magicpropb: Int = 0,
    var bulbpropb: Int = 0
) {
    fun isValid(): Boolean = times >= 0 && propb in 0..100 && magics >= 0 && magics >= 0 && bulbs >= 0 && magicpropb >= 0 && bulbpropb >= 0
}
