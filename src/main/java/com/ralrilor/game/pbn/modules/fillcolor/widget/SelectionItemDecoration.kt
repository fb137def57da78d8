/*
 * Sets the left and right inset of each item in the colour list from one dimension resource.
 */
package com.ralrilor.game.pbn.modules.fillcolor.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralrilor.game.pbn.R

/**
 * Spacing for the horizontal colour list: dp_8 between items and at both ends.
 */
class SelectionItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = view.resources.getDimensionPixelSize(R.dimen.dp_8)
        val position = parent.getChildAdapterPosition(view)
        // The inner halves of two neighbours add up to one full space. A single item is both first
        // and last, so it gets a full space on each side.
        outRect.left = if (position == 0) space else space / 2
        outRect.right = if (position == state.itemCount - 1) space else space / 2
    }
}
