/*
 * Holds one discovery theme in which every property has a default, so JSON that lacks any key
 * still builds an item. It also reports whether the item has the banner, drawings and id it needs.
 */
package com.ralrilor.game.pbn.modules.discovery.http

import app.core.AvailabilityChecker
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscoveryThemeItem(
    var themeColor: String? = "",
    var bannerUrl: String? = "",
    var drawingNum: Int = 0,
    var instruction: String = "",
    var name: String = "",
    var price: Int = 0,
    var type: String = "",
    var drawingList: MutableList<String> = ArrayList(),
    @Json(name = "uid")
    var themeId: String = "",
    var discount: Int = 100,
    var lastAddDrawingTime: Long = 0L,
    var isSubscribe: Int = 0
) : AvailabilityChecker {
    /**
     * Checks run in order and return only the first failure. For example, an item with no banner
     * and an empty drawingList reports only the bannerUrl message.
     */
    override fun isAvailable(): Pair<Boolean, String> = when {
        bannerUrl.isNullOrEmpty() -> false to "bannerUrl is null or empty."
        drawingList.isEmpty() -> false to "drawingList is empty"
        themeId.isEmpty() -> false to "themeId is empty"
        else -> true to ""
    }
}
