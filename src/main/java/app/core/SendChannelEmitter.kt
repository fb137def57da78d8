/*
 * Adapts a SendChannel to ValueCollector, so each emitted value is sent and suspends while the
 * channel cannot take it.
 */
package app.core

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.SendChannel

@InternalCoroutinesApi
internal class SendChannelEmitter<in T>(private val channel: SendChannel<T>) : ValueCollector<T> {
    override suspend fun emit(value: T) = channel.send(value)
}
