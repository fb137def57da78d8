package app.core

import kotlinx.coroutines.InternalCoroutinesApi

@InternalCoroutinesApi
internal class SendChannelEmitter<in T>(private val channel: ChannelHelper<T>) : ValueCollector<T> {
    /**
     * Suspends for as long as channel.send does, so backpressure passes through.
     */
    override suspend fun emit(value: T) = channel.send(value)
}
