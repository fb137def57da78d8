/*
 * Data class for which Moshi generates an adapter: codes, a mutable ColoringEntity list and a
 * DataSetConfig, each with a default that applies when its key is absent.
 */
package com.ralrilor.game.pbn.modules.discovery.http

import app.core.BaseMarker
import com.ralrilor.game.pbn.http.DataSetConfig
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscoveryWeekBean (
    var scopeCode: String = "",
    var dataType: String = "",
    var dataSetCode: String = "",
    var list: MutableList<ColoringEntity> = mutableListOf(),
    var configs: DataSetConfig = DataSetConfig()
): BaseMarker
