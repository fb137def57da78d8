package app.core

import android.animation.ArgbEvaluator
import android.graphics.Color

/**
 * Colour helpers for the theme colours ("#RRGGBB" strings) the server sends.
 */
object ColorHelper {

    /** The colour between start and end at the given fraction. */
    fun evaluate(fraction: Float, startColor: Int, endColor: Int): Int =
        ArgbEvaluator().evaluate(fraction, startColor, endColor) as Int

    /** A fully transparent copy of color, or defaultColor when color can't be parsed. */
    fun colorOrDefault(color: String, defaultColor: String): String = try {
        String.format("#00%06X", Color.parseColor(color) and 0xFFFFFF)
    } catch (e: IllegalArgumentException) {
        defaultColor
    }

    fun withDefault(color: String, defaultColor: String): String = colorOrDefault(color, defaultColor)

    /** color with the translucent overlay (e.g. "#99000000") drawn over it, as "#AARRGGBB". */
    fun blendColor(color: String, overlay: String): String = String.format(
        "#%08X",
        androidx.core.graphics.ColorUtils.compositeColors(Color.parseColor(overlay), Color.parseColor(color))
    )

    fun mixColors(color: String, overlay: String): String = blendColor(color, overlay)
}
