/*
 * Works with the coroutine event loop of the calling thread: creates one bound to the current
 * thread, and runs a pending event on the thread's existing loop.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlinx.coroutines.EventLoop
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.ThreadLocalEventLoop

fun createEventLoop(): EventLoop = ThreadEventLoop(Thread.currentThread())

inline fun runInline(block: () -> Unit) = block()

@InternalCoroutinesApi
fun processNextEventDelay(): Long {
    // If the current thread has no event loop, the result is Long.MAX_VALUE. Otherwise it is
    // whatever a single processNextEvent call returns.
    val eventLoop = ThreadLocalEventLoop.currentOrNull() ?: return Long.MAX_VALUE
    return eventLoop.processNextEvent()
}
