/*
 * Restates the adapter child-click callback with non-null adapter and view plus the clicked item's
 * position.
 */
package app.core;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

/**
 * item内子view的点击事件
 */
public interface ItemChildClickListener extends OnItemChildClickListener {
    void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
