/*
 * Detail response for one discovery entry, read through Moshi; every field has a default, so
 * missing keys still leave a usable object.
 */
package com.ralrilor.game.pbn.modules.discovery.http

import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseDiscoveryDetail(
  var bannerUrl: String = "",
  var drawingList: List<ColoringEntity> = emptyList(),
  var drawingNum: Int = 0,
  var groupInfo: GroupInfo? = GroupInfo(),
  var instruction: String? = "",
  var name: String = "",
  var price: Int = 0,
  var type: String = "",
  var uid: String = "",
  var unlockByStoneList: Array<String> = emptyArray(),
  var discount: Int = 100,
  var display: String? = "",
  var lastAddDrawingTime: Long = 0,
  var isSubscribe: Int = 0
) {
  /**
   * True only when display is exactly "mix"; null or any other value gives false.
   */
  val isMix: Boolean
    get() = "mix" == display
}
