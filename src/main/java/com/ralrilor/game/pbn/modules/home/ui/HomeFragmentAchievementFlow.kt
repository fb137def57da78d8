/*
 * Feeds every achievement completion value into a collector bound to this fragment.
 */
package com.ralrilor.game.pbn.modules.home.ui

import com.ralrilor.game.pbn.modules.achievement.AchievementManager

internal suspend fun HomeFragment.collectAchievementCodes() {
    AchievementManager.completeCodeData.collect(HomeFragmentAchievementCollector(this))
}
