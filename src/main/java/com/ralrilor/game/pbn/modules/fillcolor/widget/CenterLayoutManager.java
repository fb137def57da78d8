/*
 * Makes a smooth scroll in a linear RecyclerView end with the target item centred.
 * smoothScrollToPosition swaps in CenterSmoothScroller, whose distance is the gap between the
 * item's midpoint and the box's midpoint and whose duration has a floor.
 */
package com.ralrilor.game.pbn.modules.fillcolor.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import timber.log.Timber;

/**
 * 滑动到居中
 */
public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        Timber.d("滑动的目标 position：" + position);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public static class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Example: box 0..1000 has midpoint 500 and view 800..900 has midpoint 850, so dt is
            // -350 and the item moves left to the centre; snapPreference is ignored.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        public int calculateTimeForScrolling(int dx) {
            int oldTime = super.calculateTimeForScrolling(dx);
            Timber.d("滑动耗时：" + oldTime);
            // Example: a parent time of 10 ms for a short scroll becomes 85 ms, while longer times
            // pass through unchanged.
            return Math.max(85, oldTime);
        }
    }


}
