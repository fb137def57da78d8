/*
 * Creates a new GalleryAdapter on every call, never caching one.
 */
package com.ralrilor.game.pbn.modules.fillcolor.ui

import com.ralrilor.game.pbn.modules.home.adapter.GalleryAdapter

private class GalleryAdapterFactory : () -> GalleryAdapter {
    override fun invoke(): GalleryAdapter {
        return GalleryAdapter()
    }

    companion object {
        /**
         * Shared stateless factory instance.
         */
        val instance = GalleryAdapterFactory()
    }
}
