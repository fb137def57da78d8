/*
 * A Deferred that can also be fed a value with offer or failed with close, and each call reports
 * success as a Boolean.
 */
package app.core

import kotlinx.coroutines.Deferred

interface OfferChannel<T> : Deferred<T> {
    fun offer(value: T): Boolean

    fun close(exception: Throwable): Boolean
}
