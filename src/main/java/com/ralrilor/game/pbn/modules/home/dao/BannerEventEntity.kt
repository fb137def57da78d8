/*
 * Holds one event banner's fields with zero or empty defaults, with bannerUid carried under the
 * JSON key "uid". It hands its popup and image URL to TrackSourceHolder and reports through
 * isAvailable whether the fields it needs are filled.
 */
package com.ralrilor.game.pbn.modules.home.dao

import app.core.AvailabilityChecker
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BannerEventEntity(
  /**
   * 更新时间
   */
  var updateTime: Long = 0L,

  /**
   * 创建时间
   */
  var createTime: Long = 0L,

  /**
   * banner 类型
   */
  var bannerType: String = "",

  /**
   * 跳转的页面
   */
  var bannerLink: String = "",

  /**
   * 主题
   */
  var bannerTitle: String = "",

  /**
   * 内容展示实体类
   */
  var bannerPopup: BannerPopup = BannerPopup(),

  /**
   * id
   */
  @Json(name = "uid")
  var bannerUid: String = "",

  /**
   * 展示图片 url
   */
  var bannerUrl: String = "",

  var bannerConfigs: BannerConfig = BannerConfig()
) : TrackSourceHolder, AvailabilityChecker {

  override fun getPopup(): BannerPopup = bannerPopup

  override fun getSourceName(): String = bannerUrl

  /**
   * The checks run in order and report only the first empty field, so an instance with both
   * bannerUrl and bannerType empty returns false to "bannerUrl", and so does a default-constructed
   * one.
   */
  override fun isAvailable(): Pair<Boolean, String> {
    return when {
      bannerUrl.isEmpty() -> false to "bannerUrl"

      bannerConfigs.eventId.isEmpty() -> false to "bannerConfigs.eventId"

      bannerType.isEmpty() -> false to "bannerType"

      else -> true to ""
    }
  }
}
