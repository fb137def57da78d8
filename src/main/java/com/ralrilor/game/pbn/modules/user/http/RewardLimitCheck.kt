package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonClass

/**
 * @description 常规奖励类的限制
 */
@JsonClass(generateAdapter = true)
class RewardLimitCheck {
    //功能一：返回当前拥有宝石数，是否超标
    /**
     * 当前持有宝石数
     */
    var currentStoneSum: Int = 0

    //功能二：获得宝石，当前次数是否超标
    /**
     * 每日任务宝石，当前是否次数满了
     */
    var currentDayStoneByDailyDrawingTimes: Boolean = true

    /**
     * 获得宝石那条线的，当前是否次数满了
     */
    var currentDayStoneByDrawingTimes: Boolean = true

    //功能三：获得道具，当前次数是否超标
    /**
     * ColorCube彩色魔方，currentDay*继续领取是否超标
     */
    var currentDayPropByColorCubeTimes: Boolean = true

    //功能四：获得宝石的相关参数值
    /**
     * 获得宝石那条线，获得宝石的数量
     */
    var stoneAddByDrawing: Int = 0

    /**
     * 每日画画获得宝石那条线，获得宝石的数量
     */
    var stoneAddByDailyDrawing: Int = 0
}
