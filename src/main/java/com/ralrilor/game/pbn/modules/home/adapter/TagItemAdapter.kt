/*
 * Adapter that renders ColoringEntity items through one GalleryBinder, and forwards a mix flag to
 * that binder.
 */
package com.ralrilor.game.pbn.modules.home.adapter

import com.chad.library.adapter.base.BaseBinderAdapter
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import app.core.ArtistItemBindable

class TagItemAdapter() : BaseBinderAdapter(), ArtistItemBindable {

    init {
        addItemBinder<ColoringEntity>(GalleryBinder())
    }

    /**
     * The cast relies on the GalleryBinder registered in init being the binder for ColoringEntity.
     */
    fun isMix(isMix: Boolean) {
        (getItemBinder(findViewType(ColoringEntity::class.java)) as GalleryBinder).isMix = isMix
    }
}
