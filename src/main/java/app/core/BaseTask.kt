package app.core

/**
 * A handler called with the cause (or null) when the work it watches is cancelled.
 */
abstract class BaseTask : (Throwable?) -> Unit
