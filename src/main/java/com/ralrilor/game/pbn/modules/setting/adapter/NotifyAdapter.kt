/*
 * Binds each NotifySettingEntity to a row: its name, its description, and a switch that is checked
 * when isOpen is true.
 */
package com.ralrilor.game.pbn.modules.setting.adapter

import com.ralrilor.game.pbn.common.base.BaseBindingQuickAdapter
import com.ralrilor.game.pbn.databinding.ItemNotifySettingBinding
import com.ralrilor.game.pbn.modules.setting.entity.NotifySettingEntity

class NotifyAdapter : BaseBindingQuickAdapter<NotifySettingEntity, ItemNotifySettingBinding>() {

    override fun convert(
        holder: BindingQuickHolder,
        item: NotifySettingEntity
    ) {
        // Every view is set on each bind, so a recycled row keeps no values from an earlier item.
        holder.binding.nameText.text = item.name
        holder.binding.descText.text = item.desc
        holder.binding.notifySwitch.setChecked(item.isOpen)
    }
}
