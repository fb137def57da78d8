/*
 * Wraps a Throwable with a volatile handled flag; markHandled flips it from 0 to 1 by
 * compare-and-set, returning true only for the first caller, and false if the failure was created
 * already handled.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlinx.coroutines.classSimpleName

public open class HandledFailure(@JvmField public val cause: Throwable, handled: Boolean = false) {
    @Volatile
    private var _handled: Int = if (handled) 1 else 0

    public fun isHandled(): Boolean = _handled != 0

    public fun markHandled(): Boolean = handledUpdater.compareAndSet(this, 0, 1)

    override fun toString(): String = "$classSimpleName[$cause]"

    private companion object {
        val handledUpdater = AtomicIntegerFieldUpdater.newUpdater(HandledFailure::class.java, "_handled")
    }
}
