package app.core

import com.ralrilor.game.pbn.modules.discovery.adapter.DiscoveryItemType

/**
 * The title row of a discovery section and the section its "see all" opens.
 */
class DiscoveryTitleData {
    var title: String = ""
    var showSeeAll: Boolean = false
    var type: DiscoveryItemType = DiscoveryItemType.TYPE_TITLE
    var dataSetCode: String = ""
}
