/*
 * Holds a discovery data set: scope, type and code strings, a list of DiscoveryThemeItem entries,
 * configuration and paging info, each with a default so every constructor argument is optional.
 */
package com.ralrilor.game.pbn.modules.discovery.http

import app.core.BaseMarker
import com.ralrilor.game.pbn.http.DataSetConfig
import com.ralrilor.game.pbn.http.PageInfo
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscoveryFreeAlbumBean(
   var scopeCode: String = "" ,//范围的code
   var dataType: String= "",//数据集的类型
   var dataSetCode: String = "",//数据集的编码
   var list: List<DiscoveryThemeItem> = ArrayList(),
   var configs: DataSetConfig = DataSetConfig(),
   var pageInfo:PageInfo = PageInfo()
): BaseMarker
