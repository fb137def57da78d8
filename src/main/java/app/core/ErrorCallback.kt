package app.core

/**
 * A handler called with the cause (or null) when the work it watches completes; the completion
 * counterpart of BaseTask.
 */
abstract class ErrorCallback : (Throwable?) -> Unit
