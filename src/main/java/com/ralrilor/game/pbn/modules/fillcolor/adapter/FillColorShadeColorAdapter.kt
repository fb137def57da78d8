/*
 * Shows one SelectColorView per item, treating each item as a number that is used as a bitmap
 * resource id. Only the row at selectedPosition is marked as selected, and setSelectedPosition
 * redraws every row.
 */
package com.ralrilor.game.pbn.modules.fillcolor.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.modules.setting.widget.SelectColorView

class FillColorShadeColorAdapter(layoutResId: Int, data: MutableList<Any>?) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, data) {

    private var selectedPosition = 0
    fun bindItem(holder: BaseViewHolder, item: Int) {
        val selectColorView = holder.getView<SelectColorView>(R.id.select_color)
        selectColorView.setBitmapRes(item)
        selectColorView.isSelected = selectedPosition == holder.layoutPosition
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(
        holder: BaseViewHolder, item: Any
    ) {
        // Items must be Numbers. Any other type throws a ClassCastException here.
        bindItem(holder, (item as Number).toInt())

    }

}
