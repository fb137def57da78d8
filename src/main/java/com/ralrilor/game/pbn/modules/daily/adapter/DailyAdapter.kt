/*
 * Shows daily colorings and month headers in one RecyclerView list, with one binder registered per
 * item class. Month headers take the full width of a staggered grid and show counts and a month
 * name. Day cells size themselves from a shared isMix flag and the coloring's shape, then load
 * either the finished or the preview image. A root-view tag check keeps late image callbacks from
 * drawing into a view that has since been recycled for another coloring. isMix should be set
 * before rows bind, because rows already on screen keep their size until they are bound again.
 */
package com.ralrilor.game.pbn.modules.daily.adapter

import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseBinderAdapter
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseBindingItemBinder
import com.ralrilor.game.pbn.databinding.DailyColoringItemBinding
import com.ralrilor.game.pbn.databinding.DailyMonthItemBinding
import com.ralrilor.game.pbn.modules.daily.http.DailyData
import com.ralrilor.game.pbn.modules.fillcolor.utils.getFinishUri
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewPath
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewUri
import com.ralrilor.game.pbn.modules.fillcolor.utils.getProgress
import com.ralrilor.game.pbn.modules.fillcolor.utils.isSquare
import com.ralrilor.game.pbn.utils.DrawingItemViewHelper
import app.core.ArtistItemBindable
import app.core.DailyMonthHeader
import app.core.formatWithPattern
import app.core.getDayOfMonth
import app.core.loadImgIntoTarget

/**
 * Binds day cells (DailyData) and month headers (DailyMonthHeader) into one list, usually a staggered
 * grid.
 */
class DailyAdapter : BaseBinderAdapter(), ArtistItemBindable {
    /**
     * Registering DailyData here is required by isMix, which finds the binder again through
     * findViewType.
     */
    init {
        addItemBinder(DailyData::class.java, DailyItem())
        addItemBinder(DailyMonthHeader::class.java, MonthItemBinder())
    }

    /**
     * The cast holds because the binder registered for DailyData in init is a DailyItem. The flag
     * affects only rows bound after this call.
     */
    fun isMix(isMix: Boolean) {
        (getItemBinder(findViewType(DailyData::class.java)) as DailyItem).isMix = isMix
    }


    internal class MonthItemBinder : BaseBindingItemBinder<DailyMonthHeader, DailyMonthItemBinding>() {
        override fun convert(holder: BaseItemBinderViewHolder, data: DailyMonthHeader) {
            val layoutParams = holder.itemView.layoutParams
            // Under a staggered grid the header spans every column. With other layout managers the
            // params are a different type and nothing changes.
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                layoutParams.isFullSpan = true
            }
            // The total count is shown in tvAttempts and the completed count in tvPriority.
            holder.binding.tvAttempts.text = data.totalCount.toString()
            holder.binding.tvPriority.text = data.completedCount.toString()
            holder.binding.tvMonth.text = data.timeMillis.formatWithPattern("MMMM")
        }

    }

    class DailyItem : BaseBindingItemBinder<DailyData, DailyColoringItemBinding>() {
        /**
         * Each dimension is read from resources on first use and then reused for later binds.
         */
        private val mixHeight by lazy { context.resources.getDimension(R.dimen.dp_243) }
        private val squareHeight by lazy { context.resources.getDimension(R.dimen.dp_162) }
        private val mixWidth by lazy { context.resources.getDimension(R.dimen.dp_162) }

        private val normalWidth by lazy { context.resources.getDimension(R.dimen.dp_104) }
        private val normalHeight by lazy { context.resources.getDimension(R.dimen.dp_224) }

        private val mixRound by lazy { context.resources.getDimension(R.dimen.dp_48) }
        private val normalRound by lazy { context.resources.getDimension(R.dimen.dp_32) }

        private val mixTagSize by lazy { context.resources.getDimension(R.dimen.dp_48) }
        private val normalTagSize by lazy { context.resources.getDimension(R.dimen.dp_40) }

        /**
         * One flag is shared by every day cell this binder draws, so all cells switch between mix
         * and normal sizing together.
         */
        var isMix = false
        private fun initWidthHeight(
            holder: BaseItemBinderViewHolder,
            data: DailyData
        ) {
            val w: Float
            val h: Float
            // In mix mode, width is 162dp, and height is 162dp for a square coloring or 243dp
            // otherwise. Normal mode always uses 104×224dp, whatever the shape.
            if (isMix) {
                if (data.coloringEntity.isSquare()) {
                    w = mixWidth
                    h = squareHeight
                } else {
                    w = mixWidth
                    h = mixHeight
                }
                holder.binding.ivCanvas.round = mixRound
                holder.binding.ivTagBg.setImageResource(R.mipmap.icon_color_tag_bg_grey)
                holder.binding.tvDay.apply {
                    // The params are assigned back so the view is laid out again with the new tag
                    // size.
                    val layoutParams = layoutParams
                    layoutParams.width = mixTagSize.toInt()
                    layoutParams.height = mixTagSize.toInt()
                    this.layoutParams = layoutParams
                }
            } else {
                w = normalWidth
                h = normalHeight
                holder.binding.ivCanvas.round = normalRound
                holder.binding.ivTagBg.setImageResource(R.mipmap.ic_tag_bg_gray)
                holder.binding.tvDay.apply {
                    val layoutParams = layoutParams
                    layoutParams.width = normalTagSize.toInt()
                    layoutParams.height = normalTagSize.toInt()
                    this.layoutParams = layoutParams
                }

            }
            // w and h are applied here, after both branches have assigned them.
            holder.binding.ivCanvas.apply {
                val layoutParams = this.layoutParams
                layoutParams.width = w.toInt()
                layoutParams.height = h.toInt()
                this.layoutParams = layoutParams
            }
        }

        override fun convert(holder: BaseItemBinderViewHolder, data: DailyData) {
            // Each day cell takes a single column, set explicitly on every bind.
            val layoutParams = holder.itemView.layoutParams
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                layoutParams.isFullSpan = false
            }
            initWidthHeight(holder, data)
            holder.binding.tvDay.text = data.timeMillis.getDayOfMonth().toString()
            // A progress of exactly 100 selects the finished image instead of the preview. The
            // same value also drives the music badge.
            val r = data.coloringEntity.getProgress()
            // The tag lets the load callbacks skip views that were recycled for another coloring
            holder.binding.root.tag = data.coloringEntity.coloringId
            // signatureString is set from the preview path so cached results are tied to that
            // path. The placeholder and error images are also set directly in the callbacks.
            holder.binding.ivCanvas.loadImgIntoTarget(config = {
                imgRes =
                    if (r == 100) data.coloringEntity.getFinishUri() else data.coloringEntity.getPreviewUri()
                transformationList.add(CenterCrop())
                placeholder = R.mipmap.ic_coloring_place
                error = R.mipmap.ic_coloring_error
                signatureString = data.coloringEntity.getPreviewPath()
            }, failure = {
                if (holder.binding.root.tag == data.coloringEntity.coloringId) {
                    // Each callback compares the tag with the coloringId it captured and does
                    // nothing on a mismatch. This stops an old load from overwriting a reused
                    // view.
                    holder.binding.ivCanvas.setImageResource(R.mipmap.ic_coloring_error)
                }
            }, loading = {
                if (holder.binding.root.tag == data.coloringEntity.coloringId) {
                    holder.binding.ivCanvas.setImageResource(R.mipmap.ic_coloring_place)
                }
            }, success = {
                if (holder.binding.root.tag == data.coloringEntity.coloringId) {
                    holder.binding.ivCanvas.setImageDrawable(it)
                }
            })
            holder.binding.let {
                // The helper calls set the unlock or price badge, the music icon and the events
                // badge from the same coloring entity.
                DrawingItemViewHelper.handleUnLockView(
                    data.coloringEntity,
                    it.ivUnlockMode,
                    it.tvPrice
                )
                DrawingItemViewHelper.handleMusicView(it.ivMusic, r, data.coloringEntity.labelMap.labelsAlt)
                DrawingItemViewHelper.handleEventsView(data.coloringEntity, it.flEvents, it.ivEvents)

            }

        }
    }

}
