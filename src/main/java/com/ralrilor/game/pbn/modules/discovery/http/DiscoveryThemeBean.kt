/*
 * Declares a Moshi-serializable data model with scope, type and code strings, a mutable item list,
 * configs and paging info, each with a default value.
 */
package com.ralrilor.game.pbn.modules.discovery.http

import com.ralrilor.game.pbn.http.DataSetConfig
import com.ralrilor.game.pbn.http.PageInfo
import com.squareup.moshi.JsonClass
import app.core.BaseMarker

@JsonClass(generateAdapter = true)
data class DiscoveryThemeBean(
    var scopeCode: String = "",
    var dataType: String = "",
    var dataSetCode: String = "",
    var list: MutableList<DiscoveryThemeItem> = arrayListOf(),
    var configs: DataSetConfig = DataSetConfig(),
    var pageInfo: PageInfo = PageInfo()
) : BaseMarker
