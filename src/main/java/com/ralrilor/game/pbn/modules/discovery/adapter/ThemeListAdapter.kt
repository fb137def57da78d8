/*
 * Binds each ColoringMeta to a themed card: colors from description, a thumbnail, a
 * labels-over-tags count and progress bar, discount and price values from pageIndex and limit, and
 * an optional update date. Visibility and margins are set on every path because holders are
 * recycled.
 */
package com.ralrilor.game.pbn.modules.discovery.adapter

import android.view.View
import android.widget.FrameLayout
import androidx.core.graphics.toColorInt
import com.blankj.utilcode.util.TimeUtils
import com.noober.background.drawable.DrawableCreator
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseBindingQuickAdapter
import com.ralrilor.game.pbn.databinding.ItemThemeListBinding
import app.core.ArtistItemBindable
import app.core.ColorHelper
import app.core.ColoringMeta
import app.core.loadImage

class ThemeListAdapter : BaseBindingQuickAdapter<ColoringMeta, ItemThemeListBinding>(),
    ArtistItemBindable {
    private val updateTimeStr by lazy {
        context.resources.getString(R.string.update_time)
    }
    private val dimen20 by lazy {
        context.resources.getDimension(R.dimen.dp_20).toInt()
    }
    private val dimen12 by lazy {
        context.resources.getDimension(R.dimen.dp_12).toInt()
    }

    override fun convert(
        holder: BindingQuickHolder,
        item: ColoringMeta
    ) {
        val builder = DrawableCreator.Builder().setGradientAngle(270)
        //处理颜色
        if (item.description.isNotEmpty()) {
            // description must be a color string that Color.parseColor accepts, otherwise
            // toColorInt throws.
            val newColor = item.description.toColorInt()
            holder.binding.rootContainer.setCardBackgroundColor(newColor)
            // The gradient's start color comes from ColorHelper.withDefault; it ends on the card
            // color.
            builder.setGradientColor(
                ColorHelper.withDefault(item.description, "#008084a7").toColorInt(),
                newColor
            )
        } else {
            val newColor = "#8084a7".toColorInt()
            holder.binding.rootContainer.setCardBackgroundColor(newColor)
            // Fades from a transparent form of the default color to the opaque one.
            builder.setGradientColor(
                "#008084a7".toColorInt(),
                newColor
            )
        }


        holder.binding.backgroundView.background = builder.build()
        //设置图片
        holder.binding.themeImage.let {
            it.loadImage {
                imgRes = item.thumbnailUrl
            }
        }
        //数量
        val collectIndex = ((item.pageIndex * item.limit) / 100)
        holder.binding.priceText.text = collectIndex.toString()

        val workCount = item.labels.size
        // Shown as labels over tags, e.g. 3 labels and 12 tags gives 3/12.
        val workCountText = "${workCount}/${item.tags.size}"
        holder.binding.workCountText.text = workCountText
        holder.binding.themeNameText.text = item.subtitle
        // Shows the remainder of limit, e.g. limit 80 yields 20%.
        holder.binding.discountLabelText.text =
            context.resources.getString(R.string.discount_off, "${100 - item.limit}%")
        // Empty tags use 1 to avoid dividing by zero; 3 of 12 gives 25 percent.
        val total = if (item.tags.isEmpty()) 1 else item.tags.size
        val pos = workCount * 100f / total
        holder.binding.processProgress.setPercentage(pos)

        //显示更新时间
        if (item.favorite) {
            val updateTime = TimeUtils.millis2String(item.createdTime, "yyyy.MM.dd")
            holder.binding.updateTimeText.text =
                "${updateTimeStr}: ${updateTime}"
            holder.binding.updateTimeText.visibility = View.VISIBLE
            // The cast needs themeNameText's parent to be a FrameLayout.
            val params = holder.binding.themeNameText.layoutParams as FrameLayout.LayoutParams
            params.bottomMargin = dimen20
            holder.binding.themeNameText.layoutParams = params
        } else {
            holder.binding.updateTimeText.visibility = View.GONE
            val params = holder.binding.themeNameText.layoutParams as FrameLayout.LayoutParams
            params.bottomMargin = dimen12
            holder.binding.themeNameText.layoutParams = params
        }
        //根据折扣判断是否需要折扣标签
        holder.binding.discountLabelImage.visibility = View.INVISIBLE
        holder.binding.discountLabelText.visibility = View.INVISIBLE
        holder.binding.priceText.visibility = View.INVISIBLE
        // Limit 0 to 99 counts as discounted and shows label, text and price; any other limit
        // shows only the price. Both need collectIndex above 0.
        when (item.limit) {
            in 0..<100 -> {
                if (collectIndex > 0) {
                    holder.binding.discountLabelImage.visibility = View.VISIBLE
                    holder.binding.discountLabelText.visibility = View.VISIBLE
                    holder.binding.priceText.visibility = View.VISIBLE
                }
            }

            else -> {
                if (collectIndex > 0) {
                    holder.binding.priceText.visibility = View.VISIBLE
                }
            }
        }

    }
}
