/*
 * The first adapter item acts as a header and only gets `overlapTop` below it. Each later item is
 * numbered from 0, and its horizontal offsets are chosen so every column ends up equally wide.
 */
package com.ralrilor.game.pbn.widget

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import kotlin.math.roundToInt

/**
 * RecyclerView 的 ItemDecoration：第一个 item 底部留出 overlapTop 的距离，其余 item 按 spaceH、spaceV、edgeH 设置间距
 */
class OverlapItemDecoration(
    private val overlapTop: Int,
    private val spaceH: Int = 0,
    private val spaceV: Int = 0,
    private val edgeH: Int = 0
) :
    RecyclerView.ItemDecoration() {
    /**
     * Cached from the first call that sees a grid or staggered grid manager and never refreshed
     * afterwards. With any other manager it stays 0 and no offsets are set.
     */
    private var spanCount: Int = 0
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val manager = parent.layoutManager
        val column: Int
        if (spanCount == 0) {
            spanCount =
                when (manager) {
                    is StaggeredGridLayoutManager -> {
                        manager.spanCount
                    }
                    is GridLayoutManager -> {
                        manager.spanCount
                    }
                    else -> {
                        return
                    }
                }
        }
        // Subtracting 1 makes the header -1 and the first grid item 0.
        val childPosition = parent.getChildAdapterPosition(view) - 1
        if (childPosition == -1) {
            outRect.set(0, 0, 0, overlapTop)
            return
        }

        val itemCount = spanCount // 每行个数

        val itemPosition = childPosition % spanCount // 处于第几列

        val itemRow = childPosition / spanCount // 处于第几行

        // In a staggered grid an item's span does not follow its adapter order, so its real
        // spanIndex is used instead.
        if (manager is StaggeredGridLayoutManager) {
            column = (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex
        } else {
            column = itemPosition
        }
        // Every item gets spaceV / 2 above and below, so rows end up spaceV apart (less one pixel
        // when spaceV is odd).
        outRect.top = spaceV / 2      // item top

        outRect.bottom = outRect.top // item bottom

        // `step` is the horizontal space each item gives up, the same for every column. With 3
        // columns, spaceH 10 and edgeH 16, step is 52 / 3 = 17.33. Column 0 gets left 16 and right
        // 1. Column 1 gets left 8.67 and right 8.67, each rounded to 9. Column 2 gets left 1 and
        // right 16. Adjacent columns therefore sit 1 + 9 = 10 apart.
        var step = (spaceH * (itemCount - 1)).toFloat() + (edgeH * 2).toFloat()

        step /= itemCount.toFloat()

        val left = edgeH + (spaceH - step) * column

        outRect.left = left.roundToInt()

        outRect.right = (step - left).roundToInt()
    }
}
