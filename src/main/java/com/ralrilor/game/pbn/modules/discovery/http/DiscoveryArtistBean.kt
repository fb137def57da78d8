package com.ralrilor.game.pbn.modules.discovery.http

import app.core.ArtistInfo
import app.core.BaseMarker
import com.ralrilor.game.pbn.http.DataSetConfig
import com.ralrilor.game.pbn.http.PageInfo
import com.ralrilor.game.pbn.modules.fillcolor.utils.isSquare
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscoveryArtistBean constructor(
    var scopeCode: String = "",
    var dataType: String = "",
    var dataSetCode: String = "",
    var list: MutableList<DiscoveryArtistItem> = mutableListOf(),
    var configs: DataSetConfig = DataSetConfig(),
    var pageInfo: PageInfo = PageInfo()
) : BaseMarker {

    fun getArtistItemBeanList(): List<ArtistInfo> {
        return list.map {
            ArtistInfo().apply {
                this.setArtistId(it.artist.id)
                this.setName(it.nameValue)
                this.setInstruction(it.instructionValue)
                this.setType(it.artist.type)
                this.setSubscribe(it.subscribe)
                this.setDrawingNum(it.drawingNumValue)
                this.setMix(it.isMix())
                // Items without a theme color fall back to this fixed default.
                val themeColor = it.artistThemeColor ?: "#8084a7"
                this.setThemeColor(themeColor)
                this.setUpdateTime(it.artistUpdateTime)
                // 未解锁方形画作时过滤掉方形画作
                val drawingListValue = if (isSquareUnlocked()) {
                    it.drawingListValue
                } else {
                    it.drawingListValue.filter {
                        !it.isSquare()
                    }.toMutableList()
                }
                this.setDrawingList(drawingListValue)
            }
        }.toMutableList()
    }
}
