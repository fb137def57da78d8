/*
 * A shared no-op handle and child job: it has no parent, disposing does nothing, and it always
 * declines a child's cancellation.
 */
@file:Suppress("DEPRECATION_ERROR")

package app.core

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

@InternalCoroutinesApi
public object NonDisposableHandle : DisposableHandle, ChildJob {
    override val parent: Job?
        get() = null
    override fun dispose() {}
    override fun childCancelled(cause: Throwable): Boolean = false
    override fun toString(): String = "NonDisposableHandle"
}
