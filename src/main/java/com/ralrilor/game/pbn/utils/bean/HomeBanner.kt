package com.ralrilor.game.pbn.utils.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so any key may be absent.
 * Serialized by HomeBannerJsonAdapter, where firstOpen uses the JSON key "is_fisrt_open".
 */
@JsonClass(generateAdapter = true)
class HomeBanner(
    var showType: Int = 0,

    var showTime: Int = 0,

    @Json(name = "is_fisrt_open")
    var firstOpen: Boolean = false
)
