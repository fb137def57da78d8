/*
 * Mutable model of an achievement upload with zero or empty defaults, set up for a Moshi-generated
 * JSON adapter.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UploadAchievementRecord {
    var achievementId = 0L
    var achievementName = ""
    var starCount = 0
    var createTime = 0L
    var progress = 0
    var playTime = 0L
    var levelIndex = 0
}
