package app.core

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.StateFlow

/**
 * Combines ReplayFlow and ValueCollector, so the same object is both collected from and emitted
 * into, with a subscriber count and a resettable replay cache.
 */
interface EventFlow<T> : ReplayFlow<T>, ValueCollector<T> {
    /**
     * The number of subscribers (active collectors) to this flow.
     */
    public val subscriptionCount: StateFlow<Int>

    /**
     * Tries to emit a [value] to this flow without suspending and returns `true` if it was emitted,
     * `false` otherwise.
     */
    public fun tryEmit(value: T): Boolean

    /**
     * Emits a value to this flow.
     * See [tryEmit] for a non-suspending variant of this function.
     */
    public override suspend fun emit(value: T)

    /**
     * Resets the replay cache of this flow to an empty state.
     */
    @ExperimentalCoroutinesApi
    public fun resetReplayCache()
}
