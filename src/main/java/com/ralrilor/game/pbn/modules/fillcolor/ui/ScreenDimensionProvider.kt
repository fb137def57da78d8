package com.ralrilor.game.pbn.modules.fillcolor.ui

import com.blankj.utilcode.util.b0

internal object ScreenDimensionProvider : () -> Int {
    /**
     * Reads b0.d() on every call; nothing is cached here.
     */
    override fun invoke(): Int = b0.d()
}
