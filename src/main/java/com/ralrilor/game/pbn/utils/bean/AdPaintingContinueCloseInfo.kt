/*
 * Holds two Boolean flags, both defaulting to false, mapped to JSON through Moshi.
 */
package com.ralrilor.game.pbn.utils.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AdPaintingContinueCloseInfo
      constructor(
          var is_open: Boolean = false,
          var first_open: Boolean = false
      )
