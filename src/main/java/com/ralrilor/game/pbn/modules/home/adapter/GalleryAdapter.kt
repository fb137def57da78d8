/*
 * Binds each coloring item in a gallery grid to an item layout, so the cell shows a sized preview,
 * a progress or label badge, unlock and price views, a music icon and an events overlay. convert
 * drives every bind. It first sizes the cell for either the mixed or the normal layout, then picks
 * between the progress view and the label view, and then hands the unlock, music and events views
 * to DrawingItemViewHelper. Both image paths tag the root view with the item's coloringId, and the
 * async load callbacks check that tag before they touch the view. Subclasses can change behaviour
 * through the two open flags at the bottom.
 */
package com.ralrilor.game.pbn.modules.home.adapter

import android.view.View
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseBindingQuickAdapter
import com.ralrilor.game.pbn.databinding.ItemHomeGalleryBinding
import com.ralrilor.game.pbn.db.LabelTranslateDBHelper
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewFile
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewPath
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewUri
import com.ralrilor.game.pbn.modules.fillcolor.utils.getProgress
import com.ralrilor.game.pbn.modules.fillcolor.utils.isSquare
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.utils.DrawingItemViewHelper
import app.core.ArtistItemBindable
import app.core.StringResources.getString
import app.core.loadImgIntoTarget

/**
 * @Description: 作品墙
 */
open class GalleryAdapter : BaseBindingQuickAdapter<ColoringEntity, ItemHomeGalleryBinding>(), ArtistItemBindable {

    /**
     * Chooses between the two size sets below on every bind. It is read each time initWidthHeight
     * runs, so changing it only affects cells bound afterwards.
     */
    var isMix = false
    /**
     * Each dimension is read from resources on first use and then cached. getDimension returns
     * pixels as a Float, which is truncated with toInt when it is applied to layout params or
     * padding.
     */
    private val mixHeight by lazy {
        context.resources.getDimension(R.dimen.dp_243)
    }
    private val squareHeight by lazy {
        context.resources.getDimension(R.dimen.dp_162)
    }
    private val mixWidth by lazy {
        context.resources.getDimension(R.dimen.dp_162)
    }

    private val normalWidth by lazy {
        context.resources.getDimension(R.dimen.dp_104)
    }
    private val normalHeight by lazy {
        context.resources.getDimension(R.dimen.dp_224)
    }
    private val mixRound by lazy {
        context.resources.getDimension(R.dimen.dp_48)
    }
    private val normalRound by lazy {
        context.resources.getDimension(R.dimen.dp_32)
    }
    private val mixTagSize by lazy {
        context.resources.getDimension(R.dimen.dp_48)
    }
    private val normalTagSize by lazy {
        context.resources.getDimension(R.dimen.dp_40)
    }
    private val mixFinishIconPadding by lazy {
        context.resources.getDimension(R.dimen.dp_16)
    }
    private val normalFinishIconPadding by lazy {
        context.resources.getDimension(R.dimen.dp_12)
    }

    /**
     * Every property is written in both branches, so a recycled holder never keeps sizes or badge
     * images from the other mode. For example, with isMix a square item gets dp_162 by dp_162 and
     * a non-square one gets dp_162 by dp_243. When isMix is off, every item gets dp_104 by dp_224
     * whatever its shape.
     */
    private fun initWidthHeight(holder: BindingQuickHolder, item: ColoringEntity) {
        var width: Float
        var height: Float
        if (isMix) {
            if (item.isSquare()) {
                width = mixWidth
                height = squareHeight
            } else {
                width = mixWidth
                height = mixHeight
            }
            holder.binding.canvasGif.setRound(mixRound)
            holder.binding.progressTagImage.setImageResource(R.mipmap.icon_color_tag_bg_blue)
            holder.binding.specialTagImage.setImageResource(R.mipmap.icon_color_tag_bg_pink)
            holder.binding.specialTagText.let {
                // The non-null assertion throws if the view has no layout params yet. Assigning
                // the params back makes the view lay itself out again with the new size.
                val layoutParams = it.layoutParams!!
                layoutParams.width = mixTagSize.toInt()
                layoutParams.height = mixTagSize.toInt()
                it.layoutParams = layoutParams
            }
            holder.binding.progressText.let {
                val layoutParams = it.layoutParams!!
                layoutParams.width = mixTagSize.toInt()
                layoutParams.height = mixTagSize.toInt()
                it.layoutParams = layoutParams
            }

            holder.binding.finishImage.let {
                val layoutParams = it.layoutParams!!
                layoutParams.width = mixTagSize.toInt()
                layoutParams.height = mixTagSize.toInt()
                it.layoutParams = layoutParams
            }
            holder.binding.finishImage.setPadding(mixFinishIconPadding.toInt(), mixFinishIconPadding.toInt(), mixFinishIconPadding.toInt(), mixFinishIconPadding.toInt())
        } else {
            width = normalWidth
            height = normalHeight
            holder.binding.canvasGif.setRound(normalRound)
            holder.binding.progressTagImage.setImageResource(R.mipmap.ic_tag_bg_blue_small)
            holder.binding.specialTagImage.setImageResource(R.mipmap.ic_tag_bg_pink_small)

            holder.binding.specialTagText.let {
                val layoutParams = it.layoutParams!!
                layoutParams.width = normalTagSize.toInt()
                layoutParams.height = normalTagSize.toInt()
                it.layoutParams = layoutParams
            }
            holder.binding.progressText.let {
                val layoutParams = it.layoutParams!!
                layoutParams.width = normalTagSize.toInt()
                layoutParams.height = normalTagSize.toInt()
                it.layoutParams = layoutParams
            }

            holder.binding.finishImage.let {
                val layoutParams = it.layoutParams!!
                layoutParams.width = normalTagSize.toInt()
                layoutParams.height = normalTagSize.toInt()
                it.layoutParams = layoutParams
            }
            holder.binding.finishImage.setPadding(normalFinishIconPadding.toInt(), normalFinishIconPadding.toInt(), normalFinishIconPadding.toInt(), normalFinishIconPadding.toInt())
        }
        // The canvas size is applied last, using the width and height chosen in whichever branch
        // ran above.
        holder.binding.canvasGif.let {
            val layoutParams = it.layoutParams!!
            layoutParams.width = width.toInt()
            layoutParams.height = height.toInt()
            it.layoutParams = layoutParams
        }
    }

    /**
     * Used for items with progress. It hides the label tag and shows the progress badge. A
     * progress of exactly 100 swaps the percent text for the finish icon; any other value, for
     * example 45, shows the text "45%".
     */
    private fun showProgress(holder: BindingQuickHolder, data: ColoringEntity, processProgress: Int) {
        holder.binding.tagLayout.visibility = View.INVISIBLE
        holder.binding.processLayout.visibility = View.VISIBLE
        if (processProgress == 100) {
            holder.binding.progressText.visibility = View.INVISIBLE
            holder.binding.finishImage.visibility = View.VISIBLE
        } else {
            holder.binding.finishImage.visibility = View.INVISIBLE
            holder.binding.progressText.visibility = View.VISIBLE
            holder.binding.progressText.setText("$processProgress%")
        }

        // The root view is tagged with this item's id so that a load finishing after the holder
        // was rebound to another item is ignored by the tag checks below.
        holder.binding.root.setTag(data.coloringId)
        // The config loads the preview URI with a centre crop. The disk cache is keyed by the
        // preview path, and the memory cache is skipped, so a preview written again under the same
        // path is read from disk on each bind rather than reused from memory.
        holder.binding.canvasGif.loadImgIntoTarget(failure={ex->
            if (holder.binding.root.tag == data.coloringId){
                holder.binding.canvasGif.setImageResource(R.mipmap.ic_coloring_error)
            }
        },loading={
            if (holder.binding.root.tag == data.coloringId){
                holder.binding.canvasGif.setImageResource(R.mipmap.ic_coloring_place)
            }
        },success={bitmap->
            if (holder.binding.root.tag == data.coloringId){
                holder.binding.canvasGif.setImageDrawable(bitmap)
            }
        },config = {
            imgRes = data.getPreviewUri()
            transformationList.add(CenterCrop())
            //硬盘数据签名的操作，签名相同的情况下不会再次请求加载
            signatureString = data.getPreviewPath()
            //跳过内存缓存
            skipMemoryCache = true
            //占位图
            placeholder = R.mipmap.ic_coloring_place
            //加载错误的显示图
            error = R.mipmap.ic_coloring_error
        })
    }



    /**
     * Used for items with no progress, or when forceShowOriginThumb is true. It shows the label
     * tag and hides the progress badge. Unlike showProgress, it loads the preview file with the
     * default caching, meaning no signature and no memory-cache skip.
     */
    private fun showSpecial(holder: BindingQuickHolder, data: ColoringEntity) {
        updateLabels(holder, data)
        holder.binding.processLayout.visibility = View.INVISIBLE


        holder.binding.root.setTag(data.coloringId)
        // Each callback applies its image only while the root tag still holds this coloringId.
        holder.binding.canvasGif.loadImgIntoTarget(failure = { ex ->
            if (holder.binding.root.tag == data.coloringId) {
                holder.binding.canvasGif.setImageResource(R.mipmap.ic_coloring_error)
            }
        }, loading = {
            if (holder.binding.root.tag == data.coloringId) {
                holder.binding.canvasGif.setImageResource(R.mipmap.ic_coloring_place)
            }
        }, success = { bitmap ->
            if (holder.binding.root.tag == data.coloringId) {
                holder.binding.canvasGif.setImageDrawable(bitmap)
            }
        }, config = {
            imgRes = data.getPreviewFile()
            //占位图
            placeholder = R.mipmap.ic_coloring_place
            //加载错误的显示图
            error = R.mipmap.ic_coloring_error
            transformationList.add(CenterCrop())
        })
    }

    /**
     * Only the first label is shown. Its text is looked up under the key "specialLabel_" plus the
     * label, in the language given by the app_lan string. A null or empty label list, or an empty
     * translation, hides the tag layout.
     */
    private fun updateLabels(holder: BindingQuickHolder, data: ColoringEntity) {
        val labels = data.labelMap.labels
        if (labels == null || labels.isEmpty()) {
            holder.binding.tagLayout.visibility = View.INVISIBLE
            return
        }
        val label = labels.first()
        val lan = getString(R.string.app_lan)
        val value = LabelTranslateDBHelper.getLabelValue(lan, "specialLabel_$label")
        if (value.isNotEmpty()) {
            holder.binding.tagLayout.visibility = View.VISIBLE
            holder.binding.specialTagText.setText(value)
            // Asks for a new layout pass after the text changes, since the tag text view has fixed
            // sizes set in initWidthHeight.
            holder.binding.specialTagText.requestLayout()

        } else {
            holder.binding.tagLayout.visibility = View.INVISIBLE
        }
    }


    /**
     * Sizing runs first so both image paths load into a view that already has its final size. The
     * item is also stored on rootContainer as exposureBindData.
     */
    override fun convert(holder: BindingQuickHolder, item: ColoringEntity) {
        initWidthHeight(holder, item)
        holder.binding.rootContainer.exposureBindData = item
        val processProgress = item.getProgress()
        // A progress of 0 always takes the label path. Any other value, for example 30, takes the
        // progress path unless a subclass forces the original thumbnail.
        if (processProgress != 0 && !this.forceShowOriginThumb()) {
            showProgress(holder, item, processProgress)
        } else {
            showSpecial(holder, item)
        }
        // 解锁
        if (this.showUnlockView()) {
            DrawingItemViewHelper.handleUnLockView(
                item,
                holder.binding.unlockModeImage,
                holder.binding.priceText
            )
        } else {
            // The music image is hidden here, but it is still passed to handleMusicView below,
            // which runs on every bind whatever this flag is.
            holder.binding.unlockModeImage.visibility = View.GONE
            holder.binding.musicImage.visibility = View.GONE
            holder.binding.priceText.visibility = View.GONE
        }
        //音乐
        DrawingItemViewHelper.handleMusicView(
            holder.binding.musicImage,
            processProgress,
            item.labelMap.labelsAlt
        )
        //events
        DrawingItemViewHelper.handleEventsView(
            item,
            holder.binding.eventsFrame,
            holder.binding.eventsImage
        )


    }

    /**
     * Open so subclasses can always show the plain preview with its label instead of progress. The
     * default is false.
     */
    open fun forceShowOriginThumb() = false

    /**
     * Open so subclasses can hide the unlock, price and music views. The default is true.
     */
    open fun showUnlockView() = true
}
