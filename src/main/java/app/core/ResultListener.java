/*
 * Hands over an optional ItemDragListener and an optional OnItemSwipeListener through separate
 * callbacks.
 */
package app.core;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.listener.OnItemSwipeListener;

public interface ResultListener {
    void onFirstResult(@Nullable ItemDragListener dragListener);

    void onSecondResult(@Nullable OnItemSwipeListener swipeListener);
}
