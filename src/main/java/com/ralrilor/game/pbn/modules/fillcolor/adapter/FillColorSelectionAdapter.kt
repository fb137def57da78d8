/*
 * Shows the colour groups of a painting as numbered rows with each group's colour, readable text
 * and painted progress, and highlights the selected group. updateSelectProgress records a painted
 * cell on the selected group. updateSelection moves the highlight and scrolls to the new group. If
 * the group selected before is fully painted, it is removed from the list: after its done
 * animation when its row is on screen, or at once when it is not. Rows are found by each
 * ColorRegion's index, not by position, because removals shift positions. removedDoneGroupSet
 * makes sure the animation callback and the later cleanup remove a group only once.
 */
package com.ralrilor.game.pbn.modules.fillcolor.adapter

import android.annotation.SuppressLint
import android.graphics.Color

import androidx.recyclerview.widget.RecyclerView

import app.core.ColorRegion
import app.core.ListUtils

import com.blankj.utilcode.util.SizeUtils
import com.ralrilor.game.pbn.common.base.BaseBindingQuickAdapter
import com.ralrilor.game.pbn.databinding.ItemFillcolorSelectionBinding

import timber.log.Timber

/**
 * 填色-颜色选择-适配器
 */
@SuppressLint("NotifyDataSetChanged")
class FillColorSelectionAdapter :
    BaseBindingQuickAdapter<ColorRegion, ItemFillcolorSelectionBinding>() {

    //当前选中的分组
    private var selectGroupIndex = 0

    //当前需要着色的分组
    private var curSelectPlanItem: ColorRegion? = null

    //当前已经执行移除动画的分组
    private val removedDoneGroupSet = mutableSetOf<Int>()

    //待移除ColorPlanItem动画
    private val animInfoList = mutableListOf<AnimInfo>()


    /**
     * Pixel sizes are computed once, when the adapter is created. They are used as top margins:
     * 4dp for the selected row and 8dp for the others, so the selected row sits higher.
     */
    private val dp8 = SizeUtils.dp2px(8.0f)
    private val dp4 = SizeUtils.dp2px(4.0f)

    @SuppressLint("NotifyDataSetChanged")
    override fun convert(
        holder: BindingQuickHolder, item: ColorRegion
    ) {
        val viewBinding = holder.binding
        viewBinding.tvNumber.text = "${item.index + 1}"
        val parseColor = Color.parseColor(item.colorHex)
        viewBinding.tvNumber.groupColor = parseColor
        //感知亮度超过75%视为浅色
        val isLight =
            Color.red(parseColor) * 0.299 + Color.green(parseColor) * 0.587 + Color.blue(parseColor) * 0.114 > 191.25
        Timber.tag("hj").d("当前的groupIndex:${item.index}   isLight:$isLight")
        // Weighted luma against 191.25, which is 75% of 255. For example, #FFFF00 gives
        // 255*0.299+255*0.587 ≈ 225.9, so it counts as light and gets dark text. #FF0000 gives
        // about 76.2, so it gets white text.
        if (isLight) {
            viewBinding.tvNumber.setTextColor(Color.parseColor("#FF333333"))
            viewBinding.tvNumber.setThemeDark(true)
        } else {
            viewBinding.tvNumber.setTextColor(Color.WHITE)
            viewBinding.tvNumber.setThemeDark(false)
        }
        viewBinding.tvNumber.isSelected = item.index == selectGroupIndex
        // The ratio of painted cells to all cells. For example, 3 painted of 12 gives 0.25.
        viewBinding.tvNumber.setProgress(
            item.paintedIds.size.toFloat() / item.cellIds.size)
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        layoutParams.topMargin = if (viewBinding.tvNumber.isSelected) dp4 else dp8

    }

    //当前需要着色的分组
    fun getCurPlanItem(): ColorRegion? {
        // Returns null when there is no data. Otherwise it returns the item last stored by
        // smooth2Select, or the first row before any selection has been made.
        return if (ListUtils.isEmpty(data)) {
            null
        } else {
            curSelectPlanItem ?: data[0]
        }
    }

    /**
     * 更新分组进度
     *
     * @param regionNumber colorPleanItem中,piecePathList中待着色的PieceOrder
     */
    fun updateSelectProgress(regionNumber: Int) {
        //判断是不是当前需要着色的分组
        Timber.tag("select_anim")
            .d("updateSelectProgress: 上一个需要着色的分组Id:${selectGroupIndex}  总的分组个数：${data.size}")
        // The selected group is looked up by its group index, because earlier removals may have
        // shifted its row.
        val position = getAdapterPosition(selectGroupIndex)
        //如果已经找到
        if (position >= 0) {
            val updateItem = data[position]
            updateItem.paintedIds.add(regionNumber)
            // The row is refreshed only while the group is still unfinished. A group this call
            // completes keeps its old display until updateSelection animates it and removes it.
            if (updateItem.paintedIds.size < updateItem.cellIds.size) {
                Timber.tag("select_anim").d("updateSelectProgress: notifyItemChanged $position ")
                notifyItemChanged(position)
            }
        }
    }

    fun updateSelection(
        recyclerView: RecyclerView, groupIndex: Int, autoFilling: Boolean
    ) {
        Timber.tag("select_anim").d("updateSelection groupIndex is $groupIndex  selectGroupIndex is $selectGroupIndex")
        // Reselecting the same group does nothing, so no animation or removal starts.
        if (selectGroupIndex == groupIndex) {
            return
        }
        // Done animations left from the previous switch are stopped, and their groups are removed
        // immediately (from = 2). After the list is cleared, only the current switch's animation
        // can be pending.
        animInfoList.forEach { animInfo ->
            animInfo.viewHolder?.binding?.tvNumber?.stopDoneAnim()
            removeDoneGroup(animInfo.groupIndex, 2)
        }
        Timber.tag("select_anim")
            .w("当前的 animInfoList size is ${animInfoList.size}  $animInfoList==============")
        animInfoList.clear()
        //判断是不是当前需要着色的分组
        //聚焦当前着色的分组
        val removeIndex = getAdapterPosition(selectGroupIndex, checkFinished = true)

        //如果已经找到
        if (removeIndex >= 0) {
            Timber.tag("select_anim")
                .w("当前的 removeIndex:$removeIndex  groupIndex is $selectGroupIndex animInfoList size is ${animInfoList.size}==============")
            val tempGroupIndex = selectGroupIndex
            // This must be set before smooth2Select, which scrolls to and stores the item that
            // matches selectGroupIndex.
            selectGroupIndex = groupIndex
            smooth2Select(recyclerView)
            // The old index is passed because selectGroupIndex already holds the new group.
            showDoneAnimator(recyclerView, removeIndex, tempGroupIndex)
            Timber.tag("select_anim").i("重置了11111111111111111 groupIndex：$selectGroupIndex")
        } else {
            selectGroupIndex = groupIndex
            Timber.tag("select_anim").i("重置了222222222222222 groupIndex：$selectGroupIndex")

            smooth2Select(recyclerView)
            // The previous group is unfinished or missing, so nothing is removed. A full refresh
            // moves the selected highlight and margin.
            notifyDataSetChanged()
        }
    }


    /**
     * 如果当前的分组已经画完的话,播放对号动画后移除分组
     */
    private fun showDoneAnimator(
        recyclerView: RecyclerView, removeIndex: Int, tempGroupIndex: Int
    ) {
        // This is null when the row is not laid out on screen. In that case the finished group is
        // removed without an animation (from = 1).
        val holder = recyclerView.findViewHolderForAdapterPosition(removeIndex)
        if (holder == null) {
            removeDoneGroup(tempGroupIndex, 1)
        } else {
            val viewHolder =
                holder as BaseBindingQuickAdapter<ColorRegion, ItemFillcolorSelectionBinding>.BindingQuickHolder
            animInfoList.add(AnimInfo(tempGroupIndex, viewHolder))
            Timber.tag("select_anim").d("添加了removeIndex:$removeIndex groupIndex is $tempGroupIndex ==============")
            // When the animation ends, the callback removes the group (from = 0). It does nothing
            // if updateSelection has already removed it while stopping pending animations.
            viewHolder.binding.tvNumber.startDoneAnim {
                removeDoneGroup(tempGroupIndex, 0)
            }
        }
    }

    /**
     * from is used only in log messages, to tell the removal paths apart.
     */
    private fun removeDoneGroup(groupIndex: Int, from: Int) {
        // The set is never cleared, so a group index that was removed once is never removed again.
        if (removedDoneGroupSet.contains(groupIndex)) {
            Timber.tag("select_anim").d("已经移除过了 groupIndex is $groupIndex from is $from ==============")
            return
        }
        val removeIndex = getAdapterPosition(groupIndex)
        if (removeIndex >= 0) {
            removedDoneGroupSet.add(groupIndex)
            data.removeAt(removeIndex)
            Timber.tag("select_anim").d("移除成功removeIndex:$removeIndex  groupIndex is $groupIndex from is $from ==============")
            notifyDataSetChanged()

        } else {
            Timber.tag("select_anim").d("移除了失败removeIndex:$removeIndex  groupIndex is $groupIndex from is $from ==============")
        }
    }

    /**
     * Pairs a finished group with the holder that plays its done animation, so a later selection
     * change can stop that animation.
     */
    inner class AnimInfo(var groupIndex: Int = -1, var viewHolder: BaseBindingQuickAdapter<ColorRegion, ItemFillcolorSelectionBinding>.BindingQuickHolder? = null) {

    }

    /**
     * Returns the position of the first row whose index matches, or -1. With checkFinished, it
     * also needs cellIds.size == paintedIds.size. For example, group 5 at position 2 with 10 of 10
     * cells painted gives 2, but with 9 of 10 it gives -1.
     */
    private fun getAdapterPosition(groupIndex: Int, checkFinished: Boolean = false): Int {
        var removeIndex = -1
        var tempItem: ColorRegion?
        if (data.isNotEmpty()) {
            for (i in data.indices) {
                tempItem = data[i]
                if (tempItem.index == groupIndex) {
                    removeIndex = i
                    if (checkFinished) {
                        if (tempItem.cellIds.size == tempItem.paintedIds.size) {
                            return removeIndex
                        } else {
                            return -1
                        }
                    } else {
                        return removeIndex
                    }
                }
            }
        }
        return removeIndex
    }


    /**
     * 确保选中颜色的分组可见
     */
    private fun smooth2Select(recyclerView: RecyclerView) {
        // This is the only place curSelectPlanItem is set. If no row matches selectGroupIndex, the
        // old value stays and nothing scrolls.
        if (data.isNotEmpty()) {
            for (i in data.indices) {
                val tempItem = data[i]
                if (tempItem.index == selectGroupIndex) {
                    curSelectPlanItem = tempItem
                    recyclerView.smoothScrollToPosition(i)
                    break
                }
            }
        }
    }

}
