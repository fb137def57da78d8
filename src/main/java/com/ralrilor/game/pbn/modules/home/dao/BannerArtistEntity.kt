/*
 * Holds one artist banner record read from JSON. Its fields start as empty strings, zeros, or a
 * new BannerConfig and BannerPopup, so an instance built with no data is still complete.
 * BannerArtistEntityJsonAdapter creates it with the no-argument constructor and fills it through
 * the setters. isAvailable reports whether the required fields are present.
 */
package com.ralrilor.game.pbn.modules.home.dao

import app.core.AvailabilityChecker
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BannerArtistEntity : TrackSourceHolder, AvailabilityChecker {
    private var bannerConfigs: BannerConfig = BannerConfig()

    private var bannerLink: String = ""

    private var bannerPopup: BannerPopup = BannerPopup()

    private var bannerTitle: String = ""

    private var bannerType: String = ""

    /**
     * This field travels under the JSON key "uid" in both directions.
     */
    @Json(name = "uid")
    private var bannerUid: String = ""

    private var bannerUrl: String = ""

    private var createTime: Long = 0

    private var updateTime: Long = 0

    /**
     * Returns the same popup object as getBannerPopup, exposed through TrackSourceHolder.
     */
    override fun getPopup(): BannerPopup {
        return bannerPopup
    }

    /**
     * Reports bannerUrl as the source name, so the two always agree.
     */
    override fun getSourceName(): String {
        return bannerUrl
    }

    fun getBannerConfigs(): BannerConfig {
        return bannerConfigs
    }

    fun getBannerLink(): String {
        return bannerLink
    }

    fun getBannerPopup(): BannerPopup {
        return bannerPopup
    }

    fun getBannerTitle(): String {
        return bannerTitle
    }

    fun getBannerType(): String {
        return bannerType
    }

    fun getBannerUid(): String {
        return bannerUid
    }

    fun getBannerUrl(): String {
        return bannerUrl
    }

    fun getCreateTime(): Long {
        return createTime
    }

    fun getUpdateTime(): Long {
        return updateTime
    }

    /**
     * Tests bannerUrl, then bannerType, then bannerConfigs.dataSetCode, and names the first empty
     * one. For example, if only dataSetCode is empty, the result is (false,
     * "bannerConfigs.dataSetCode"). If none is empty, it returns (true, "").
     */
    override fun isAvailable(): Pair<Boolean, String> {
        return when {
            (bannerUrl.isEmpty()) -> false to "bannerUrl"
            (bannerType.isEmpty()) -> false to "bannerType"
            (bannerConfigs.dataSetCode.isEmpty()) -> false to "bannerConfigs.dataSetCode"
            else -> true to ""
        }
    }

    fun setBannerConfigs(bannerConfigs: BannerConfig) {
        this.bannerConfigs = bannerConfigs
    }

    fun setBannerLink(bannerLink: String) {
        this.bannerLink = bannerLink
    }

    fun setBannerPopup(bannerPopup: BannerPopup) {
        this.bannerPopup = bannerPopup
    }

    fun setBannerTitle(bannerTitle: String) {
        this.bannerTitle = bannerTitle
    }

    fun setBannerType(bannerType: String) {
        this.bannerType = bannerType
    }

    fun setBannerUid(bannerUid: String) {
        this.bannerUid = bannerUid
    }

    fun setBannerUrl(bannerUrl: String) {
        this.bannerUrl = bannerUrl
    }

    fun setCreateTime(createTime: Long) {
        this.createTime = createTime
    }

    fun setUpdateTime(updateTime: Long) {
        this.updateTime = updateTime
    }
}
