/*
 * Fills a discovery row from a ThemeSectionItem through a nested FeatureThemeAdapter. resetMix
 * only changes the binder's flag, and convert copies it into the adapter, so the change shows once
 * rows are rebound.
 */
package com.ralrilor.game.pbn.modules.discovery.adapter

import android.view.View
import com.ralrilor.game.pbn.common.base.BaseBindingItemBinder
import com.ralrilor.game.pbn.databinding.ItemDiscoveryBinding
import app.core.ThemeSectionItem

internal class FeatureBinder(
    var penetrateClick: ((eventView: View, position: Any, action: Int, label: String) -> Unit)? = null
) : BaseBindingItemBinder<ThemeSectionItem, ItemDiscoveryBinding>() {
    private var mix = false

    override fun convert(
        holder: BaseItemBinderViewHolder,
        data: ThemeSectionItem
    ) {
        val adapter = holder.binding.list.adapter as? FeatureThemeAdapter
            ?: FeatureThemeAdapter(mix, penetrateClick).also { holder.binding.list.adapter = it }
        // Needed because a reused adapter still holds the flag it was built with.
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
