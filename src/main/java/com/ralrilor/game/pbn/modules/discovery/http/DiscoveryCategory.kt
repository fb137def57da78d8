/*
 * Holds one discovery category: its name, code, type and a list of BaseMarker items.
 */
package com.ralrilor.game.pbn.modules.discovery.http

import app.core.BaseMarker
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DiscoveryCategory {
    var name: String = ""
    var items: List<BaseMarker> = emptyList()
    var code: String = ""
    var type: String = ""
}
