/*
 * Holds one banner's type, link, title, URL, uid, timestamps, config and popup. Every field has an
 * empty or zero default, so partial JSON still yields an object.
 */
package com.ralrilor.game.pbn.modules.home.dao

import app.core.AvailabilityChecker
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BannerWebEntity : TrackSourceHolder, AvailabilityChecker {
    var createTime = 0L
    var updateTime = 0L
    var bannerType: String = ""
    var bannerLink: String = ""
    var bannerTitle: String = ""
    var bannerConfigs = BannerConfig()
    var bannerPopup = BannerPopup()
    var bannerUrl: String = ""
    @Json(name="uid")
    var bannerUid: String = ""

    override fun getPopup(): BannerPopup = bannerPopup

    override fun getSourceName(): String = bannerUrl

    /**
     * Checks url, then type, then link, and names the first empty one. If url and type are both
     * empty, the result is (false, "bannerUrl"). Title and uid are not checked.
     */
    override fun isAvailable(): Pair<Boolean, String> {
        return when{
            bannerUrl.isEmpty() -> Pair(false, "bannerUrl")
            bannerType.isEmpty() -> Pair(false, "bannerType")
            bannerLink.isEmpty() -> Pair(false, "bannerLink")
            else -> return Pair(true, "")
        }
    }

}
