package app.core

import kotlin.coroutines.CoroutineContext

/**
 * Implementers expose the context their coroutines are launched in.
 */
interface CoroutineContextHolder {
    val coroutineContext: CoroutineContext
}
