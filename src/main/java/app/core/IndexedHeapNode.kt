/*
 * Declares a node's mutable ThreadSafeHeap reference and Int index.
 */
package app.core

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.ThreadSafeHeap

@InternalCoroutinesApi
interface IndexedHeapNode {
    var heap: ThreadSafeHeap<*>?
    var index: Int
}
