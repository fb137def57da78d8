package app.core

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

@InternalCoroutinesApi
public object NonDisposableHandle : DisposableResource, ChildCancellationHandle {
    override val parent: Job?
        get() = null
    override fun dispose() {}
    /**
     * With no parent, a child's cancellation is never handled here.
     */
    override fun childCancelled(cause: Throwable): Boolean = false
    override fun toString(): String = "NonDisposableHandle"
}
