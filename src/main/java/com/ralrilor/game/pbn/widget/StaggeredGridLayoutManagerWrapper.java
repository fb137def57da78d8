/*
 * Staggered grid layout manager that keeps its scroll and layout state across being detached from
 * and reattached to a RecyclerView. On detach it saves the state into a field, and on the next
 * attach it restores that state before the normal attach runs.
 */
package com.ralrilor.game.pbn.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredGridLayoutManagerWrapper extends StaggeredGridLayoutManager {

    private Parcelable state;

    public StaggeredGridLayoutManagerWrapper(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public StaggeredGridLayoutManagerWrapper(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        // The state is restored before super.onAttachedToWindow so the layout that follows uses
        // it. Before the first detach, state is still null.
        onRestoreInstanceState(this.state);
        super.onAttachedToWindow(view);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        this.state = onSaveInstanceState();
        super.onDetachedFromWindow(view, recycler);
    }
}
