/*
 * Moshi model carrying a display mode string; isMix is true only when it equals "mix".
 */
package com.ralrilor.game.pbn.modules.daily.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DailyConfigs {
    var display: String? = ""

    val isMix: Boolean
        get() = "mix" == display
}
