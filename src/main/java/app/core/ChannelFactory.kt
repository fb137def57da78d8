/*
 * Picks a channel implementation from a requested capacity and overflow strategy, and gives inline
 * helpers that read a result passed as Any?. createChannel maps the special capacity constants
 * (rendezvous, conflated, unlimited, buffered) and plain sizes onto rendezvous, conflated,
 * linked-list or array-backed channels. The undelivered-element handler goes unchanged to
 * whichever channel is built. The result helpers branch on whether the value is a
 * ChannelResult.Failed or Closed marker and hand the exception from ChannelResult.exceptionOf to
 * the caller's lambda.
 */
package app.core

import kotlin.DeprecationLevel

import kotlinx.coroutines.channels.ArrayChannel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedChannel
import kotlinx.coroutines.channels.LinkedListChannel

/** Creates a channel of the given [capacity] that suspends on buffer overflow. */
@Suppress("UNCHECKED_CAST", "FunctionName")
@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.4.0, binary compatibility with earlier versions")
public fun <E> createChannel(capacity: Int = Channel.RENDEZVOUS): Channel<E> =
    createChannel(capacity, BufferOverflow.SUSPEND, null)

/** Creates a channel of the given [capacity], overflow strategy and undelivered element handler. */
@Suppress("UNCHECKED_CAST", "FunctionName")
public fun <E> createChannel(
    capacity: Int = Channel.RENDEZVOUS,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    onUndeliveredElement: ((E) -> Unit)? = null
) : Channel<E> =
    when (capacity) {
        // A rendezvous channel has no buffer, so any strategy other than SUSPEND needs one slot to
        // drop from; with DROP_LATEST this gives ArrayChannel(1, DROP_LATEST, handler).
        Channel.RENDEZVOUS ->
            if (onBufferOverflow == BufferOverflow.SUSPEND)
                RendezvousChannel(onUndeliveredElement)
            else
                ArrayChannel(1, onBufferOverflow, onUndeliveredElement)
        Channel.CONFLATED -> {
            // A conflated channel already keeps only the newest element, so CONFLATED with
            // DROP_OLDEST fails here with IllegalArgumentException instead of being silently
            // accepted.
            require(onBufferOverflow == BufferOverflow.SUSPEND) {
                "CONFLATED capacity cannot be used with non-default onBufferOverflow"
            }
            ConflatedChannel(onUndeliveredElement)
        }
        Channel.UNLIMITED ->
            LinkedListChannel(onUndeliveredElement)
        // With SUSPEND the buffer takes the default capacity constant; any dropping strategy
        // shrinks it to one slot.
        Channel.BUFFERED -> ArrayChannel(
            if (onBufferOverflow == BufferOverflow.SUSPEND) Channel.CHANNEL_DEFAULT_CAPACITY else 1,
            onBufferOverflow,
            onUndeliveredElement
        )
        else ->
            if (capacity == 1 && onBufferOverflow == BufferOverflow.DROP_OLDEST)
                // A one-slot buffer that drops the oldest element behaves like conflation, so
                // capacity 1 with DROP_OLDEST returns a ConflatedChannel.
                ConflatedChannel(onUndeliveredElement)
            else
                ArrayChannel(capacity, onBufferOverflow, onUndeliveredElement)
    }

/**
 * Anything that is not a Failed marker is cast to T unchecked and returned; otherwise the
 * fallback's value is returned.
 */
@Suppress("UNCHECKED_CAST")
public inline fun <T> getOrElse(result: Any?, onFailure: (exception: Throwable) -> T): T =
    if (result !is ChannelResult.Failed) result as T else onFailure(ChannelResult.exceptionOf(result))

@Suppress("UNCHECKED_CAST")
public inline fun <R> onFailure(result: Any?, action: (exception: Throwable) -> Unit): Any? {
    // The result is returned unchanged, so these helpers can be chained on the same value.
    if (result is ChannelResult.Failed) action(ChannelResult.exceptionOf(result))
    return result
}

@Suppress("UNCHECKED_CAST")
public inline fun <R> onClosed(result: Any?, action: (exception: Throwable) -> Unit): Any? {
    if (result is ChannelResult.Closed) action(ChannelResult.exceptionOf(result))
    return result
}

@Suppress("UNCHECKED_CAST")
public inline fun <R> onSuccess(result: Any?, action: (value: R) -> Unit): Any? {
    // Only the Failed check guards the cast to R here.
    if (result !is ChannelResult.Failed) action(result as R)
    return result
}
