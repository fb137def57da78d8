/*
 * Hands out successive Long values atomically via a field updater; the first next() call returns
 * 2.
 */
package app.core

import java.util.concurrent.atomic.AtomicLongFieldUpdater

class AtomicCounter {
    @Volatile
    private var number: Long = 1L

    fun next(): Long = numberUpdater.incrementAndGet(this)

    companion object {
        private val numberUpdater = AtomicLongFieldUpdater
            .newUpdater(AtomicCounter::class.java, "number")
    }
}
