package com.ralrilor.game.pbn.modules.events.adapter

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import app.core.ArtistItemBindable
import core.loadImage
import com.blankj.utilcode.util.j0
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

    private val colorLazy = lazy {
        return@lazy j0.a().resources.getColor(R.color.color_F4F0F2)
    }
    private val color by colorLazy

    /**
     * Built once on first use and shared by all cells. It reads color, so that value resolves
     * first.
     */
    private val drawableLazy = lazy {
        return@lazy DrawableCreator.Builder()
            .setCornersRadius(j0.a().resources.getDimension(R.dimen.dp_8))
            .setSolidColor(color)
            .build()
    }
    private val drawable by drawableLazy

    override fun convert(
        holder: BindingQuickHolder,
        item: EventEntity<String>
    ) {
        // An empty uid marks a placeholder cell. It gets a blank name on a rounded tinted
        // background, a tinted thumbnail and hidden progress.
        if (item.uid.isEmpty()) {
            holder.binding.gridName.text = ""
            holder.binding.gridName.background = drawable
            holder.binding.ivGridThumbnail.setBackgroundColor(color)
            holder.binding.progress.visibility = View.INVISIBLE
        } else {
            // Holders are reused, so clear any placeholder backgrounds left from an earlier bind.
            holder.binding.gridName.background = null
            holder.binding.ivGridThumbnail.background = null
            holder.binding.gridName.text = item.name
            var progressPercentage = 0f
            // A drawingNum of zero leaves progress at 0 rather than dividing by zero. For example,
            // 3 of 4 drawings gives 75.
            if (item.drawingNum > 0) {
                progressPercentage = 100f * item.drawingCompleteNum / item.drawingNum
            }
            holder.binding.progress.setPercentage(progressPercentage)
            holder.binding.ivGridThumbnail.loadImage {
                imgRes = if (progressPercentage >= 100f) item.groupInfo.completeStampUrl else item.groupInfo.incompleteStampUrl
                placeholder = R.mipmap.ic_default_stamp_frame
                error = R.mipmap.ic_default_stamp_frame
            }
            // Both branches set visibility, the color filter and the text color, so a reused
            // holder keeps none of its old state.
            if (progressPercentage >= 100f) {
                holder.binding.progress.visibility = View.INVISIBLE
                holder.binding.ivGridThumbnail.colorFilter = null
                holder.binding.gridName.setTextColor(context.resources.getColor(R.color.color_4D5178))
            } else {
                holder.binding.progress.visibility = View.VISIBLE
                holder.binding.ivGridThumbnail.colorFilter = filter
                holder.binding.gridName.setTextColor(context.resources.getColor(R.color.color_B3B6D5))
            }
        }
    }

    /**
     * Initialized lazily, so declaring it after convert does not matter. It is first read during
     * binding.
     */
    private val filter by grayFilterLazy
}
