/*
 * Holds an event category and a banner category, each starting as a new default instance.
 */
package com.ralrilor.game.pbn.modules.events.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ResponseEventCategory {
    var eventCategory = EventCategory()
    var bannerCategory = BannerCategory()
}
