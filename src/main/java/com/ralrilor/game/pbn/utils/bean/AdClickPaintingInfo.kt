/*
 * Holds three Boolean flags, each defaulting to false, read from and written to JSON through
 * Moshi.
 */
package com.ralrilor.game.pbn.utils.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AdClickPaintingInfo
      constructor(
          var is_open: Boolean = false,
          var first_open: Boolean = false,
          var doing_open: Boolean = false
      )
