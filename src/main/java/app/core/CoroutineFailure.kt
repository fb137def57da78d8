/*
 * A runtime exception that wraps an underlying cause with a message.
 */
package app.core

import kotlinx.coroutines.InternalCoroutinesApi

@InternalCoroutinesApi
internal class CoroutineFailure(message: String, cause: Throwable) : RuntimeException(message, cause)
