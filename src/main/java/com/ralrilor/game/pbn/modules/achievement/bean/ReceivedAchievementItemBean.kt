/*
 * One row's image choice. The default type 2 is ACHIEVE_PLACE, the placeholder.
 */
package com.ralrilor.game.pbn.modules.achievement.bean

data class ReceivedAchievementItemBean(
    var imageType: Int = 2, var mipmapStr: String = ""
)
