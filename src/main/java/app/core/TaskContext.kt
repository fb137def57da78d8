/*
 * Declares a mode-and-dispatch interface; dispose on it just calls dispatch.
 */
package app.core

/**
 * 上下文接口
 */
public interface TaskContext {
    fun getMode(): Int
    fun dispatch()
}

internal fun SubmittedTask.getTaskContext(): TaskContext = taskContext

internal fun TaskContext.dispose() = dispatch()
