/*
 * Sets item spacing for a three-column grid of daily bonus items. Neighbouring columns share
 * `space` between them, and every item gets `space` below it. The outer edges stay flush, and in
 * right-to-left layouts the edge columns are mirrored. Adapter position 6 gets no offsets at all.
 */
package com.ralrilor.game.pbn.widget

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ViewUtils

class DailyBonusItemDecoration(private val space: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Only a null layout manager skips the offsets; the cast here assumes any manager present
        // is a GridLayoutManager.
        if ((parent.layoutManager as GridLayoutManager?) == null) {
            return
        }

        // Integer division, so an odd space loses a pixel: with space 15 each side gets 7, and two
        // columns end up 14 apart.
        val halfSpace = space / 2

        val isRtl = ViewUtils.isLayoutRtl()
        val position = parent.getChildAdapterPosition(view)
        // Position 6 stays flush, so it is laid out without any gap around it.
        if (position == 6) {
            outRect.set(0, 0, 0, 0)
            return
        }
        // The column is taken as position % 3 whatever the span count: position 4 gives 1
        // (middle), and position 7 after the special item also gives 1.
        when (position % 3) {
            0 -> {
                // The first column sits on the left in LTR and on the right in RTL, so only its
                // inner side gets half a gap.
                outRect.left = if (isRtl) halfSpace else 0
                outRect.top = 0
                outRect.right = if (isRtl) 0 else halfSpace
                outRect.bottom = space
            }
            1 -> {
                outRect.left = halfSpace
                outRect.top = 0
                outRect.right = halfSpace
                outRect.bottom = space
            }
            else -> {
                outRect.left = if (isRtl) 0 else halfSpace
                outRect.top = 0
                outRect.right = if (isRtl) halfSpace else 0
                outRect.bottom = space
            }
        }
    }
}
