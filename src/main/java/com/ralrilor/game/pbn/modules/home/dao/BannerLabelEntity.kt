/*
 * Holds one label banner's fields with zero or empty defaults, with bannerUid carried under the
 * JSON key "uid". It hands its popup and image URL to TrackSourceHolder and checks through
 * isAvailable that the fields a label banner needs are set.
 */
package com.ralrilor.game.pbn.modules.home.dao

import app.core.AvailabilityChecker
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BannerLabelEntity(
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

  var bannerConfigs: BannerConfig = BannerConfig(),

  /**
   * 跳转的页面
   */
  var bannerLink: String = "",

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
  var bannerUrl: String = ""
) : TrackSourceHolder, AvailabilityChecker {

  override fun getPopup(): BannerPopup = bannerPopup

  override fun getSourceName(): String = bannerUrl

  /**
   * The checks run in order and stop at the first empty field, so with bannerUrl filled but
   * bannerType and dataSetCode both empty the result is false to "bannerType".
   */
  override fun isAvailable(): Pair<Boolean, String> {
    return when {
      bannerUrl.isEmpty() -> false to "bannerUrl"

      bannerType.isEmpty() -> false to "bannerType"

      bannerConfigs.dataSetCode.isEmpty() -> false to "bannerConfigs.dataSetCode"

      else -> true to ""
    }
  }
}
