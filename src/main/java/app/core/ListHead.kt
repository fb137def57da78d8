/*
 * Serves as the sentinel head of a circular lock-free linked list. It can never be removed, and it
 * marks both ends, so a traversal stops when it comes back around to it. forEach visits the nodes
 * after the head, casting each one to T. validate checks each node's links against its neighbours
 * and finishes with the head itself.
 */
package app.core

import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.internal.h

internal open class ListHead : LockFreeLinkedListNode() {

    fun <T : LockFreeLinkedListNode?> forEach(block: (T) -> Unit) {
        var cur: LockFreeLinkedListNode? = next as LockFreeLinkedListNode?
        while (cur != this && cur != null) {
            block(cur as T)
            cur = cur!!.next?.h()
        }

    }

    /**
     * The list is empty when the head's next points back to the head.
     */
    val isEmpty get() = next == this

    override val isRemoved: Boolean get() = false

    override fun nextIfRemoved(): LockFreeLinkedListNode? = null

    final override fun remove() = error(message = "head cannot be removed".toString())

    internal fun validate() {
        var prev: Any = this
        var cur: Any = next!! as LockFreeLinkedListNode
        while (cur != this) {
            val curNode = cur as LockFreeLinkedListNode
            val next = curNode.nextNode
            curNode.validateNode(prev as LockFreeLinkedListNode, next)
            prev = cur
            cur = next
        }
        validateNode(prev as LockFreeLinkedListNode,next!! as LockFreeLinkedListNode)
    }
}
