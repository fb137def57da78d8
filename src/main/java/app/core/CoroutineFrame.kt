/*
 * A fixed coroutine stack frame that reports the given StackTraceElement and links to an optional
 * caller frame, a null caller ending the chain.
 */
package app.core

import kotlin.coroutines.jvm.internal.CoroutineStackFrame

internal class CoroutineFrame(
        override val callerFrame: CoroutineStackFrame?,
        private val stackTraceElement: StackTraceElement
) : CoroutineStackFrame {
    override fun getStackTraceElement(): StackTraceElement = stackTraceElement
}
