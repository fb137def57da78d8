/*
 * Builds a new zero-saturation (grayscale) color filter on each call; the one companion instance
 * serves as a lazy initializer.
 */
package com.ralrilor.game.pbn.modules.achievement.adapter

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter

internal class GrayscaleFilterHolder: ()->ColorMatrixColorFilter{
    companion object{
        val instance = GrayscaleFilterHolder()
    }
    override fun invoke(): ColorMatrixColorFilter = ColorMatrix().let {
        it.setSaturation(0f)
        ColorMatrixColorFilter(it)
    }
}
