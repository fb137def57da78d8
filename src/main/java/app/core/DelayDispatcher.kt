/*
 * Sealed main dispatcher that also implements Delay, with its immediate variant narrowed to this
 * same sealed type.
 */
@file:OptIn(InternalCoroutinesApi::class)

package app.core

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

sealed class DelayDispatcher : MainCoroutineDispatcher(), Delay {

    abstract override val immediate: DelayDispatcher
}
