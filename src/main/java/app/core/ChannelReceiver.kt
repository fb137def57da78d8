package app.core

import kotlinx.coroutines.internal.LockFreeLinkedListNode

/**
 * Contravariant in E, so a receiver of a supertype accepts subtypes.
 */
interface ChannelReceiver<in E> {
   fun completeResumeReceive(value: E)

    fun getOfferResult(): Any

    /**
     * Tries to resume the receiver with [value]; returns a resumption token or null.
     */
    fun tryResumeReceive(value: E, otherOp: LockFreeLinkedListNode.PrepareOp?): ResumeToken?
}
