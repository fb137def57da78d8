/*
 * Holds one coloring banner read from JSON and reports whether it is complete enough to use. Every
 * field has a non-null default, so a missing key leaves an empty string, zero or a fresh nested
 * object. getSourceName reuses bannerUrl.
 */
package com.ralrilor.game.pbn.modules.home.dao

import app.core.AvailabilityChecker
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BannerColoringEntity() : TrackSourceHolder, AvailabilityChecker {
     var createTime:Long = 0 //创建日期
     var updateTime:Long = 0 //更新日期
     var bannerType:String = ""
     var bannerConfigs: ColoringEntity = ColoringEntity()
     var bannerTitle:String = ""
     var bannerConfig: BannerConfig = BannerConfig()
     var bannerPopup: BannerPopup = BannerPopup()
     @Json(name = "uid")
     var bannerUid:String = ""
     var bannerUrl:String = ""


     override fun getPopup(): BannerPopup = bannerPopup

     override fun getSourceName(): String {
          return bannerUrl
     }

     /**
      * The checks run in order and report the first empty field by name, so an empty bannerUrl
      * gives (false, "bannerUrl") whatever else is also empty.
      */
     override fun isAvailable(): Pair<Boolean, String> {
          return when {
               bannerUrl.isEmpty() -> false to "bannerUrl"
               bannerType.isEmpty() -> false to "bannerType"
               bannerConfigs.coloringId.isEmpty() -> false to "bannerConfigs.coloringId"
               bannerConfigs.zipFile.isEmpty() -> false to "bannerConfigs.zipFile"
               else -> true to ""
          }
     }
}
