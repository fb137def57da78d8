/*
 * Base for main-thread coroutine dispatchers whose toString reports "Dispatchers.Main" or
 * "Dispatchers.Main.immediate" when this instance is the current main dispatcher or its immediate
 * variant, and otherwise falls back to the class simple name and hex address.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.classSimpleName
import kotlinx.coroutines.hexAddress

abstract class MainDispatcherBase : CoroutineDispatcher() {
    abstract val immediate: MainDispatcherBase

    override fun toString(): String {
        return toStringInternalImpl() ?: (this.classSimpleName + '@' + this.hexAddress)
    }

    @InternalCoroutinesApi
    fun toStringInternalImpl(): String? {
        val main = MainDispatchers.getMain()
        if (this === main) return "Dispatchers.Main"
        // Some main dispatchers do not support an immediate variant
        val immediateDispatcher = try {
            main.immediate
        } catch (ex: UnsupportedOperationException) {
            // A null here makes the identity check below fail, so the caller falls back to the
            // generic name.
            null
        }
        if (this === immediateDispatcher) return "Dispatchers.Main.immediate"
        return null
    }
}
