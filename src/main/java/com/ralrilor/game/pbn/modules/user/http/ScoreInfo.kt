package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonClass

/**
 * Fields with no declared type are Int, inferred from their zero initialisers. Only time is Long.
 */
@JsonClass(generateAdapter = true)
class ScoreInfo {
    var score = 0//当前分数
    var time: Long = 0//打开排行榜的时间戳
    var rank = 0//当前排名
    var total = 0 //总人数
}
