/*
 * Mutable holder for three reward counts with getters and setters; isValid is true only when none
 * of them is negative, so zero counts pass.
 */
package com.ralrilor.game.pbn.utils.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NewUserRewardInfo (private var gems: Int = 0, private var magics: Int = 0, private var bulbs: Int = 0) {
    fun getBulbs(): Int {
        return bulbs
    }

    fun setBulbs(bulbs: Int) {
        this.bulbs = bulbs
    }

    fun getGems(): Int {
        return gems
    }

    fun setGems(gems: Int) {
        this.gems = gems
    }

    fun getMagics(): Int {
        return magics
    }

    fun setMagics(magics: Int) {
        this.magics = magics
    }

    fun isValid(): Boolean {
        return gems >= 0 && magics >= 0 && bulbs >= 0
    }
}
