package com.ralrilor.game.pbn.utils.bean

import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so any key may be absent.
 */
@JsonClass(generateAdapter = true)
class HomeBanner(
    var showType: Int = 0,

    var showTime: Int = 0,

    var is_fisrt_open: Boolean = false
)
