/*
 * Holds one daily banner read from JSON, with a link and a subtitle alongside the shared banner
 * fields, each defaulting to an empty value. getSourceName reuses bannerUrl.
 */
package com.ralrilor.game.pbn.modules.home.dao

import app.core.AvailabilityChecker
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BannerDailyEntity() : TrackSourceHolder, AvailabilityChecker {
     var createTime:Long = 0 //创建日期
     var updateTime:Long = 0 //更新日期
     var bannerType:String = ""
     var bannerSubtitle:String = ""
     var bannerTitle:String = ""
     var bannerConfig: BannerConfig = BannerConfig()
     var bannerLink: String = ""
     var bannerPopup: BannerPopup = BannerPopup()
     @Json(name = "uid")
     var bannerUid:String = ""
     var bannerUrl:String = ""


     override fun getPopup(): BannerPopup = bannerPopup

     override fun getSourceName(): String {
          return bannerUrl
     }

     /**
      * Only bannerType is required here, so an entity with an empty bannerUrl still passes as
      * (true, "").
      */
     override fun isAvailable(): Pair<Boolean, String> {
          return when {
               bannerType.isEmpty() -> false to "bannerType"
               else -> true to ""
          }
     }

}
