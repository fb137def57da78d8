/*
 * Mutable pairing of a discovery item type with its coloring entity.
 */
package app.core

import com.ralrilor.game.pbn.modules.discovery.adapter.DiscoveryItemType
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity

data class DiscoveryColoringBean(var type: DiscoveryItemType,var coloringEntity: ColoringEntity)
