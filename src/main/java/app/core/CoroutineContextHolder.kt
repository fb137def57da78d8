package app.core

/**
 * Implementers expose the context their coroutines are launched in: kotlinx.coroutines' CoroutineScope.
 */
typealias CoroutineContextHolder = kotlinx.coroutines.CoroutineScope
