/*
 * Groups achievement beans under a code, along with total and received counts.
 */
package com.ralrilor.game.pbn.modules.achievement.bean

data class CustomAchievementBean(var code: String = "", var achievementCount: Int =0, var achievementReceivedCount: Int = 0, var achievementList: ArrayList<AchievementBean> = arrayListOf())
