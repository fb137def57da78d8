package app.core;

import androidx.annotation.Nullable;

/**
 * Its annotation allows passing null to the setter.
 */
public interface LoadMoreSupport {
    void setOnLoadMoreListener(@Nullable OnLoadMoreListener onLoadMoreListener);
}
