/*
 * When invoked, either plays the daily reward animation or reports the result at once, depending
 * on a shared flag.
 */
package com.ralrilor.game.pbn.modules.fillcolor.ui

import app.core.CoroutineContextHolder
import app.core.RewardCallback
import com.ralrilor.game.pbn.utils.bean.DailyRewardInfo
import kotlin.jvm.internal.Ref

private class RewardDailyAnimLambda(
    private val isDaily: Ref.BooleanRef,
    private val fragment: FillColorFinishedFragment,
    private val info: Ref.ObjectRef<DailyRewardInfo>,
    private val callback: RewardCallback
) {
    suspend operator fun invoke(it: CoroutineContextHolder) {
        // Both refs are read at call time; info being null while the flag is set throws
        // NullPointerException.
        if (isDaily.element) fragment.showRewardDailyAnim(info.element!!, callback) else callback.onResult()
    }
}
