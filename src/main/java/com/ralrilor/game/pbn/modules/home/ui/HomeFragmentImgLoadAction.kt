/*
 * Image-loader setup callback that loads one entry's icon with no placeholder or error image.
 */
package com.ralrilor.game.pbn.modules.home.ui

import com.ralrilor.game.pbn.common.imgloader.ImgConfig
import com.ralrilor.game.pbn.http.DataSet
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity

internal class HomeFragmentImgLoadAction(
    private val list: List<DataSet<ColoringEntity>>, private val index: Int
) : (ImgConfig) -> Unit {
    override fun invoke(config: ImgConfig) {
        // The list is read only when the loader invokes this, so index must be in bounds then.
        config.imgRes = list[index].icon
        config.nonePlaceHolders = true
        config.noneError = true
    }
}
