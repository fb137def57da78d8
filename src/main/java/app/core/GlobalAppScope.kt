/*
 * Singleton CoroutineContextHolder whose context is always empty, so it supplies no job or
 * dispatcher; instance returns the object itself.
 */
package app.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.DelicateCoroutinesApi

@DelicateCoroutinesApi
object GlobalAppScope : CoroutineContextHolder {

    override val coroutineContext: CoroutineContext
        get() = EmptyCoroutineContext

    val instance: GlobalAppScope
        get() = this
}
