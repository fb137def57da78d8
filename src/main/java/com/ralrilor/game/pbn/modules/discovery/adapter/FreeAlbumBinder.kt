package com.ralrilor.game.pbn.modules.discovery.adapter

import android.view.View
import com.ralrilor.game.pbn.common.base.BaseBindingItemBinder
import com.ralrilor.game.pbn.databinding.ItemDiscoveryBinding
import app.core.ItemHolder

class FreeAlbumBinder(
    var penetrateClick: ((eventView: View, position: Any, action: Int, label: String) -> Unit)? = null
) : BaseBindingItemBinder<ItemHolder, ItemDiscoveryBinding>() {
    private var mix = false
    private val freeAlbumAdapter: FreeAlbumAdapter by lazy {
        FreeAlbumAdapter(mix, penetrateClick)
    }

    override fun convert(
        holder: BaseItemBinderViewHolder,
        data: ItemHolder
    ) {
        if (holder.binding.list.adapter !is FreeAlbumAdapter) {
            holder.binding.list.adapter = freeAlbumAdapter
        }
        freeAlbumAdapter.setList(data.items)
    }

    /**
     * freeAlbumAdapter takes mix only when first created, so this both stores the flag and pushes
     * it to an already created adapter.
     */
    fun resetMix(isMix: Boolean) {
        mix = isMix
        freeAlbumAdapter.isMix = isMix
    }
}
