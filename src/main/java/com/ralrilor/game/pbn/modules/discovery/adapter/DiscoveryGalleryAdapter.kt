/*
 * Binds each DiscoveryColoringBean to a gallery card: it sizes the canvas, sets exposure data,
 * shows either a special-label tag or a progress badge with a preview image, and forwards canvas
 * clicks to penetrateClick. convert resets both tag groups to hidden before choosing a path, so a
 * recycled holder never keeps an earlier item's badges. An item with progress 0 takes the special
 * path and loads its preview file. Any other value takes the progress path and loads the preview
 * URI with a percentage or a finished mark. Unlock, music and event badges are handed to
 * DrawingItemViewHelper after the image work starts.
 */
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
import app.core.loadImgIntoTarget

/**
 * penetrateClick receives the clicked canvas, the bean, the holder's position at click time and an
 * empty string.
 */
class DiscoveryGalleryAdapter(
    var penetrateClick: ((View, Any, Int, String) -> Unit)? = null
) :
    BaseBindingQuickAdapter<DiscoveryColoringBean, ItemDiscoveryGalleryBinding>() {
    /**
     * Read on every bind, so a change only reaches cards once they are bound again.
     */
    var isMix: Boolean = false

    /**
     * These are lazy so the adapter's context is read on first use rather than at construction.
     */
    private val mixWidth by lazy { context.resources.getDimension(R.dimen.dp_96) }
    private val mixHeight by lazy { context.resources.getDimension(R.dimen.dp_144) }
    /**
     * squareWidth uses the same resource as mixHeight, giving square items an equal width and
     * height in mix mode.
     */
    private val squareWidth by lazy { context.resources.getDimension(R.dimen.dp_144) }

    /**
     * Only a square entity in mix mode gets squareWidth; non-square items in mix mode and every
     * item outside mix mode get mixWidth by mixHeight.
     */
    private fun initWidthHeight(holder: BindingQuickHolder, item: DiscoveryColoringBean) {
        if (isMix) {
            if (item.coloringEntity.isSquare()) {
                holder.binding.canvas.updateLayoutParams {
                    width = squareWidth.toInt()
                    height = mixHeight.toInt()
                }
            } else {
                holder.binding.canvas.updateLayoutParams {
                    width = mixWidth.toInt()
                    height = mixHeight.toInt()
                }
            }
        } else {
            holder.binding.canvas.updateLayoutParams {
                width = mixWidth.toInt()
                height = mixHeight.toInt()
            }
        }
    }

    /**
     * Toggles tagIcon, progress and progressFinish as one group, and showProgress then hides
     * whichever of the last two does not apply.
     */
    private fun showOrHideProgressTag(holder: BindingQuickHolder, isInvisible: Boolean) {
        holder.binding.tagIcon.isInvisible = isInvisible
        holder.binding.progress.isInvisible = isInvisible
        holder.binding.progressFinish.isInvisible = isInvisible
    }

    private fun showOrHideSpecialTag(holder: BindingQuickHolder, isInvisible: Boolean) {
        holder.binding.specialTagIcon.isInvisible = isInvisible
        holder.binding.specialTagLabel.isInvisible = isInvisible
    }

    private fun showProgress(
        holder: BindingQuickHolder,
        item: ColoringEntity,
        processProgress: Int
    ) {
        showOrHideProgressTag(holder, false)
        // At 100 only tagIcon and progressFinish stay visible; at 45 the progress view reads "45%"
        // and progressFinish is hidden.
        if (processProgress == 100) {
            holder.binding.progress.isInvisible = true
        } else {
            holder.binding.progressFinish.isInvisible = true
            holder.binding.progress.setText("$processProgress" + "%")
        }
        // The root tag guards against applying results to a recycled holder
        holder.binding.root.tag = item.coloringId
        holder.binding.canvas.loadImgIntoTarget(
            {
                imgRes = item.getPreviewUri()
                transformationList.add(CenterCrop())
                signatureString = item.getPreviewPath()
                // The preview path is passed as the signature string and the memory cache is
                // bypassed, so the image is not served from an in-memory copy keyed only on the
                // URI.
                skipMemoryCache = true
                placeholder = R.mipmap.ic_coloring_place
                error = R.mipmap.ic_coloring_error
            },
            failure = {
                if (holder.binding.root.tag == item.coloringId) {
                    holder.binding.canvas.setImageResource(R.mipmap.ic_coloring_error)
                }
            },
            loading = {
                if (holder.binding.root.tag == item.coloringId) {
                    holder.binding.canvas.setImageResource(R.mipmap.ic_coloring_place)
                }
            },
            success = {
                if (holder.binding.root.tag == item.coloringId) {
                    holder.binding.canvas.setImageDrawable(it)
                }
            }
        )
    }

    /**
     * Used for items with no progress; unlike showProgress it keeps the memory cache and sets no
     * signature.
     */
    private fun showSpecial(holder: BindingQuickHolder, item: ColoringEntity) {
        updateLabels(holder, item)
        // Written again here because a recycled holder may last have been tagged by the other
        // path.
        holder.binding.root.tag = item.coloringId
        holder.binding.canvas.loadImgIntoTarget(
            {
                imgRes = item.getPreviewFile()
                placeholder = R.mipmap.ic_coloring_place
                error = R.mipmap.ic_coloring_error
                transformationList.add(CenterCrop())
            },
            failure = {
                if (holder.binding.root.tag == item.coloringId) {
                    holder.binding.canvas.setImageResource(R.mipmap.ic_coloring_error)
                }
            },
            loading = {
                if (holder.binding.root.tag == item.coloringId) {
                    holder.binding.canvas.setImageResource(R.mipmap.ic_coloring_place)
                }
            },
            success = {
                if (holder.binding.root.tag == item.coloringId) {
                    holder.binding.canvas.setImageDrawable(it)
                }
            }
        )
    }

    private fun updateLabels(holder: BindingQuickHolder, item: ColoringEntity) {
        val ss = item.labelMap.labelsExtra
        // With no labelsExtra the special tag stays hidden, as convert left it.
        if (ss.isNullOrEmpty()) {
            return
        }
        // Only the first extra label is shown, looked up as "specialLabel_" plus its name in the
        // language read from app_lan.
        val labelName = item.labelMap.labelsExtra.first()
        val label = LabelTranslateDBHelper.getLabelValue(
            StringResources.getString(R.string.app_lan),
            "specialLabel_$labelName"
        )
        // An empty translation leaves the tag hidden instead of showing a blank label.
        if (label.isNotEmpty()) {
            showOrHideSpecialTag(holder, false)
            holder.binding.specialTagLabel.setText(label)
            holder.binding.specialTagLabel.requestLayout()
        }
    }

    override fun convert(
        holder: BindingQuickHolder,
        item: DiscoveryColoringBean
    ) {
        initWidthHeight(holder, item)
        holder.binding.container.exposureBindData = item
        val processProgress = item.coloringEntity.getProgress()
        // Both groups are hidden first; only the branch taken below reveals its own views.
        showOrHideSpecialTag(holder, true)
        showOrHideProgressTag(holder, true)
        if (processProgress == 0) {
            showSpecial(holder, item.coloringEntity)
        } else {
            showProgress(
                holder,
                item.coloringEntity,
                processProgress
            )
        }

        // adapterPosition is read when the click happens, so it follows later moves and can be
        // RecyclerView.NO_POSITION if the holder has been removed.
        setOnClick(holder.binding.canvas) {
            penetrateClick?.invoke(it, item, holder.adapterPosition, "")
        }

        DrawingItemViewHelper.handleUnLockView(
            item.coloringEntity, holder.binding.unlockMode,
            holder.binding.price
        )
        // The music badge takes the same progress value computed above along with the entity's
        // labelsAlt.
        DrawingItemViewHelper.handleMusicView(
            holder.binding.music,
            processProgress,
            item.coloringEntity.labelMap.labelsAlt
        )
        DrawingItemViewHelper.handleEventsView(
            item.coloringEntity,
            holder.binding.events,
            holder.binding.eventsIcon
        )
    }
}
