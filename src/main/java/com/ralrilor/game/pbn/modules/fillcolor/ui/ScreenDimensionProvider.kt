package com.ralrilor.game.pbn.modules.fillcolor.ui

import com.blankj.utilcode.util.ScreenUtils

internal object ScreenDimensionProvider : () -> Int {
    /**
     * Reads ScreenUtils.getAppScreenWidth() on every call; nothing is cached here.
     */
    override fun invoke(): Int = ScreenUtils.getAppScreenWidth()
}
