package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonClass

/**
 * Prop counts of a prop record; on login, sumHistory is the user's gem total. receiveTime is sent
 * as "date".
 */
@JsonClass(generateAdapter = true)
class ScoreInfo {
    var bulbProp = 0//提示道具
    var magicProp = 0//魔法棒道具
    var stone = 0
    var receiveTime: Long = 0//道具获取时间
    var sumHistory = 0
}
