/*
 * Holds an artist's icon and content labels, both defaulting to empty.
 */
package com.ralrilor.game.pbn.modules.discovery.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscoveryArtistInfo(
        var artistIcon: String = "",
        var contentLabelList : MutableList<String> = mutableListOf()
)
