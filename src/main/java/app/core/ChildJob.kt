/*
 * Declares a child job's link to its parent Job and a cancellation hook. It is deprecated at ERROR
 * level, so Kotlin code that uses it fails to compile.
 */
package app.core

import kotlin.DeprecationLevel
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

@Deprecated(message = "This is internal API and may be removed in the future releases", level = DeprecationLevel.ERROR)
@InternalCoroutinesApi
interface ChildJob : DisposableHandle {
    @InternalCoroutinesApi
    public val parent: Job?

    @InternalCoroutinesApi
    public fun childCancelled(cause: Throwable): Boolean
}
