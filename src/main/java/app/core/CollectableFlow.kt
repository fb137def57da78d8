package app.core

import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Calling collect needs opt-in to InternalCoroutinesApi, since the member carries it.
 */
interface CollectableFlow<out T> {
    /**
     * Collects the values into the given collector.
     */

    @InternalCoroutinesApi
    suspend fun collect(collector: ValueCollector<in T>)
}
