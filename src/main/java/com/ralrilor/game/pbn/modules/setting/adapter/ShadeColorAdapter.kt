/*
 * Shows Int items in color views and marks the row at selectedPosition as selected;
 * selectedPosition starts at 0, the first row.
 */
package com.ralrilor.game.pbn.modules.setting.adapter

import com.ralrilor.game.pbn.common.base.BaseBindingQuickAdapter
import com.ralrilor.game.pbn.databinding.ItemSelectColorBinding

class ShadeColorAdapter : BaseBindingQuickAdapter<Int, ItemSelectColorBinding>() {

    var selectedPosition: Int = 0

    fun selectPosition(position: Int) {
        selectedPosition = position
        // Rebinds all rows, so the old row is cleared and only the new position shows as selected.
        notifyDataSetChanged()
    }

    override fun convert(holder: BindingQuickHolder, item: Int) {

        holder.binding.colorView.setBitmapRes(item)
        holder.binding.colorView.isSelected = selectedPosition == holder.absoluteAdapterPosition
    }
}
