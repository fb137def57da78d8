/*
 * Sizes placeholder rows that use the event detail item layout, giving every row a fixed height
 * derived from a three-column width; the String item itself is never read. Unlike
 * EventDetailAdapter, the height adds no dp_12 gap and has no square or mixed case.
 */
package com.ralrilor.game.pbn.modules.events.adapter

import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseBindingQuickAdapter
import com.ralrilor.game.pbn.databinding.ItemEventDetailBinding

class EventDetailPlaceAdapter : BaseBindingQuickAdapter<String, ItemEventDetailBinding>() {

    private val dimen64 by lazy { context.resources.getDimension(R.dimen.dp_64) }
    /**
     * Always three columns; with ScreenUtils.getScreenWidth() = 1080 and dp_64 = 128: (1080 - 128) / 3 = 317, giving a
     * height of 317 * 224 / 104 = 682.
     */
    private val realWidth by lazy {
        ((ScreenUtils.getScreenWidth() - dimen64) * 1.0 / 3).toInt()
    }

    override fun convert(holder: BindingQuickHolder, item: String) {
        holder.binding.root.apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            val height = (realWidth * 224 / 104f).toInt()
            params.height = height
            layoutParams = params
        }
    }
}
