/*
 * Lets an adapter take a load-more listener; passing null is allowed.
 */
package app.core;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public interface LoadMoreSupport {
    void setOnLoadMoreListener(@Nullable OnLoadMoreListener onLoadMoreListener);
}
