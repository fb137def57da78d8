/*
 * Mutable banner model read and written by BannerJsonAdapter: component code, title, type and
 * TrackSourceHolder data sets, all defaulting to empty.
 */
package com.ralrilor.game.pbn.modules.home.http

import com.ralrilor.game.pbn.http.DataSet
import com.ralrilor.game.pbn.modules.home.dao.TrackSourceHolder
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Banner {
    var componentCode: String = ""
    var dataSets: List<DataSet<TrackSourceHolder>> = emptyList()
    var title: String = ""
    var type: String = ""
}
