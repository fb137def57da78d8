/*
 * Holds two Boolean flags and a Long enterpage_time, defaulting to false and zero, for Moshi JSON.
 */
package com.ralrilor.game.pbn.utils.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AdPaintingBackInfo
      constructor(
    var is_open: Boolean = false,
    var first_open: Boolean= false,
    var enterpage_time: Long= 0L
)
