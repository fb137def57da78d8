package com.ralrilor.game.pbn.utils.bean

/**
 * Serialized by HomeBannerJsonAdapter, where firstOpen uses the JSON key "is_fisrt_open".
 */
class HomeBanner (
    var showType: Int = 0,
    var showTime: Int = 0,
    var firstOpen: Boolean = false
)
