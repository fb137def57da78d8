/*
 * Carries three codes, a ColoringEntity list and a DataSetConfig. Every property has a default,
 * which DiscoveryYearBeanJsonAdapter falls back on for any key missing from the JSON.
 */
package com.ralrilor.game.pbn.modules.discovery.http

import app.core.BaseMarker
import com.ralrilor.game.pbn.http.DataSetConfig
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscoveryYearBean (
    var scopeCode: String = "",
    var dataType: String = "",
    var dataSetCode: String = "",
    var list: MutableList<ColoringEntity> = ArrayList(),
    var configs: DataSetConfig = DataSetConfig()
) : BaseMarker
