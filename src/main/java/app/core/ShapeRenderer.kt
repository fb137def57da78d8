/*
 * Draws a Shape into a square canvas area chosen by its kind. The options are a full square, a
 * circle, a full-width band centered vertically, or a drawable centered vertically and either
 * tinted with the paint color or faded to the paint alpha.
 */
package app.core

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Build

object ShapeRenderer {

    /**
     * Draws this shape into a [size] x [size] square of [canvas] using [paint].
     */
    @JvmStatic
    fun Shape.drawShape(canvas: Canvas, paint: Paint, size: Float) {
        when (this) {
            Shape.NoneShape -> {
                canvas.drawRect(0f, 0f, size, size, paint)
            }
            Shape.EmptyShape -> {
                // Writes into the bounds object held by EmptyShape instead of allocating, so each
                // call overwrites it.
                val bounds = Shape.EmptyShape.bounds
                bounds.set(0f, 0f, size, size)
                canvas.drawOval(bounds, paint)
            }
            is Shape.FractionShape -> {
                // For size 100 and fraction 0.4, width is 40 and startY 30, so the band spans 30
                // to 70.
                val width = size * fraction
                val startY = (size - width) / 2f
                canvas.drawRect(0f, startY, size, startY + width, paint)
            }
            is Shape.DrawableShape -> {
                // Tint with the paint color, otherwise only apply the paint alpha
                if (tint) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // SRC_IN keeps the drawable's own shape but replaces its colors with the
                        // paint color.
                        drawable.colorFilter =
                            BlendModeColorFilter(paint.color, BlendMode.SRC_IN)
                    } else {
                        @Suppress("DEPRECATION")
                        drawable.setColorFilter(paint.color, PorterDuff.Mode.SRC_IN)
                    }
                } else {
                    drawable.alpha = paint.alpha
                }
                // For size 100 and aspectRatio 0.5, height is 50 and startY 25, giving bounds 0,
                // 25, 100, 75; fractional pixels are truncated.
                val drawableHeight = (size * aspectRatio).toInt()
                val startY = ((size - drawableHeight) / 2f).toInt()
                drawable.setBounds(0, startY, size.toInt(), startY + drawableHeight)
                drawable.draw(canvas)
            }
        }
    }
}
