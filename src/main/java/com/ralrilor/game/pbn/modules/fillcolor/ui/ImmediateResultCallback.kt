/*
 * Suspend callable that ignores its context holder and reports the result to the callback at once.
 */
package com.ralrilor.game.pbn.modules.fillcolor.ui

import app.core.CoroutineContextHolder
import app.core.RewardCallback

private class ImmediateResultCallback(
    private val callback: RewardCallback
) {
    suspend operator fun invoke(context: CoroutineContextHolder) {
        callback.onResult()
    }
}
