/*
 * Holds private inline helpers for this package; runBlock calls its lambda once, inlined at the
 * call site.
 */
@file:OptIn(InternalCoroutinesApi::class)

package app.core

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.LockFreeLinkedListNode

private inline fun consumeList(list: () -> LockFreeLinkedListNode) {
}

private inline fun runBlock(block: () -> Unit) {
    block()
}
