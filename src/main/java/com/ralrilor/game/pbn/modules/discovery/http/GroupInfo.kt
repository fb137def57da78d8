/*
 * Moshi-mapped group details: an artist icon and content label strings.
 */
package com.ralrilor.game.pbn.modules.discovery.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupInfo(
  var artistIcon: String = "",
  var contentLabelList: List<String> = emptyList()
)
