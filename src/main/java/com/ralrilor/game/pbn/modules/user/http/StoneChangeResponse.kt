/*
 * Mutable response model whose defaults of 0, false and three trues stand in for any key missing
 * from the JSON.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class StoneChangeResponse {
    var currentStoneSum = 0
    var actionSuccess = false
    var currentDayPropByColorCubeTimes = true
    var currentDayStoneByDailyDrawingTimes = true
    var currentDayStoneByDrawingTimes = true
}
