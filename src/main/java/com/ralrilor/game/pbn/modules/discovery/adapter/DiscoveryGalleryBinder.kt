/*
 * Binds one DiscoveryFilter row: a header icon picked by sort type, a title, an optional see-all
 * link, and a nested list. The list's adapter is created once per view holder and refilled on
 * every bind.
 */
package com.ralrilor.game.pbn.modules.discovery.adapter

import android.view.View
import androidx.core.view.isVisible
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseBindingItemBinder
import com.ralrilor.game.pbn.databinding.ItemDiscoveryHBinding
import app.core.DiscoveryFilter

class DiscoveryGalleryBinder(
    var penetrateClick: ((View, Any, Int, String) -> Unit)? = null) :
    BaseBindingItemBinder<DiscoveryFilter, ItemDiscoveryHBinding>() {

    private var isMix = false
    fun resetMix(isMix:Boolean){
        this.isMix = isMix
    }
    override fun convert(
        holder: BaseItemBinderViewHolder,
        data: DiscoveryFilter
    ) {
        // Any sort type other than TYPE_WEEK_HOT gets the yearly icon.
        if (data.sortType == DiscoveryItemType.TYPE_WEEK_HOT) {
            holder.binding.titleIcon.setImageResource(R.mipmap.ic_week_popular)
        } else {
            holder.binding.titleIcon.setImageResource(R.mipmap.ic_year_popular)
        }
        holder.binding.titleName.text = data.keyword
        holder.binding.seeAll.isVisible = data.visible
        // The listener is replaced on each bind so it captures the current data. The position is
        // read when the click happens.
        holder.binding.seeAll.setOnClickListener {
            penetrateClick?.invoke(it,data,holder.adapterPosition,"")
        }
        // A recycled holder keeps its nested adapter, so a rebind only swaps the list.
        if(holder.binding.list.adapter == null){
            holder.binding.list.adapter = DiscoveryGalleryAdapter(penetrateClick)
        }
        (holder.binding.list.adapter as DiscoveryGalleryAdapter).setList(data.items)
    }
}
