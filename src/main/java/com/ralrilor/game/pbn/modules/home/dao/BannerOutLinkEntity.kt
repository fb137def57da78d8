/*
 * Holds one banner entry's fields, with zero or empty defaults that Moshi keeps for any missing
 * key, and the JSON key "uid" maps to bannerUid. isAvailable reports whether the url, type and
 * link are all non-empty, naming the first one that is empty.
 */
package com.ralrilor.game.pbn.modules.home.dao

import app.core.AvailabilityChecker
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BannerOutLinkEntity(
) : TrackSourceHolder, AvailabilityChecker {
    var createTime: Long = 0L
    var updateTime: Long = 0L
    var bannerType: String = ""
    var bannerLink: String = ""
    var bannerTitle: String = ""

    var bannerConfigs: BannerConfig = BannerConfig()

    var bannerPopup: BannerPopup = BannerPopup()

    @Json(name = "uid")
    var bannerUid: String = ""
    var bannerUrl: String = ""

    override fun getPopup(): BannerPopup {
        return bannerPopup
    }

    override fun getSourceName(): String {
        return bannerUrl
    }

    /**
     * Checks run in a fixed order and stop at the first failure: with bannerUrl "x", bannerType ""
     * and bannerLink "", the result is (false, "bannerType"). Only when all three are non-empty
     * does it return (true, "").
     */
    override fun isAvailable(): Pair<Boolean, String> {

        if (bannerUrl.isEmpty()) {
            return Pair(false, "bannerUrl")
        }

        if (bannerType.isEmpty()) {
            return Pair(false, "bannerType")
        }

        if (bannerLink.isEmpty()) {
            return Pair(false, "bannerLink")
        }

        return Pair(true, "")
    }


}
