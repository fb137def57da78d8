package app.core

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A mutable [StateFlow] whose [value] can be set directly or by [compareAndSet].
 */
public interface AtomicValue<T> : StateFlow<T>, MutableSharedFlow<T> {
    /**
     * Sets [value] to [update] if it currently matches [expect].
     * Returns whether the value was set.
     */
    public fun compareAndSet(expect: T, update: T): Boolean

    /**
     * Writable directly; compareAndSet is the conditional way to change it.
     */
    override var value: T
}
