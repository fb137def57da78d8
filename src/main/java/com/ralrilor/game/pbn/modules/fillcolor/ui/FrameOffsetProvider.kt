package com.ralrilor.game.pbn.modules.fillcolor.ui

import com.blankj.utilcode.util.ScreenUtils
import com.ralrilor.game.pbn.modules.fillcolor.widget.FillColorFrameView

internal object FrameOffsetProvider : () -> Float {
    /**
     * Evaluated on every call, so it follows later changes; e.g. ScreenUtils.getScreenHeight() = 1000 and frameOffset() =
     * 30 give 220 + 30 = 250f.
     */
    override fun invoke(): Float = ScreenUtils.getScreenHeight() * 0.22f + FillColorFrameView.frameOffset()
}
