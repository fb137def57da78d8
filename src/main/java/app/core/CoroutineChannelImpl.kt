/*
 * Runs a coroutine that owns a channel and ties the channel's closing to the coroutine's end.
 * Normal completion closes the channel, so receivers finish after draining it. Cancellation closes
 * the channel with the cause. With initParentJob true, the coroutine attaches to the Job in
 * parentContext as it is constructed.
 */
package app.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelCoroutine
import kotlinx.coroutines.handleCoroutineException

internal open class CoroutineChannelImpl<E> constructor(
    parentContext: CoroutineContext,
    channel: Channel<E>
) : ChannelCoroutine<E>(parentContext, channel, initParentJob = true, active = true),
    CoroutineChannel<E> {

    override val isActive: Boolean
        get() = super.isActive

    /**
     * 当协程结束后关闭channel
     *
     * @param value Unit
     */
    override fun onCompleted(value: Unit) {
        _channel.close()
    }

    /**
     * 协程取消时以异常关闭channel，关闭失败且异常未被处理时交给异常处理器
     *
     * @param cause Throwable
     * @param handled Boolean
     */
    override fun onCancelled(cause: Throwable, handled: Boolean) {
        // close returns false if the channel was already closed, and the cause would otherwise be
        // lost.
        if (!_channel.close(cause) && !handled) {
            handleCoroutineException(context, cause)
        }
    }
}
