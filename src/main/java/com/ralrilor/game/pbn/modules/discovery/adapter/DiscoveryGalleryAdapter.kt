package com.ralrilor.game.pbn.modules.discovery.adapter

import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseBindingQuickAdapter
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.databinding.ItemDiscoveryGalleryBinding
import com.ralrilor.game.pbn.db.LabelTranslateDBHelper
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewFile
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewPath
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewUri
import com.ralrilor.game.pbn.modules.fillcolor.utils.getProgress
import com.ralrilor.game.pbn.modules.fillcolor.utils.isSquare
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.utils.DrawingItemViewHelper
import app.core.DiscoveryColoringBean
import app.core.StringResources
import core.loadImgIntoTarget

/**
 * Canvas clicks go to penetrateClick with the view, the bound item, its position and an empty
 * string; nothing happens when it is null.
 */
class DiscoveryGalleryAdapter(
    var penetrateClick: ((View, Any, Int, String) -> Unit)? = null
) :
    BaseBindingQuickAdapter<DiscoveryColoringBean, ItemDiscoveryGalleryBinding>() {
    /**
     * Read on each bind, so changing it needs a rebind to resize existing items.
     */
    var isMix: Boolean = false

    private val mixWidth by lazy { context.resources.getDimension(R.dimen.dp_96) }
    private val mixHeight by lazy { context.resources.getDimension(R.dimen.dp_144) }
    private val squareWidth by lazy { context.resources.getDimension(R.dimen.dp_144) }

    private fun initWidthHeight(holder: BindingQuickHolder, item: DiscoveryColoringBean) {
        if (isMix) {
            // Only mix mode widens square items to the 144 dimension, giving a 144 by 144 canvas;
            // every other item is 96 by 144.
            if (isSquare(item.coloringEntity)) {
                holder.binding.ivCanvas.updateLayoutParams {
                    width = squareWidth.toInt()
                    height = mixHeight.toInt()
                }
            } else {
                holder.binding.ivCanvas.updateLayoutParams {
                    width = mixWidth.toInt()
                    height = mixHeight.toInt()
                }
            }
        } else {
            holder.binding.ivCanvas.updateLayoutParams {
                width = mixWidth.toInt()
                height = mixHeight.toInt()
            }
        }
    }

    private fun showOrHideProgressTag(holder: BindingQuickHolder, isInvisible: Boolean) {
        holder.binding.ivTag.isInvisible = isInvisible
        holder.binding.tvProgress.isInvisible = isInvisible
        holder.binding.ivProgressFinish.isInvisible = isInvisible
    }

    private fun showOrHideSpecialTag(holder: BindingQuickHolder, isInvisible: Boolean) {
        holder.binding.ivSpecialTag.isInvisible = isInvisible
        holder.binding.tvSpecialTag.isInvisible = isInvisible
    }

    private fun showProgress(
        holder: BindingQuickHolder,
        item: ColoringEntity,
        processProgress: Int
    ) {
        // All three progress views are revealed first, then exactly one of text or finish icon is
        // hidden again.
        showOrHideProgressTag(holder, false)
        // At 100 only the finish icon shows; otherwise the text shows, e.g. 42 becomes "42%".
        if (processProgress == 100) {
            holder.binding.tvProgress.isInvisible = true
        } else {
            holder.binding.ivProgressFinish.isInvisible = true
            holder.binding.tvProgress.text = "$processProgress" + "%"
        }
        // The root tag guards against applying results to a recycled holder
        holder.binding.root.tag = item.coloringId
        holder.binding.ivCanvas.loadImgIntoTarget(
            {
                imgRes = getPreviewUri(item)
                transformationList.add(CenterCrop())
                signatureString = getPreviewPath(item)
                // Progress previews skip the memory cache and carry the preview path as signature;
                // showSpecial sets neither.
                skipMemoryCache = true
                placeholder = R.mipmap.ic_coloring_place
                error = R.mipmap.ic_coloring_error
            },
            failure = {
                if (holder.binding.root.tag == item.coloringId) {
                    holder.binding.ivCanvas.setImageResource(R.mipmap.ic_coloring_error)
                }
            },
            loading = {
                if (holder.binding.root.tag == item.coloringId) {
                    holder.binding.ivCanvas.setImageResource(R.mipmap.ic_coloring_place)
                }
            },
            success = {
                if (holder.binding.root.tag == item.coloringId) {
                    holder.binding.ivCanvas.setImageDrawable(it)
                }
            }
        )
    }

    private fun showSpecial(holder: BindingQuickHolder, item: ColoringEntity) {
        updateLabels(holder, item)
        // Set before the load starts so every callback below can compare against it.
        holder.binding.root.tag = item.coloringId
        holder.binding.ivCanvas.loadImgIntoTarget(
            {
                imgRes = getPreviewFile(item)
                placeholder = R.mipmap.ic_coloring_place
                error = R.mipmap.ic_coloring_error
                transformationList.add(CenterCrop())
            },
            failure = {
                if (holder.binding.root.tag == item.coloringId) {
                    holder.binding.ivCanvas.setImageResource(R.mipmap.ic_coloring_error)
                }
            },
            loading = {
                if (holder.binding.root.tag == item.coloringId) {
                    holder.binding.ivCanvas.setImageResource(R.mipmap.ic_coloring_place)
                }
            },
            success = {
                if (holder.binding.root.tag == item.coloringId) {
                    holder.binding.ivCanvas.setImageDrawable(it)
                }
            }
        )
    }

    private fun updateLabels(holder: BindingQuickHolder, item: ColoringEntity) {
        val ss = item.labelMap.specialLabels()
        // With no special labels the special tag stays hidden, as set in convert.
        if (ss.isNullOrEmpty()) {
            return
        }
        val labelName = item.labelMap.specialLabels().first()
        val label = LabelTranslateDBHelper.getLabelValue(
            StringResources.getString(R.string.app_lan),
            "specialLabel_$labelName"
        )
        // An empty translation also leaves the special tag hidden.
        if (label.isNotEmpty()) {
            showOrHideSpecialTag(holder, false)
            holder.binding.tvSpecialTag.text = label
            holder.binding.tvSpecialTag.requestLayout()
        }
    }

    override fun convert(
        holder: BindingQuickHolder,
        item: DiscoveryColoringBean
    ) {
        initWidthHeight(holder, item)
        holder.binding.container.setExposureBindData(item)
        val processProgress = item.coloringEntity.getProgress()
        // Recycled holders may still show tags from a previous item, so both tag groups start
        // hidden; the later steps only reveal them.
        showOrHideSpecialTag(holder, true)
        showOrHideProgressTag(holder, true)
        // Zero progress shows the special-label path with the raw preview file; any other value
        // shows the progress tag.
        if (processProgress == 0) {
            showSpecial(holder, item.coloringEntity)
        } else {
            showProgress(
                holder,
                item.coloringEntity,
                processProgress
            )
        }

        setOnClick(holder.binding.ivCanvas) {
            // The position is read when the click happens, not at bind time, so it follows later
            // moves; a removed holder reports RecyclerView.NO_POSITION.
            penetrateClick?.invoke(it, item, holder.adapterPosition, "")
        }

        DrawingItemViewHelper.handleUnLockView(
            item.coloringEntity, holder.binding.ivUnlockMode,
            holder.binding.tvPrice
        )
        DrawingItemViewHelper.handleMusicView(
            holder.binding.ivMusic,
            processProgress,
            item.coloringEntity.labelMap.musicLabels()
        )
        DrawingItemViewHelper.handleEventsView(
            item.coloringEntity,
            holder.binding.flEvents,
            holder.binding.ivEvents
        )
    }
}
