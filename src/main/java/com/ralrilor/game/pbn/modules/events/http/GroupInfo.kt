/*
 * Holds corner and stamp URLs plus an optional grain type.
 */
package com.ralrilor.game.pbn.modules.events.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GroupInfo {
    var cornerUrl = ""
    var grainType: String? = ""
    var stampUrl = ""
}
