/*
 * Runnable base that carries a submission time and a TaskContext; the no-argument form uses 0 and
 * DefaultContexts.defaultContext.
 */
package app.core

import kotlin.jvm.JvmField

abstract class SubmittedTask(
    @JvmField var submissionTime: Long,
    @JvmField var taskContext: TaskContext
) : Runnable {
    constructor() : this(0, DefaultContexts.defaultContext)

    /**
     * Delegates to the current taskContext, which is a var and can be swapped.
     */
    fun getMode(): Int = taskContext.getMode()
}
