/*
 * Mutable event model whose properties default to empty strings, zeros, an empty list and a new
 * GroupInfo, so any key missing from JSON keeps these values.
 */
package com.ralrilor.game.pbn.modules.events.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EventEntity<T> {
    var bannerUrl = ""
    var display: String? = ""
    var drawingCompleteNum = 0
    var drawingList: List<T> = listOf()
    var drawingNum = 0
    var groupInfo = GroupInfo()
    var instruction: String? = ""
    var type = ""
    var name = ""
    var price = 0
    var themeColor: String? = ""
    var themeColorGradient: String? = ""
    var uid = ""
    /**
     * True only when display is exactly "mix"; null or any other text gives false.
     */
    val isMix: Boolean
        get() = display == "mix"
}
