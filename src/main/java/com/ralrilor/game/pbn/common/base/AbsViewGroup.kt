/*
 * Gives custom view groups margin-aware layout params and helpers that turn a child's width and
 * height params into measure specs against this group's measured size. A subclass sizes itself,
 * measures each child with autoMeasure, then places it with layout at offsets it works out itself.
 */
package com.ralrilor.game.pbn.common.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * ViewGroup base with margin layout params and small helpers for measuring and placing children.
 */
abstract class AbsViewGroup(context: Context) : ViewGroup(context) {

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    /**
     * Params that fail this check are rebuilt by the framework through generateLayoutParams(p), so
     * every added child ends up with margin params.
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams

    protected fun Int.toExactlyMeasureSpec(): Int = MeasureSpec.makeMeasureSpec(this, MeasureSpec.EXACTLY)

    /**
     * Reads the parent's measured width, so the parent must have set its own size first; otherwise
     * this gets 0 or a width left over from an earlier pass.
     */
    protected fun defaultWidthMeasureSpec(view: View, parent: ViewGroup): Int =
        when (val width = view.layoutParams.width) {
            LayoutParams.MATCH_PARENT -> parent.measuredWidth.toExactlyMeasureSpec()
            LayoutParams.WRAP_CONTENT -> MeasureSpec.makeMeasureSpec(parent.measuredWidth, MeasureSpec.AT_MOST)
            else -> width.toExactlyMeasureSpec()
        }

    protected fun defaultHeightMeasureSpec(view: View, parent: ViewGroup): Int =
        when (val height = view.layoutParams.height) {
            LayoutParams.MATCH_PARENT -> parent.measuredHeight.toExactlyMeasureSpec()
            // Wrap-content height is left unbounded, unlike wrap-content width, which is capped at
            // the parent's width.
            LayoutParams.WRAP_CONTENT -> MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            else -> height.toExactlyMeasureSpec()
        }

    protected fun View.autoMeasure() {
        measure(defaultWidthMeasureSpec(this, this@AbsViewGroup), defaultHeightMeasureSpec(this, this@AbsViewGroup))
    }

    /**
     * Example: a child 40 px tall with top margin 8 and bottom margin 4 gives 52; params without
     * margins add nothing.
     */
    protected fun View.getMeasuredHeightWithMargins(): Int {
        val lp = layoutParams as? MarginLayoutParams
        return measuredHeight + (lp?.topMargin ?: 0) + (lp?.bottomMargin ?: 0)
    }

    protected fun layout(view: View, paddingStart: Int, paddingTop: Int) {
        view.layout(paddingStart, paddingTop, paddingStart + view.measuredWidth, paddingTop + view.measuredHeight)
    }
}
