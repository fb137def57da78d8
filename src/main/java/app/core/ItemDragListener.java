package app.core;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Callbacks for one drag gesture: onItemSelected at the start, onItemMoved on each swap, and
 * onItemReleased on release.
 */
public interface ItemDragListener {
    /**
     * @param viewHolder 选中的ViewHolder
     * @param position   viewHolder位置
     */
    void onItemSelected(RecyclerView.ViewHolder viewHolder, int position);

    /**
     * 拖拽中，从一个位置拖动到另一个位置
     *
     * @param source 移动元素
     * @param from   元素原位置
     * @param target 被交换位置元素
     * @param to     目标位置
     */
    void onItemMoved(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    /**
     * @param viewHolder 松手的ViewHolder
     * @param position   ViewHolder位置
     */
    void onItemReleased(RecyclerView.ViewHolder viewHolder, int position);
}
