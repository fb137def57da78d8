/*
 * Lets BaseTask and ErrorCallback be used as (Throwable?) -> Unit handlers.
 */
package app.core

fun ((Throwable?) -> Unit).invokeHandler(cause: Throwable?) {
    invoke(cause)
}

fun BaseTask.asCancellationHandler(): (Throwable?) -> Unit = this
fun ErrorCallback.asErrorHandler(): (Throwable?) -> Unit = this
