/*
 * Runs seven user data mergers for UserManager.validUserId on the IO dispatcher and returns after
 * all of them finish; under withContext a failing merger cancels the rest and its error is
 * rethrown.
 */
package com.ralrilor.game.pbn.modules.user.merge

import com.ralrilor.game.pbn.modules.user.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

object MergeDataHelper {

    // Runs every merger concurrently and waits until all of them are done
    suspend fun startMergeData() = withContext(Dispatchers.IO) {
        // Nothing is merged unless a refresh is flagged.
        if (!UserManager.needsRefresh) return@withContext
        val tasks = listOf(
            MergeAchievement(),
            MergeClockIn(),
            MergeColorRecord(),
            MergeEvent(),
            MergeGems(),
            MergeProp(),
            MergeUnlock()
        ).map {
            async { it.mergeData(UserManager.validUserId) }
        }
        tasks.forEach {
            it.await()
        }
    }

}
