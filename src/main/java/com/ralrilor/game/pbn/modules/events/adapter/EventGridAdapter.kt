/*
 * Binds event entries to grid cells: an entry with an empty uid becomes a blank rounded cell, and
 * any other shows its name, a progress ring and a thumbnail. A full share of completed drawings
 * shows the stamp image in full color. Anything less shows the corner image grayed, with the ring
 * visible. The gray filter, fill color and rounded drawable are built on first use and shared by
 * every row.
 */
package com.ralrilor.game.pbn.modules.events.adapter

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import app.core.ArtistItemBindable
import app.core.loadImage
import com.blankj.utilcode.util.Utils
import com.noober.background.drawable.DrawableCreator
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseBindingQuickAdapter
import com.ralrilor.game.pbn.databinding.ItemEventGridBinding
import com.ralrilor.game.pbn.modules.events.http.EventEntity

class EventGridAdapter : BaseBindingQuickAdapter<EventEntity<String>, ItemEventGridBinding>(), ArtistItemBindable {
    // Grayscale filter for stamps that are not completed yet
    private val grayFilterLazy = lazy {
        val cm = ColorMatrix()
        cm.setSaturation(0F)
        val filter = ColorMatrixColorFilter(cm)
        return@lazy filter
    }

    /**
     * Resolved from the application resources on first access, so the adapter needs no context
     * when constructed; both the blank thumbnail background and the rounded name drawable use it.
     */
    private val colorLazy = lazy {
        return@lazy Utils.getApp().resources.getColor(R.color.color_F4F0F2)
    }
    private val color by colorLazy

    private val drawableLazy = lazy {
        return@lazy DrawableCreator.Builder()
            .setCornersRadius(Utils.getApp().resources.getDimension(R.dimen.dp_8))
            .setSolidColor(color)
            .build()
    }
    private val drawable by drawableLazy

    override fun convert(
        holder: BindingQuickHolder,
        item: EventEntity<String>
    ) {
        // Cells are recycled, so each branch resets every property the other branch sets
        // (backgrounds, image, filter, text color and ring visibility).
        if (item.uid.isEmpty()) {
            holder.binding.tvGridName.text = ""
            holder.binding.tvGridName.background = drawable
            holder.binding.ivGridThumbnail.setBackgroundColor(color)
            holder.binding.ivGridThumbnail.setImageDrawable(null)
            holder.binding.ivGridThumbnail.colorFilter = null
            holder.binding.tvGridName.setTextColor(context.resources.getColor(R.color.color_4D5178))
            holder.binding.circleProgress.visibility = View.INVISIBLE
        } else {
            holder.binding.tvGridName.background = null
            holder.binding.ivGridThumbnail.background = null
            holder.binding.tvGridName.text = item.name
            var progressPercentage = 0f
            // With no drawings the share stays 0 instead of dividing by zero; otherwise 3 of 4
            // completed gives 75f, kept as a float so 199 of 200 gives 99.5 and stays below 100.
            if (item.drawingNum > 0) {
                progressPercentage = 100f * item.drawingCompleteNum / item.drawingNum
            }
            holder.binding.circleProgress.setPercentage(progressPercentage)
            holder.binding.ivGridThumbnail.loadImage {
                imgRes = if (progressPercentage >= 100f) item.groupInfo.stampUrl else item.groupInfo.cornerUrl
                placeholder = R.mipmap.ic_default_stamp_frame
                error = R.mipmap.ic_default_stamp_frame
            }
            // A completed count above drawingNum also lands here, since the check is >= 100.
            if (progressPercentage >= 100f) {
                holder.binding.circleProgress.visibility = View.INVISIBLE
                holder.binding.ivGridThumbnail.colorFilter = null
                holder.binding.tvGridName.setTextColor(context.resources.getColor(R.color.color_4D5178))
            } else {
                holder.binding.circleProgress.visibility = View.VISIBLE
                holder.binding.ivGridThumbnail.colorFilter = filter
                holder.binding.tvGridName.setTextColor(context.resources.getColor(R.color.color_B3B6D5))
            }
        }
    }

    private val filter by grayFilterLazy
}
