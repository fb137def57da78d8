/*
 * Holds one artist entry from the discovery feed, read by Moshi with the JSON key uid mapped to
 * artistId, and reports through isAvailable whether it has enough data to be shown.
 */
package com.ralrilor.game.pbn.modules.discovery.http

import app.core.AvailabilityChecker
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscoveryArtistItem(
    var bannerUrl: String? = "",
    var drawingNum: Int = 0,
    var drawingList: MutableList<ColoringEntity> = mutableListOf(),
    var groupInfo: DiscoveryArtistInfo = DiscoveryArtistInfo(),
    var instruction: String = "",
    var name: String = "",
    var type: String = "",
    @Json(name = "uid")
    var artistId: String = "",
    var display: String = "",
    var themeColor: String? = "",
    var lastAddDrawingTime: Long = 0
) : AvailabilityChecker {
    
    fun isMix(): Boolean = display == "mix"

    /**
     * The checks run in order and the first one that fails supplies the reason, so an item with a
     * null bannerUrl and an empty drawingList reports only the bannerUrl reason.
     */
    override fun isAvailable(): Pair<Boolean, String> {
        return when {
            this.bannerUrl.isNullOrEmpty() -> Pair(false, "bannerUrl is null or empty.")
            this.drawingList.isEmpty() -> Pair(false, "drawingList is empty")
            this.artistId.isEmpty() -> Pair(false, "artistId is empty")
            else -> Pair(true, "")
        }
    }
}
