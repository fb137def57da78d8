/*
 * Draws a progress frame: a black fill over everything outside a rounded rectangle, plus a purple
 * stroke that grows along that rectangle's inner edge. onSizeChanged and the roundScale setter
 * rebuild the outline paths and load the inner one into a PathMeasure. The progress setter then
 * cuts a segment of that measured contour into the stroke path, and onDraw paints both paths. Only
 * the setter rebuilds the progress path, so progress must be set again after sizing; before the
 * first layout the measured length is zero and nothing shows.
 */
package com.ralrilor.game.pbn.modules.fillcolor.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.View
import com.ralrilor.game.pbn.R

class GenerateVideoProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private val mStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mStrokeColor = resources.getColor(R.color.color_9B4FE7)

    private val mFillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mFillColor = resources.getColor(R.color.black)

    private val mCornerRadius = resources.getDimension(R.dimen.dp_16)
    private val mStrokeWidth = resources.getDimension(R.dimen.dp_4)

    private val mOutPath = Path()
    private val mInnerPath = Path()
    private val mProgressPath = Path()
    private val mPathMeasure = PathMeasure()

    var progress: Int = 0
        set(value) {
            // Values of 98 and above snap to 100 (98 becomes 100, 97 stays 97).
            field = if (value + 2 >= 100) 100 else value
            getProgressPath()
            invalidate()
        }
    private var maxProgress = 100f

    var roundScale = 1f
        set(value) {
            // The stored value is 1 plus the argument, so 0 gives scale 1 and 0.5 gives 1.5.
            // Reading the property and setting it back adds another 1.
            field = 1 + value
            getPath()
            invalidate()
        }


    init {
        // The inverse fill type paints the area outside the rectangle and leaves the inside
        // transparent.
        mOutPath.fillType = Path.FillType.INVERSE_EVEN_ODD
        mFillPaint.color = mFillColor
        mFillPaint.style = Paint.Style.FILL

        mStrokePaint.style = Paint.Style.STROKE
        mStrokePaint.color = mStrokeColor
        mStrokePaint.strokeCap = Paint.Cap.ROUND
    }

    private fun getPath() {
        mOutPath.reset()
        mOutPath.addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), mCornerRadius * roundScale, mCornerRadius * roundScale, Path.Direction.CW)


        mInnerPath.reset()
        // The rectangle is inset by half the stroke width so a stroke centred on it stays inside
        // the outer shape. The corner radius shrinks by the same amount to keep the corners
        // concentric.
        mInnerPath.addRoundRect(mStrokeWidth * roundScale / 2, mStrokeWidth * roundScale / 2, (width - mStrokeWidth * roundScale / 2), (height - mStrokeWidth * roundScale / 2), (mCornerRadius * roundScale - mStrokeWidth * roundScale / 2), (mCornerRadius * roundScale - mStrokeWidth * roundScale / 2), Path.Direction.CW)
        mStrokePaint.strokeWidth = mStrokeWidth * roundScale

        mPathMeasure.setPath(mInnerPath, false)
    }

    private fun getProgressPath() {
        val length = mPathMeasure.length
        mProgressPath.reset()
        // The start is an arc length along the contour. For example, height 200 and stroke 8 at
        // scale 1 give start 192.
        val start: Float = height - mStrokeWidth * roundScale
        val stop: Float = start + progress * length / maxProgress
        // With a contour length of 1000 and progress 100, stop is 1192. The first segment runs
        // from 192 to the end of the contour, and the second adds 0 to 192, closing the loop.
        if (stop <= length) {
            mPathMeasure.getSegment(start, stop, mProgressPath, true)
        } else {
            mPathMeasure.getSegment(start, stop, mProgressPath, true)
            // false appends without a moveTo, so this piece continues from where the first segment
            // ended.
            mPathMeasure.getSegment(0f, stop - length, mProgressPath, false)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // 外部背景颜色
        canvas.drawPath(mOutPath, mFillPaint)
        //镂空部分
        canvas.drawPath(mProgressPath, mStrokePaint)

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        getPath()
    }

}
