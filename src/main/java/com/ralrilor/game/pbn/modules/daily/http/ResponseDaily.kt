/*
 * Carries one page of daily results, and each field starts non-null with an empty or default
 * value.
 */
package com.ralrilor.game.pbn.modules.daily.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ResponseDaily {
    var configs = DailyConfigs()
    var labelTranslate: Map<String, String> = mapOf()
    var list: List<DailyData> = ArrayList()
    var pageToken: String = ""
    var unlockByStoneList: Array<String> = arrayOf()
}
