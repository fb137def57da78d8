/*
 * A NestedScrollView that passes each scroll position change to an optional ScrollListener once
 * the base class has handled it.
 */
package com.ralrilor.game.pbn.widget

import android.content.Context
import android.util.AttributeSet

import androidx.core.widget.NestedScrollView

import app.core.ScrollListener

class MyNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private var scrollListener: ScrollListener? = null

    fun setScrollListener(scrollListener: ScrollListener) {
        this.scrollListener = scrollListener
    }

    /**
     * l and t are the new horizontal and vertical scroll offsets, and oldl and oldt the previous
     * ones. The listener runs after super, so the view's own scroll handling is already done.
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (scrollListener != null) {
            scrollListener?.onScrollChanged(l, t, oldl, oldt)
        }
    }
}
