/*
 * Holds three notification toggles, each true by default, and reports whether all three are on.
 */
package com.ralrilor.game.pbn.utils.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotifyConfig(
    var coloring: Boolean = true,
    var daily: Boolean = true,
    var other: Boolean = true
) {
    fun isAllEnabled(): Boolean {
        return coloring && daily && other
    }
}
