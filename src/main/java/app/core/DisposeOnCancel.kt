/*
 * Handler that disposes the wrapped DisposableHandle whenever invoked, ignoring the cause.
 */
package app.core

import kotlinx.coroutines.DisposableHandle

internal class DisposeOnCancel(private val handle: DisposableHandle) : AbstractDataHolder() {
    override fun invoke(cause: Throwable?) = handle.dispose()
}
