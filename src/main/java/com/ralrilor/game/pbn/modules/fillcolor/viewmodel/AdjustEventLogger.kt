/*
 * Suspend extension that hands Adjust and FB event logging to ADEventUtils.
 */
package com.ralrilor.game.pbn.modules.fillcolor.viewmodel

import com.ralrilor.game.pbn.modules.ads.utils.ADEventUtils

/**
 * 记录Adjust和FB事件
 */
internal suspend fun FillColorViewModel.logAdjustAndFbEvent() {
    ADEventUtils.logAdjustAndFBEvent()
}
