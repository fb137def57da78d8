/*
 * Declares a Job subtype that a parent notifies through parentCancelled, passing itself as a
 * JobCompat; marked internal and error-level deprecated.
 */
@file:Suppress("DEPRECATION_ERROR")

package app.core

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

@Deprecated(level = DeprecationLevel.ERROR, message = "This is internal API and may be removed in the future releases")
@InternalCoroutinesApi
public interface ChildJob2: Job {

    @InternalCoroutinesApi
    public fun parentCancelled(parentJob: JobCompat)
}
