/*
 * Reads each field of a kotlinx.coroutines DebugCoroutineInfoImpl once, at construction, and its
 * getters return those captured values without consulting the source again. The file-level
 * suppression allows this file to reference that internal debug class and its members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.jvm.JvmName
import kotlinx.coroutines.debug.internal.DebugCoroutineInfoImpl

/**
 * Snapshot of a single coroutine/job observed by a debugging tool.
 */
@PublishedApi
internal class CoroutineInfoSnapshot(
    source: DebugCoroutineInfoImpl,
    val context: CoroutineContext
) {
    private val creationStackBottom: CoroutineStackFrame? = source.creationStackBottom
    private val sequenceNumber: Long = source.sequenceNumber
    private val creationStackTrace: List<StackTraceElement> = source.creationStackTrace
    private val state: String = source.state
    private val lastObservedThread: Thread? = source.lastObservedThread
    private val lastObservedFrame: CoroutineStackFrame? = source.lastObservedFrame
    /**
     * Unlike the other fields, this comes from a function call on the source, and it is evaluated
     * here only once.
     */
    private val lastObservedStackTrace: List<StackTraceElement> = source.lastObservedStackTrace()

    fun getCreationStackBottom(): CoroutineStackFrame? = creationStackBottom
    fun getCreationStackTrace(): List<StackTraceElement> = creationStackTrace
    /**
     * JvmName keeps the JVM method name lastObservedStackTrace for callers outside Kotlin.
     */
    @JvmName("lastObservedStackTrace") fun getLastObservedStackTrace(): List<StackTraceElement> = lastObservedStackTrace
    fun getLastObservedFrame(): CoroutineStackFrame? = lastObservedFrame
    fun getLastObservedThread(): Thread? = lastObservedThread
    fun getSequenceNumber(): Long = sequenceNumber
    fun getState(): String = state
}
