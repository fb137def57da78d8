/*
 * Holds the mutable state of a discovery listing: sort type (defaulting to TYPE_WEEK_HOT),
 * keyword, category, visibility and items.
 */
package app.core

import com.ralrilor.game.pbn.modules.discovery.adapter.DiscoveryItemType

class DiscoveryFilter {
    var sortType: DiscoveryItemType = DiscoveryItemType.TYPE_WEEK_HOT
    var keyword: String = ""
    var category: String = ""
    var visible: Boolean = true
    var items: MutableList<DiscoveryColoringBean> = ArrayList()
}
