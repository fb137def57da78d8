/*
 * Wraps a fixed CoroutineContext so it is exposed as coroutineContext, and prints it in toString.
 */
package app.core

import kotlin.coroutines.CoroutineContext

internal class ContextScope(private val context: CoroutineContext) : CoroutineContextHolder {
    override val coroutineContext: CoroutineContext
        get() = context

    override fun toString(): String = "CoroutineScope(coroutineContext=$coroutineContext)"
}
