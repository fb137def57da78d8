/*
 * Image-loader setup for the unfinished-work preview: the last coloring's preview uri,
 * center-cropped, with coloring placeholder and error images.
 */
package com.ralrilor.game.pbn.modules.home.ui

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.imgloader.ImgConfig
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewPath
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewUri

internal class HomeFragmentUndoneImgAction(private val fragment: HomeFragment) : (ImgConfig) -> Unit {
    override fun invoke(config: ImgConfig) {
        // lastColorEntity must be non-null whenever the loader calls this, otherwise the !!
        // throws.
        config.imgRes = fragment.lastColorEntity!!.getPreviewUri()
        // Bypasses the memory cache and uses the preview path as the load signature.
        config.skipMemoryCache = true
        config.signatureString = fragment.lastColorEntity!!.getPreviewPath()
        config.transformationList.add(CenterCrop())
        config.placeholder = R.mipmap.ic_coloring_place
        config.error = R.mipmap.ic_coloring_error
    }

}
