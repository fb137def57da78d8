/*
 * A View that draws one path filled with a single paint. setSvgData hands the JSON to
 * SvgFactory.parserPath with a reused SvgInfo, sets the color and requests a redraw. onDraw then
 * stretches that path to the view's bounds.
 */
package com.ralrilor.game.pbn.common.svg

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.core.SvgInfo

/**
 * Draws one SVG path (parsed by SvgFactory) scaled to the view's size.
 */
class SvgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val svgInfo = SvgInfo()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    /**
     * Omitting color keeps the paint's last color, which is white at first.
     */
    fun setSvgData(jsonData: String, color: Int = paint.color) {
        SvgFactory.parserPath(jsonData, svgInfo)
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val path = svgInfo.path ?: return
        // Zero or negative sizes are skipped so the scale below never divides by zero.
        if (svgInfo.width <= 0f || svgInfo.height <= 0f) return
        canvas.save()
        // The two axes scale separately, so aspect ratio is not kept: a 100×50 path in a 200×200
        // view scales by 2 and 4.
        canvas.scale(width / svgInfo.width, height / svgInfo.height)
        canvas.drawPath(path, paint)
        canvas.restore()
    }
}
