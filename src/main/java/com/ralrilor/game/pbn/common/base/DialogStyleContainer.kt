/*
 * View group that stacks a pill-shaped indicator bar, centred horizontally, above a layout
 * inflated from viewRes. onMeasure gives the content an exact width equal to the container's inner
 * width and sets the container's height to fit both children plus padding. onLayout places the
 * indicator first and puts the content directly below it.
 */
package com.ralrilor.game.pbn.common.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.constraintlayout.utils.widget.ImageFilterView
import app.core.DimenHelper
import com.ralrilor.game.pbn.common.R

class DialogStyleContainer(context: Context, @LayoutRes viewRes: Int) : AbsViewGroup(context) {
    /**
     * A 24×8 dp bar with 8 dp above it and 20 dp below. roundPercent 1f rounds the short sides
     * fully, which makes the pill shape.
     */
    private val indicatorView = ImageFilterView(context).apply {
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            this.width = DimenHelper.dp2px(R.dimen.dp_24).toInt()
            this.height = DimenHelper.dp2px(R.dimen.dp_8).toInt()
            this.bottomMargin = DimenHelper.dp2px(R.dimen.dp_20).toInt()
            this.topMargin = DimenHelper.dp2px(R.dimen.dp_8).toInt()
        }
        roundPercent = 1f
        setBackgroundColor(resources.getColor(R.color.color_B3B6D5))
    }
    /**
     * Inflated with a null parent, so any layout params on the XML root are dropped, and onMeasure
     * sizes the view explicitly instead.
     */
    private var contentView = LayoutInflater.from(context).inflate(viewRes, null, false)

    init {
        addView(indicatorView)
        addView(contentView)
    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Start offset centres the bar; for example, a 360 px container with a 72 px bar gives
        // (360 - 72) / 2 = 144.
        layout(
            view = indicatorView,
            paddingStart = ((measuredWidth - indicatorView.measuredWidth) / 2),
            paddingTop = (indicatorView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        )
        // The content's top is the indicator's height including its margins, so it sits directly
        // under the bar.
        layout(
            view = contentView,
            paddingStart = paddingStart,
            paddingTop = indicatorView.getMeasuredHeightWithMargins()
        )
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super.onMeasure runs first because measuredWidth, which the later steps read, comes from
        // it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        indicatorView.autoMeasure()
        contentView.measure(
            (measuredWidth - paddingStart - paddingEnd).toExactlyMeasureSpec(),
            defaultHeightMeasureSpec(contentView, this)
        )
        // Height is the content height plus the indicator block plus vertical padding; the width
        // stays as super measured it.
        setMeasuredDimension(
            measuredWidth,
            contentView.measuredHeight + indicatorView.getMeasuredHeightWithMargins() + paddingTop + paddingBottom
        )
    }
}
