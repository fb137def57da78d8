/*
 * Caps the measured height of a NestedScrollView at `maxHeight` when that value is positive. It
 * does this by rewriting the height measure spec before the base class measures. `setMaxHeight`
 * stores the cap, and zero or a negative value leaves measuring unchanged.
 */
package com.ralrilor.game.pbn.widget

import android.content.Context
import android.util.AttributeSet

import androidx.core.widget.NestedScrollView

class MaxHeightNestedScrollView : NestedScrollView {

    /**
     * Zero means no cap.
     */
    private var maxHeight = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (maxHeight > 0) {
            val hSize = MeasureSpec.getSize(heightMeasureSpec)
            val hMode = MeasureSpec.getMode(heightMeasureSpec)
            // An AT_MOST 800 spec with a cap of 500 becomes AT_MOST 500. An unspecified spec
            // becomes AT_MOST 500, so short content can still be smaller. An EXACTLY 800 spec
            // becomes EXACTLY 500, while EXACTLY 300 stays 300.
            val heightMeasureSpec2 = when (hMode) {
                MeasureSpec.AT_MOST -> MeasureSpec.makeMeasureSpec(
                    Math.min(hSize, maxHeight),
                    MeasureSpec.AT_MOST
                )
                MeasureSpec.UNSPECIFIED -> MeasureSpec.makeMeasureSpec(
                    maxHeight,
                    MeasureSpec.AT_MOST
                )
                else -> MeasureSpec.makeMeasureSpec(
                    Math.min(
                        hSize,
                        maxHeight
                    ), MeasureSpec.EXACTLY
                )
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec2)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun setMaxHeight(height: Int) {
        this.maxHeight = height
        invalidate()
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attr: AttributeSet) : super(context, attr)
    constructor(context: Context, attr: AttributeSet, defStyleAttr: Int) : super(
        context,
        attr,
        defStyleAttr
    )
}
