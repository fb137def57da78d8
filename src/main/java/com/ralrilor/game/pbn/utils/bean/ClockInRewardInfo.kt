/*
 * Holds reward settings read through Moshi; isValid rejects negative day7 counts and any
 * stoneRewardList not exactly seven long, so the defaults fail.
 */
package com.ralrilor.game.pbn.utils.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ClockInRewardInfo(
  var day7_magicProp: Int = 0,
  var day7_bulbProp: Int = 0,
  var stoneRewardList: List<Int> = listOf()
) {

  fun isValid(): Boolean {
    return day7_magicProp >= 0 && day7_bulbProp >= 0 && stoneRewardList.size == 7
  }
}
