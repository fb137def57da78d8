/*
 * Binds ColoringEntity items into gallery cells laid out in a grid whose column count and cell
 * width are derived from the screen width and isMix. For each item, convert first sizes the cell
 * and styles its badges through initHeight. It then branches on progress: showSpecial draws the
 * preview file with a label badge, and showProgress draws the preview URI with a percentage or
 * finished badge. Both paths tag the root view with coloringId before loading, and the image
 * callbacks check that tag. Shared helpers then set the unlock, music and events views.
 */
package com.ralrilor.game.pbn.modules.discovery.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import app.core.StringResources
import app.core.loadImageWithCallbacks

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.blankj.utilcode.util.ScreenUtils
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseBindingQuickAdapter
import com.ralrilor.game.pbn.databinding.ItemThemeGalleryBinding
import com.ralrilor.game.pbn.db.LabelTranslateDBHelper
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewFile
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewPath
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewUri
import com.ralrilor.game.pbn.modules.fillcolor.utils.getProgress
import com.ralrilor.game.pbn.modules.fillcolor.utils.isSquare
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.utils.DrawingItemViewHelper

class ThemeDetailAdapter : BaseBindingQuickAdapter<ColoringEntity, ItemThemeGalleryBinding>() {

    /**
     * dimen12 is the gap between columns and also the extra height added under each cell; dimen20
     * is the outer side margin, which realWidth subtracts twice.
     */
    private val dimen12 by lazy { context.resources.getDimension(R.dimen.dp_12) }
    private val dimen20 by lazy { context.resources.getDimension(R.dimen.dp_20) }


    private val mixRound by lazy { context.resources.getDimension(R.dimen.dp_48) }

    private val normalRound by lazy { context.resources.getDimension(R.dimen.dp_32) }

    private val mixTagSize by lazy { context.resources.getDimension(R.dimen.dp_48) }

    private val normalTagSize by lazy { context.resources.getDimension(R.dimen.dp_40) }

    private val mixFinishIconPadding by lazy { context.resources.getDimension(R.dimen.dp_16) }

    private val normalFinishIconPadding by lazy { context.resources.getDimension(R.dimen.dp_12) }

    /**
     * Lazy, so whatever isMix holds at first access fixes the column count for this adapter's
     * lifetime: 2 in mix mode, 3 otherwise.
     */
    private val columns by lazy { if (isMix) 2 else 3 }

    /**
     * Computed once on first access, like columns, so isMix must be set before the first bind;
     * later changes to isMix don't resize items. Example: ScreenUtils.getScreenWidth() = 1080, dimen20 = 60 and dimen12
     * = 36 with 3 columns give (1080 - 120 - 72) / 3 = 296.
     */
    private val realWidth by lazy { ((ScreenUtils.getScreenWidth() - (dimen20 * 2) - (dimen12 * (columns - 1))) * 1.0 / columns).toInt() }

    /**
     * Also selects the larger corners, tag sizes and icon padding in initHeight, which reads it on
     * every bind, so those follow later changes even though columns and realWidth don't.
     */
    var isMix = false


    private fun initHeight(
        holder: BindingQuickHolder,
        item: ColoringEntity
    ) {
        // Square items get a cell as tall as it is wide; the rest get a taller portrait ratio that
        // depends on the mode.
        val viewType = item.isSquare();
        // With realWidth 296 and dimen12 36, a square item gets 296 + 36 = 332. A non-square mix
        // item gets 296 * 3 / 2 + 36 = 480. A non-square normal item gets 296 * 224 / 104 = 637
        // (truncated) + 36 = 673.
        val height = when (viewType) {
            true -> (realWidth + dimen12).toInt()
            else -> when (isMix) {
                true -> (realWidth * 3 / 2F).toInt()
                else -> (realWidth * 224 / 104F).toInt()
            } + dimen12.toInt()
        }
        holder.binding.root.run {
            // Assumes the root's layout params are MarginLayoutParams, so the cast throws if the
            // item layout's parent supplies another type; reassigning layoutParams makes the new
            // height take effect.
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.height = height
            layoutParams = params
        }
        // Both branches set every size, radius, background and padding, so a recycled view never
        // keeps values from the other mode.
        when (isMix) {
            true -> {
                holder.binding.canvasView.setRound(mixRound)
                holder.binding.progressTagImage.setImageResource(R.mipmap.icon_color_tag_bg_blue)
                holder.binding.specialTagImage.setImageResource(R.mipmap.icon_color_tag_bg_pink)
                holder.binding.specialTagText.run {
                    val params = layoutParams
                    params.width = mixTagSize.toInt()
                    params.height = mixTagSize.toInt()
                    layoutParams = params

                }
                holder.binding.progressText.run {
                    val params = layoutParams
                    params.width = mixTagSize.toInt()
                    params.height = mixTagSize.toInt()
                    layoutParams = params
                }
                holder.binding.finishImage.run {
                    val params = layoutParams
                    params.width = mixTagSize.toInt()
                    params.height = mixTagSize.toInt()
                    layoutParams = params
                }
                holder.binding.finishImage.setPadding(
                    mixFinishIconPadding.toInt(),
                    mixFinishIconPadding.toInt(),
                    mixFinishIconPadding.toInt(),
                    mixFinishIconPadding.toInt()
                )
            }

            else -> {
                holder.binding.canvasView.setRound(normalRound)
                holder.binding.progressTagImage.setImageResource(R.mipmap.ic_tag_bg_blue_small)
                holder.binding.specialTagImage.setImageResource(R.mipmap.ic_tag_bg_pink_small)
                holder.binding.specialTagText.run {
                    val params = layoutParams
                    params.width = normalTagSize.toInt()
                    params.height = normalTagSize.toInt()
                    layoutParams = params

                }
                holder.binding.progressText.run {
                    val params = layoutParams
                    params.width = normalTagSize.toInt()
                    params.height = normalTagSize.toInt()
                    layoutParams = params
                }
                holder.binding.finishImage.run {
                    val params = layoutParams
                    params.width = normalTagSize.toInt()
                    params.height = normalTagSize.toInt()
                    layoutParams = params
                }
                holder.binding.finishImage.setPadding(
                    normalFinishIconPadding.toInt(),
                    normalFinishIconPadding.toInt(),
                    normalFinishIconPadding.toInt(),
                    normalFinishIconPadding.toInt()
                )
            }
        }
    }


    private fun showProgress(
        holder: BindingQuickHolder,
        data: ColoringEntity,
        processProgress: Int
    ) {
        holder.binding.apply {
            tagLayout.setVisibility(View.INVISIBLE)
            processLayout.setVisibility(View.VISIBLE)
            // Exactly 100 swaps the text for the finished icon; any other value reaching here is
            // shown as text, e.g. 45 becomes "45%".
            when (processProgress) {
                100 -> {
                    progressText.setVisibility(View.INVISIBLE)
                    finishImage.setVisibility(View.VISIBLE)
                }

                else -> {
                    finishImage.setVisibility(View.INVISIBLE)
                    progressText.setVisibility(View.VISIBLE)
                    progressText.setText("${processProgress}%")
                }
            }
            // The tag is set before the load starts, so the callbacks below compare against this
            // bind's item rather than whatever the view showed before.
            root.setTag(data.coloringId)
            // The tag check drops callbacks that arrive after the view was recycled for another item
            canvasView.loadImageWithCallbacks(imgConfig = {
                imgRes = data.getPreviewUri()
                transformationList.add(CenterCrop())
                signatureString = data.getPreviewPath()
                skipMemoryCache = true
                placeholder = R.mipmap.ic_coloring_place
                error = R.mipmap.ic_coloring_error
            }, onLoadFailed = {
                if (root.tag == data.coloringId) {
                    canvasView.setImageResource(R.mipmap.ic_coloring_error)
                }
            }, onLoadStart = {
                if (root.tag == data.coloringId) {
                    canvasView.setImageResource(R.mipmap.ic_coloring_place)
                }
            }, onResourceReady = {
                if (root.tag == data.coloringId) {
                    // The loaded drawable is applied only while the view still belongs to this
                    // item.
                    canvasView.setImageDrawable(it)
                }
            })
        }
    }

    /**
     * Used for items with no progress: the preview comes from getPreviewFile rather than the
     * preview URI, and no cache or signature options are set.
     */
    private fun showSpecial(
        holder: BindingQuickHolder,
        data: ColoringEntity
    ) {
        holder.binding.apply {
            // Labels are resolved first; this path never shows processLayout, so a special label
            // badge is the only overlay it can show.
            updateLabels(holder, data)
            processLayout.setVisibility(View.INVISIBLE)
            root.setTag(data.coloringId)
            // Same stale-callback guard as showProgress, keyed on the root tag set just above.
            canvasView.loadImageWithCallbacks(imgConfig = {
                imgRes = data.getPreviewFile()
                placeholder = R.mipmap.ic_coloring_place
                error = R.mipmap.ic_coloring_error
                transformationList.add(CenterCrop())
            }, onLoadFailed = {
                if (root.tag == data.coloringId) {
                    canvasView.setImageResource(R.mipmap.ic_coloring_error)
                }
            }, onLoadStart = {
                if (root.tag == data.coloringId) {
                    canvasView.setImageResource(R.mipmap.ic_coloring_place)
                }
            }, onResourceReady = {
                if (root.tag == data.coloringId) {
                    canvasView.setImageDrawable(it)
                }
            })
        }
    }

    /**
     * Shows a special label badge only when the item has an extra label and that label has a
     * translation; every other case leaves tagLayout invisible.
     */
    private fun updateLabels(
        holder: BindingQuickHolder,
        data: ColoringEntity
    ) {
        holder.binding.apply {
            // A null or empty labelsExtra hides the badge; otherwise only the first extra label is
            // used and the rest are ignored.
            when (data.labelMap.labelsExtra.isNullOrEmpty()) {
                true ->
                    tagLayout.setVisibility(View.INVISIBLE)

                else -> {
                    val specialLabel = data.labelMap.labelsExtra.first()
                    // The app_lan string picks the translation language, and the key is the label
                    // prefixed with "specialLabel_", e.g. label "new" looks up "specialLabel_new".
                    val abLabelChinese = StringResources.getString(R.string.app_lan)
                    val labelValue =
                        LabelTranslateDBHelper.getLabelValue(abLabelChinese, "specialLabel_" + specialLabel)
                    // TextUtils.isEmpty is true for both null and "", so a missing translation
                    // hides the badge instead of showing an empty one.
                    if (TextUtils.isEmpty(labelValue)) {
                        tagLayout.setVisibility(View.INVISIBLE)
                    } else {
                        tagLayout.setVisibility(View.VISIBLE)
                        specialTagText.setText(labelValue)
                        // Asks for a layout pass after the text change so the badge is measured
                        // again for the new label.
                        specialTagText.requestLayout()
                    }
                }
            }
        }
    }


    override fun convert(
        holder: BindingQuickHolder,
        item: ColoringEntity
    ) {
        // Sizing runs before any content is bound, so the cell has its final height before images
        // start loading.
        initHeight(holder, item)
        holder.binding.rootContainer.exposureBindData = item
        val processProgress = item.getProgress()
        // A progress of 0 takes the label path; any other value shows the progress badge. Each
        // path hides the other's overlay, so the two never show together.
        when (processProgress) {
            0 -> showSpecial(holder, item)
            else -> showProgress(holder, item, processProgress)
        }
        // The helper calls run on every bind whichever branch was taken; the music view is given
        // the same progress value that chose the branch.
        DrawingItemViewHelper.handleUnLockView(
            item,
            holder.binding.unlockModeImage,
            holder.binding.priceText
        )
        DrawingItemViewHelper.handleMusicView(
            holder.binding.musicImage,
            processProgress,
            item.labelMap.labelsAlt
        )
        DrawingItemViewHelper.handleEventsView(item, holder.binding.eventsFrame, holder.binding.eventsImage)
    }
}
