/*
 * Suspend callable that plays the fragment's normal reward animation for the given info, handing
 * the callback on.
 */
package com.ralrilor.game.pbn.modules.fillcolor.ui

import app.core.CoroutineContextHolder
import app.core.RewardCallback
import com.ralrilor.game.pbn.utils.bean.NormalRewardInfo

private class RewardNormalAnimLambda(
    private val fragment: FillColorFinishedFragment,
    private val info: NormalRewardInfo,
    private val callback: RewardCallback
) {
    suspend operator fun invoke(it: CoroutineContextHolder) {
        // The context holder is unused.
        fragment.showRewardNormalAnim(info, callback)
    }
}
