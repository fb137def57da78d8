/*
 * Holds one daily discovery data set: scope, type and code strings, a list of DailyData entries
 * and a DataSetConfig, all starting as empty values.
 */
package com.ralrilor.game.pbn.modules.discovery.http

import app.core.BaseMarker
import com.ralrilor.game.pbn.http.DataSetConfig
import com.ralrilor.game.pbn.modules.daily.http.DailyData
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DiscoveryDailyBean : BaseMarker {
    var scopeCode: String = ""
    var dataType: String = ""
    var dataSetCode: String = ""
    var list: List<DailyData> = ArrayList()
    var configs: DataSetConfig = DataSetConfig()
}
