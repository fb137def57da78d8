/*
 * Holds one page of discovery artist data and converts its items into ArtistInfo objects. For each
 * artist, the conversion looks up the subscription state in a local record keyed by the current
 * valid user id. It also falls back to a default theme color and drops drawings flagged square
 * unless the artist is mixed.
 */
package com.ralrilor.game.pbn.modules.discovery.http

import app.core.ArtistInfo
import app.core.BaseMarker
import com.ralrilor.game.pbn.http.DataSetConfig
import com.ralrilor.game.pbn.http.PageInfo
import com.ralrilor.game.pbn.modules.discovery.db.SubscribeRecordDBHelper
import com.ralrilor.game.pbn.modules.fillcolor.utils.isSquare
import com.ralrilor.game.pbn.modules.user.UserManager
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
                this.setArtistId(it.artistId)
                this.setName(it.name)
                this.setInstruction(it.instruction)
                this.setType(it.type)
                // Subscribed only when a record exists and its isSubscribe is exactly 1; a missing
                // record counts as not subscribed. One lookup runs per artist.
                this.setSubscribe(SubscribeRecordDBHelper.getSubscribeRecord(UserManager.validUserId, it.artistId)?.isSubscribe == 1)
                this.setDrawingNum(it.drawingNum)
                this.setMix(it.isMix())
                // A null or empty themeColor gets the fixed default; any other string passes
                // through unchanged.
                val themeColor = it.themeColor.takeUnless { color -> color.isNullOrEmpty() } ?: "#8084a7"
                this.setThemeColor(themeColor)
                this.setUpdateTime(it.lastAddDrawingTime)
                // 未解锁方形画作时过滤掉方形画作
                val drawingListValue = if (it.isMix()) {
                    // Mixed artists keep the same list reference, not a copy.
                    it.drawingList
                } else {
                    // For example, three drawings with one square yield a new two-item list.
                    it.drawingList.filter {
                        !it.isSquare()
                    }.toMutableList()
                }
                this.setDrawingList(drawingListValue)
                this.setArtistIcon(it.groupInfo.artistIcon)
            }
        }.toMutableList()
    }
}
