/*
 * An image view that draws a translucent white pie over itself, clipped to a centred circle, and
 * the uncovered part grows clockwise from the top as progress rises. start and stop reset the
 * angle and switch isRunning. setProgress maps 0 to 100 onto 0 to 360 degrees. The circle's radius
 * is half the width times a scale read from the view's styleable attributes.
 */
package com.ralrilor.game.pbn.modules.fillcolor.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.ralrilor.game.pbn.R

/**
 * 圆形进度条图片
 */
class MagicCircleProgressImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {
    var sweepAngle = 0f
    var isRunning = false
        private set
    var ovalRect = RectF()
    private val paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.isAntiAlias = true
            this.color = Color.parseColor("#FFFFFF")
            this.alpha = (0.6f * 255).toInt()
            this.style = Paint.Style.FILL
        }
    }
    private val clipPath = Path()
    private var scale = 1f

    init {
        if (attrs != null) {
            context.theme.obtainStyledAttributes(
                    attrs, R.styleable.MagicCircleProgressImageView, defStyleAttr, 0).run {
                // Index 0 of the styleable. The default of 1 makes the clip radius exactly half
                // the width.
                scale = getFloat(0, 1f)
                recycle()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // After start, the angle is 0 and isRunning is true, so a full disc covers the image.
        // After stop, nothing is drawn.
        if (sweepAngle > 0 || isRunning) {
            canvas?.clipPath(clipPath)
            // The arc begins at 12 o'clock plus the sweep and covers the remaining 360 - sweep
            // degrees. For example, progress 25 gives sweep 90, and the arc runs 270 degrees from
            // 3 o'clock, leaving the top-right quarter bare.
            canvas?.drawArc(ovalRect, -90f + sweepAngle, 360 - sweepAngle, true, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        ovalRect.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        clipPath.addCircle(w.toFloat() / 2, h.toFloat() / 2, scale * (w.toFloat() / 2), Path.Direction.CCW);
    }

    fun start() {
        sweepAngle = 0f
        isRunning = true
        invalidate()
    }

    fun stop() {
        sweepAngle = 0f
        isRunning = false
        invalidate()
    }

    fun setProgress(progress: Int) {
        // Dividing by 100f avoids integer truncation, so 50 maps to 180 degrees.
        sweepAngle = progress / 100f * 360
        invalidate()
    }
}
