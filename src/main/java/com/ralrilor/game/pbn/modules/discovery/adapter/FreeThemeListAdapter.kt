/*
 * Binds each ColoringMeta to a theme list card the same way as the album card. The description
 * picks the card color and gradient, the thumbnail and subtitle fill the card, and labels against
 * tags give a finished/total count and a progress percentage. Favorite items get a dated update
 * line and a larger title margin. convert sets no click listener on the item.
 */
package com.ralrilor.game.pbn.modules.discovery.adapter

import android.view.View
import android.widget.FrameLayout
import androidx.core.graphics.toColorInt
import com.blankj.utilcode.util.TimeUtils
import com.noober.background.drawable.DrawableCreator
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseBindingQuickAdapter
import com.ralrilor.game.pbn.databinding.ItemFreeThemeListBinding
import app.core.ArtistItemBindable
import app.core.ColorHelper
import app.core.ColoringMeta
import app.core.loadImage

class FreeThemeListAdapter:BaseBindingQuickAdapter<ColoringMeta, ItemFreeThemeListBinding>(),
    ArtistItemBindable {
    /**
     * These resources are resolved on the first bind and reused afterwards.
     */
    private val updateTimeStr by lazy { context.resources.getString(R.string.update_time) }
    private val dimen20  by lazy { context.resources.getDimension(R.dimen.dp_20).toInt() }
    private val dimen12  by lazy { context.resources.getDimension(R.dimen.dp_12).toInt() }

    override fun convert(
        holder: BindingQuickHolder,
        item: ColoringMeta
    ) {
        val shapeBuilder = DrawableCreator.Builder().setGradientAngle(270)
        val themeColor: Int
        // A non-empty description must parse as a color, or toColorInt throws. An empty one uses
        // the fixed fallback color, fading from zero alpha.
        if (item.description.isNotEmpty()){
            val color = item.description
            themeColor = color.toColorInt()
            holder.binding.cardView.setCardBackgroundColor(themeColor)
            shapeBuilder.setGradientColor(
                ColorHelper.colorOrDefault(
                    item.description,
                    "#008084a7"
                ).toColorInt(), themeColor
            )
        }else{
            themeColor = "#8084a7".toColorInt()
            holder.binding.cardView.setCardBackgroundColor(themeColor)
            shapeBuilder.setGradientColor("#008084a7".toColorInt(),themeColor)
        }
        holder.binding.blViewBg.background  = shapeBuilder.build()
        holder.binding.ivTheme.loadImage { imgRes = item.thumbnailUrl }
        val finishCount = item.labels.size
        val totalCount = item.tags.size
        val working = "$finishCount/$totalCount"
        holder.binding.tvWorkCount.text = working
        holder.binding.tvThemeName.text = item.subtitle
        // Empty tags give a denominator of 1, so there is no division by zero. For example, 5
        // labels of 20 tags yields 25 percent.
        val denominator = if (item.tags.isEmpty()) 1F else item.tags.size.toFloat()
        val percent = finishCount * 100F / denominator
        holder.binding.ivProcess.setPercentage(percent)

        // Each branch resets visibility and the title margin, so recycled holders stay consistent.
        // The cast assumes the title's layout params are FrameLayout params.
        if (item.favorite){
            val info = TimeUtils.millis2String(item.createdTime, "yyyy.MM.dd")
            val finalTime = "$updateTimeStr: $info"

            holder.binding.tvUpdateTime.text = finalTime

            holder.binding.tvUpdateTime.visibility = View.VISIBLE

            val params1 = (holder.binding.tvThemeName.layoutParams as FrameLayout.LayoutParams)
            params1.bottomMargin = dimen20
            holder.binding.tvThemeName.layoutParams = params1
        }else{
            holder.binding.tvUpdateTime.visibility = View.GONE

            val params1 = (holder.binding.tvThemeName.layoutParams as FrameLayout.LayoutParams)
            params1.bottomMargin = dimen12
            holder.binding.tvThemeName.layoutParams = params1
        }
    }
}
