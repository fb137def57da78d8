package com.ralrilor.game.pbn.modules.discovery.adapter

import android.view.View
import com.ralrilor.game.pbn.common.base.BaseBindingItemBinder
import com.ralrilor.game.pbn.databinding.ItemDiscoveryBinding
import app.core.ItemHolder2

internal class ArtistBinder(
    var penetrateClick: ((eventView: View, position: Any, action: Int, label: String) -> Unit)? = null
) : BaseBindingItemBinder<ItemHolder2, ItemDiscoveryBinding>() {
    private val artistAdapter: ArtistAdapter by lazy {
        ArtistAdapter(penetrateClick)
    }

    override fun convert(
        holder: BaseItemBinderViewHolder,
        data: ItemHolder2
    ) {
        // One adapter is shared by every holder this binder binds. It is attached once, and each
        // bind replaces its items.
        if (holder.binding.list.adapter !is ArtistAdapter) {
            holder.binding.list.adapter = artistAdapter
        }
        artistAdapter.setList(data.items)
    }


}
