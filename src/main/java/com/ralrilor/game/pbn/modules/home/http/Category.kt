/*
 * Mutable category model handled by CategoryJsonAdapter: component code, title, type and
 * ColoringEntity data sets, all defaulting to empty.
 */
package com.ralrilor.game.pbn.modules.home.http

import com.ralrilor.game.pbn.http.DataSet
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Category {
    var componentCode: String = ""
    var dataSets: List<DataSet<ColoringEntity>> = emptyList()
    var title: String = ""
    var type: String = ""
}
