/*
 * Fills a shape covering roughly the lower half of the view: the left edge rises radius above the
 * midline and curves into it, and the top-right corner is rounded. Color and radius come from
 * styled attributes, and onDraw rebuilds the path on every pass.
 */
package com.ralrilor.game.pbn.modules.home.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.ralrilor.game.pbn.R

class HomeShapeView : View {
    private val path = Path()
    private val paint = Paint()
    /**
     * Falls back to 0 unless the three-argument constructor seeds it from dp_40; the styled
     * attribute overrides either.
     */
    private var radius : Float = 0f
    private var color : Int = Color.WHITE

    constructor(context: Context) : super(context) {
        initAttributes(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        radius = context.resources.getDimension(R.dimen.dp_40)
        initAttributes(attrs, defStyle)
    }

    private fun initAttributes(attrs: AttributeSet?, defStyle: Int) {
        // Index 1 of the styleable array is read as the radius and index 0 as the color, each
        // defaulting to the current field value.
        val a = context.obtainStyledAttributes(attrs, R.styleable.HomeShapeView, defStyle, 0)
        radius = a.getDimension(1, radius)
        color = a.getColor(0, color)
        a.recycle()
        paint.color = color
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.isAntiAlias = true
    }

    /**
     * Both arcs use a radius-by-radius oval, so they bend by radius/2; with width 400, height 200
     * and radius 40 the path runs (0,60), arcs to (20,100), lines to (380,100), arcs to (400,120),
     * then down to (400,200), across to (0,200) and closes.
     */
    private fun buildPath(contentWidth: Int, contentHeight: Int) {
        path.reset()
        val centerY = contentHeight.toFloat() / 2
        // 起始点
        path.moveTo(0f, centerY - radius)
        // 左上角圆弧
        path.arcTo(0f, centerY - radius, radius,centerY, 180f, -90f, false)
        // 圆弧终点
        path.lineTo(radius, centerY)
        // 右上角起始点
        path.lineTo(contentWidth - radius, centerY)
        // 右上角圆弧
        path.arcTo(contentWidth - radius, centerY, contentWidth.toFloat(), centerY + radius,270f,90f,false)
        // 右下角
        path.lineTo(contentWidth.toFloat(), contentHeight.toFloat())
        // 左下角
        path.lineTo(0f, contentHeight.toFloat())

        path.close()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var x = paddingLeft
        var y = paddingTop
        val r = width - paddingRight
        val b = height - paddingBottom

        val cw = r - x
        val ch = b - y

        // Padding shrinks the size, but the path is still built from the origin rather than offset
        // by the padding.
        buildPath(cw,ch)
        canvas.drawPath(path,paint)
    }

    fun setRadius(radius : Float) {
        this.radius = radius
        // Triggers onDraw, which rebuilds the path with the new radius.
        invalidate()
    }
}
