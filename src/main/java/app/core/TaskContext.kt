package app.core

/**
 * Shorthand: read a task's context, and dispose of a context by dispatching it.
 */
internal fun SubmittedTask.getTaskContext(): TaskContext = taskContext

internal fun TaskContext.dispose() = dispatch()
