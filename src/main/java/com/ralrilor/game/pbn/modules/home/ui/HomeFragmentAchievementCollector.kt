/*
 * Handles each achievement-completion map. When the map holds the open-app achievement key, it
 * opens the receive hint screen, but only if the fragment is resumed. It then clears the current
 * completion data, so a hint missed while paused is dropped.
 */
package com.ralrilor.game.pbn.modules.home.ui

import com.ralrilor.game.pbn.modules.achievement.AchievementManager
import com.ralrilor.game.pbn.modules.achievement.AchievementType
import com.ralrilor.game.pbn.modules.achievement.ui.AchievementHintActivity
import kotlinx.coroutines.flow.FlowCollector

internal class HomeFragmentAchievementCollector(private val fragment: HomeFragment) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null emission or a map without that key changes nothing.
        val emitData = value as Map<*, *>?
        if (emitData != null && emitData.containsKey(AchievementType.OpenApp.type)) {
            if (fragment.isResume) {
                fragment.context?.let {
                    AchievementHintActivity.toAchievementReceiveHintActivity(
                        it, AchievementManager.completeCodeData.value
                    )
                }
            }
            AchievementManager.clearCurCompleteData()
        }
    }
}
