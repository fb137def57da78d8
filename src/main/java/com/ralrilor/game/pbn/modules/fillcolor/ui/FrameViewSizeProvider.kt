/*
 * Reads FillColorFrameView.frameSize() on each call and converts the Int result to Float.
 */
package com.ralrilor.game.pbn.modules.fillcolor.ui

import com.ralrilor.game.pbn.modules.fillcolor.widget.FillColorFrameView

internal object FrameViewSizeProvider : () -> Float {
    override fun invoke(): Float = FillColorFrameView.frameSize().toFloat()
}
