/*
 * Binds each ColoringMeta to an album card. The description string sets the card color and a
 * vertical gradient overlay, and the thumbnail and subtitle fill the card. The labels-to-tags
 * ratio drives the count text and the progress bar. Favorite items show a dated update line and
 * give the title a larger bottom margin. Taps go to the optional penetrateClick callback with the
 * item, its position and a source string from BaseMarker.
 */
package com.ralrilor.game.pbn.modules.discovery.adapter

import android.view.View
import android.widget.FrameLayout
import androidx.core.graphics.toColorInt
import com.blankj.utilcode.util.TimeUtils
import com.noober.background.drawable.DrawableCreator
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseBindingQuickAdapter
import com.ralrilor.game.pbn.databinding.ItemFreeAlbumBinding
import app.core.BaseMarker
import app.core.ColorHelper
import app.core.ColoringMeta
import app.core.loadImage

/**
 * 免费专辑列表的Adapter
 */
class FreeAlbumAdapter(var isMix:Boolean,var penetrateClick: ((View, Any, Int, String) -> Unit)?=null):BaseBindingQuickAdapter<ColoringMeta, ItemFreeAlbumBinding>() {
    /**
     * These resource lookups run on first use and are cached for every later bind.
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
        // A non-empty description must be a color string that toColorInt can parse, since it
        // throws on anything else. An empty one falls back to a fixed color, with a gradient that
        // starts from that same color at zero alpha.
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
        holder.binding.tvThemeName.text = item.subtitle
        val finishCount = item.labels.size
        val totalCount = item.tags.size
        val working = "$finishCount/$totalCount"
        holder.binding.tvWorkCount.text = working
        // With no tags the denominator becomes 1 to avoid dividing by zero. For example, 3 labels
        // of 12 tags gives 25 percent, and 0 labels with no tags gives 0.
        val denominator = if (item.tags.isEmpty()) 1F else item.tags.size.toFloat()
        val percent = finishCount * 100F / denominator
        holder.binding.ivProcess.setPercentage(percent)

        // Both branches set visibility and margin, so a reused holder never keeps the previous
        // item's state. The cast requires the title's layout params to be FrameLayout params.
        if (item.favorite){
            val lastTime = TimeUtils.millis2String(item.createdTime, "yyyy.MM.dd")
            val finalTime = "$updateTimeStr: $lastTime"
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
        // The position is read when the tap happens, not when the item is bound. With no callback
        // set, the tap does nothing.
        holder.itemView.setOnClickListener {
            penetrateClick?.invoke(it,item,holder.adapterPosition,BaseMarker.instance.penetrateSource())
        }
    }
}
