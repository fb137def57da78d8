/*
 * Fills a discovery row from an ItemHolder's items through a nested FreeAlbumAdapter. resetMix
 * only changes the binder's flag, and convert copies it into the adapter, so it takes effect when
 * rows are rebound.
 */
package com.ralrilor.game.pbn.modules.discovery.adapter

import android.view.View
import com.ralrilor.game.pbn.common.base.BaseBindingItemBinder
import com.ralrilor.game.pbn.databinding.ItemDiscoveryBinding
import app.core.ItemHolder

class FreeAlbumBinder(
    var penetrateClick: ((eventView: View, position: Any, action: Int, label: String) -> Unit)? = null
) : BaseBindingItemBinder<ItemHolder, ItemDiscoveryBinding>() {
    private var mix = false

    override fun convert(
        holder: BaseItemBinderViewHolder,
        data: ItemHolder
    ) {
        val adapter = holder.binding.list.adapter as? FreeAlbumAdapter
            ?: FreeAlbumAdapter(mix, penetrateClick).also { holder.binding.list.adapter = it }
        // Reused adapters keep their build-time flag, hence this copy on every bind.
        adapter.isMix = mix
        adapter.setList(data.items)
    }

    /**
     * Only stores the flag; each holder's own adapter takes it on its next convert.
     */
    fun resetMix(isMix: Boolean) {
        mix = isMix
    }
}
