/*
 * Draws a round-capped progress ring. setProgress clamps the value and requests a redraw, and draw
 * turns it into an arc sweep each time.
 */
package app.core

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * A ring that fills clockwise from [startAngle] with progress out of [max].
 */
class ProgressDrawable(
    private val max: Int,
    private val strokeWidth: Int,
    color: Int,
    private val startAngle: Int
) : Drawable() {
    private var progress = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = this@ProgressDrawable.strokeWidth.toFloat()
        this.color = color
    }
    private val oval = RectF()

    fun setProgress(progress: Int) {
        // With max 100, setProgress(150) stores 100 and setProgress(-5) stores 0.
        this.progress = progress.coerceIn(0, max)
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // Insetting by half the stroke width keeps the whole stroke inside the bounds.
        val half = strokeWidth / 2f
        oval.set(bounds.left + half, bounds.top + half, bounds.right - half, bounds.bottom - half)
        // The sweep is 360 times progress over max, computed in floats, so progress 25 of 100
        // draws 90 degrees.
        canvas.drawArc(oval, startAngle.toFloat(), 360f * progress / max, false, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
