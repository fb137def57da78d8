/*
 * Suspend callable that calls the callback's onResult directly, ignoring the passed context
 * holder.
 */
package com.ralrilor.game.pbn.modules.fillcolor.ui

import app.core.CoroutineContextHolder
import app.core.RewardCallback

private class ResultCallbackSuspendLambda(
    private val callback: RewardCallback
) {
    suspend operator fun invoke(it: CoroutineContextHolder) {
        callback.onResult()
    }
}
