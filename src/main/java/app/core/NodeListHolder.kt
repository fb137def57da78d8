package app.core

import kotlinx.coroutines.NodeList

/**
 * Inactive state backed by a node list.
 */
class NodeListHolder(
    override val list: NodeList
) : NodeListState {
    /**
     * Uses list.getString with label "New" only when DebugMode is enabled.
     */
    override fun toString(): String {
        return if (DebugMode.isEnabled()) list.getString("New") else super.toString()
    }

    override fun isActive() = false
}
