/*
 * Discovery response holding a category and its label strings, both defaulting to empty.
 */
package com.ralrilor.game.pbn.modules.discovery.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ResponseDiscovery {
  var discoveryCategory = DiscoveryCategory()
  var labels = emptyArray<String>()
}
