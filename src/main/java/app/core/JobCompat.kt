package app.core

import java.util.concurrent.CancellationException

import kotlin.DeprecationLevel

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

/**
 * A [Job] that exposes the cause with which its child jobs are cancelled.
 */
@Deprecated(
    level = DeprecationLevel.ERROR,
    message = "This is internal API and may be removed in the future releases"
)
/**
 * Suppressed so this interface can extend Job while carrying its own ERROR-level deprecation.
 */
@Suppress("DEPRECATION")
@InternalCoroutinesApi
interface JobCompat : Job {

    @InternalCoroutinesApi
    val childJobCancellationCause: CancellationException
}
