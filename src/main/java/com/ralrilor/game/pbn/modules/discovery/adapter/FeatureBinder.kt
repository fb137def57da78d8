package com.ralrilor.game.pbn.modules.discovery.adapter

import android.view.View
import com.ralrilor.game.pbn.common.base.BaseBindingItemBinder
import com.ralrilor.game.pbn.databinding.ItemDiscoveryBinding
import app.core.ThemeSectionItem

internal class FeatureBinder(
    var penetrateClick: ((eventView: View, position: Any, action: Int, label: String) -> Unit)? = null
) : BaseBindingItemBinder<ThemeSectionItem, ItemDiscoveryBinding>() {
    private var mix = false
    private val featureAdapter: FeatureThemeAdapter by lazy {
        FeatureThemeAdapter(mix, penetrateClick)
    }

    override fun convert(
        holder: BaseItemBinderViewHolder,
        data: ThemeSectionItem
    ) {
        if (holder.binding.list.adapter !is FeatureThemeAdapter) {
            holder.binding.list.adapter = featureAdapter
        }
        featureAdapter.setList(data.items)

    }

    /**
     * The lazy adapter reads mix only when first created. Calling featureAdapter here creates it
     * if needed, and setMix then applies the value to an existing one.
     */
    fun resetMix(isMix: Boolean) {
        mix = isMix
        featureAdapter.isMix = isMix
    }
}
