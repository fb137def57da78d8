package app.core

/**
 * Merges data for the given user
 */
abstract class UserDataMerger {
    /**
     * Suspends, so callers must invoke it from a coroutine.
     */
    abstract suspend fun mergeData(userId: String)
}
