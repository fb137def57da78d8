/*
 * Event section model shaped like BannerCategory, except that each data set wraps an EventEntity
 * with a String type argument.
 */
package com.ralrilor.game.pbn.modules.events.http

import com.ralrilor.game.pbn.http.DataSet
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EventCategory {
    var title: String = ""
    var componentCode: String = ""
    var type:String = ""
    var dataSets: List<DataSet<EventEntity<String>>> = listOf()
}
