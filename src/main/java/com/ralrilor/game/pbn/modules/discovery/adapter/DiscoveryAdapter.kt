/*
 * Routes each discovery item to a binder chosen by the item's class, and gives every binder the
 * same click callback. After construction, the screen can push per-section mix flags from a
 * DiscoveryConfig to three of those binders.
 */
package com.ralrilor.game.pbn.modules.discovery.adapter

import android.view.View
import com.chad.library.adapter.base.BaseBinderAdapter
import app.core.ArtistSectionItem
import app.core.DiscoveryConfig
import app.core.DiscoveryFilter
import app.core.DiscoveryTitleBinder
import app.core.DiscoveryTitleData
import app.core.ItemHolder
import app.core.ThemeSectionItem

class DiscoveryAdapter(penetrateClick: ((View, Any, Int, String) -> Unit)? = null) : BaseBinderAdapter() {
    /**
     * These binders are kept in fields so that resetMix can reach them later. The title binder
     * stays a local in init because resetMix never touches it.
     */
    private var featureThemeBinder: FeatureBinder? = null
    private var freeAlbumBinder: FreeAlbumBinder? = null
    private var discoveryGalleryBinder: DiscoveryGalleryBinder? = null
    private var artistBinder: ArtistBinder? = null

    init {
        val titleBinder = DiscoveryTitleBinder(penetrateClick)
        featureThemeBinder = FeatureBinder(penetrateClick)
        freeAlbumBinder = FreeAlbumBinder(penetrateClick)
        discoveryGalleryBinder = DiscoveryGalleryBinder(penetrateClick)
        artistBinder = ArtistBinder(penetrateClick)
        addItemBinder(DiscoveryTitleData::class.java, titleBinder)
        addItemBinder(ThemeSectionItem::class.java, featureThemeBinder!!)
        addItemBinder(ItemHolder::class.java, freeAlbumBinder!!)
        addItemBinder(DiscoveryFilter::class.java, discoveryGalleryBinder!!)
        addItemBinder(ArtistSectionItem::class.java, artistBinder!!)
    }

    /**
     * Only the feature, free-album and gallery binders get a flag here. The artist binder is left
     * unchanged.
     */
    fun resetMix(config: DiscoveryConfig){
        featureThemeBinder?.resetMix(config.featureThemeMix)
        freeAlbumBinder?.resetMix(config.freeAlbumMix)
        discoveryGalleryBinder?.resetMix(config.galleryMix)
    }
}
