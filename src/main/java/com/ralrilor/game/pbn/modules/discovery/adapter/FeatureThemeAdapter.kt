/*
 * Binds theme cards that show a card color and vertical gradient taken from the item's color
 * string, a cover image, and a price and discount computed from pageIndex and limit. Each card
 * also shows progress as labels against tags, plus an optional update date. Visibilities and
 * margins are set on every bind because holders are recycled, and clicks go to the shared callback
 * with ClickSource.source.
 */
package com.ralrilor.game.pbn.modules.discovery.adapter

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.blankj.utilcode.util.TimeUtils
import com.noober.background.drawable.DrawableCreator
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseBindingQuickAdapter
import com.ralrilor.game.pbn.databinding.ItemFeatureThemeBinding
import core.ClickSource
import app.core.ColoringMeta
import app.core.ColorHelper.colorOrDefault as gradientStartColor
import app.core.loadImg

class FeatureThemeAdapter(
    var isMix:Boolean,
    var penetrateClick: ((View, Any, Int, String) -> Unit)? = null
) :
    BaseBindingQuickAdapter<ColoringMeta, ItemFeatureThemeBinding>() {

    /**
     * These are lazy, so each resource is looked up once, on first use.
     */
    private val updateTimeStr by lazy { context.resources.getString(R.string.update_time)}
    private val dimen20 by lazy { context.resources.getDimension(R.dimen.dp_20).toInt() }
    private val dimen12 by lazy { context.resources.getDimension(R.dimen.dp_12).toInt() }

    override fun convert(
        holder: BindingQuickHolder,
        item: ColoringMeta
    ) {
        val drawableCreator = DrawableCreator.Builder()
            .setGradientAngle(270)
        // A non-empty description is parsed as the card color. The gradient ends in that color and
        // starts from gradientStartColor's result, which is given a fixed fallback.
        if (item.description.isNotEmpty()) {
            val color = Color.parseColor(item.description)
            holder.binding.cardView.setCardBackgroundColor(color)
            drawableCreator.setGradientColor(
                Color.parseColor(gradientStartColor(item.description, "#008084a7")),
                color
            )
        } else {
            val color = Color.parseColor("#8084a7")
            holder.binding.cardView.setCardBackgroundColor(color)
            drawableCreator.setGradientColor(
                Color.parseColor("#008084a7"),
                color
            )
        }
        holder.binding.blViewBg.background = drawableCreator.build()
        holder.binding.ivTheme.loadImg { imgRes = item.thumbnailUrl }
        // This uses integer math. For example, pageIndex 500 and limit 80 give 500*80/100 = 400,
        // and the discount label then reads 20% from 100-80.
        val price = (item.pageIndex * item.limit / 100)
        holder.binding.tvPrice.text = price.toString()
        val progressNum = item.labels.size
        holder.binding.tvWorkCount.text = progressNum.toString() + "/" + item.tags.size
        holder.binding.tvThemeName.text = item.subtitle
        holder.binding.tvDiscountLabel.text = context.resources.getString(R.string.discount_off,
            (100 - item.limit).toString() + "%")
        // Zero tags falls back to 1 so the divisor is never zero. With 3 labels and 4 tags, the
        // bar shows 75.
        val totalNum = if (item.tags.isNotEmpty()) item.tags.size.toFloat() else 1f
        holder.binding.ivProcess.setPercentage(progressNum * 100f / totalNum)
        // All three views are hidden first so a recycled holder cannot keep an earlier item's
        // labels. A limit of 0 to 99 with a positive price then shows price and discount, a
        // positive price alone shows only the price, and a price of zero or below shows neither.
        holder.binding.ivDiscountLabel.visibility = View.INVISIBLE
        holder.binding.tvDiscountLabel.visibility = View.INVISIBLE
        holder.binding.tvPrice.visibility = View.INVISIBLE
        if (item.limit in 0..99 && price > 0) {
            holder.binding.ivDiscountLabel.visibility = View.VISIBLE
            holder.binding.tvDiscountLabel.visibility = View.VISIBLE
            holder.binding.tvPrice.visibility = View.VISIBLE
        } else if (price > 0) {
            holder.binding.tvPrice.visibility = View.VISIBLE
        }
        // Favorite items show createdTime as yyyy.MM.dd and raise the theme name with the dp_20
        // margin. Other items hide the date and use dp_12.
        if(item.favorite){
            val localDate = TimeUtils.millis2String(item.createdTime,"yyyy.MM.dd")
            holder.binding.tvUpdateTime.text ="$updateTimeStr: $localDate"
            holder.binding.tvUpdateTime.isVisible = true
            val layoutParams = holder.binding.tvThemeName.layoutParams as FrameLayout.LayoutParams
            layoutParams.bottomMargin =  dimen20
            holder.binding.tvThemeName.layoutParams = layoutParams
        }else{
            holder.binding.tvUpdateTime.isVisible = false
            val layoutParams = holder.binding.tvThemeName.layoutParams as FrameLayout.LayoutParams
            layoutParams.bottomMargin =  dimen12
            holder.binding.tvThemeName.layoutParams = layoutParams
        }
        holder.itemView.setOnClickListener {
            penetrateClick?.invoke(it,item,holder.adapterPosition,ClickSource.source)
        }
    }
}
