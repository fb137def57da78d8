/*
 * Fills a discovery row from an ArtistSectionItem by passing its items to a nested ArtistAdapter
 * that also receives the click callback.
 */
package com.ralrilor.game.pbn.modules.discovery.adapter

import android.view.View
import com.ralrilor.game.pbn.common.base.BaseBindingItemBinder
import com.ralrilor.game.pbn.databinding.ItemDiscoveryBinding
import app.core.ArtistSectionItem

/**
 * penetrateClick is read only when a holder's adapter is first built, so reassigning it later
 * skips existing adapters.
 */
internal class ArtistBinder(
    var penetrateClick: ((eventView: View, position: Any, action: Int, label: String) -> Unit)? = null
) : BaseBindingItemBinder<ArtistSectionItem, ItemDiscoveryBinding>() {
    override fun convert(
        holder: BaseItemBinderViewHolder,
        data: ArtistSectionItem
    ) {
        // Each holder gets its own adapter, attached once; each bind replaces its items.
        val adapter = holder.binding.list.adapter as? ArtistAdapter
            ?: ArtistAdapter(penetrateClick).also { holder.binding.list.adapter = it }
        adapter.setList(data.items)
    }


}
