/*
 * Binds one ColoringEntity into a home gallery cell. convert first sizes the thumbnail, tag and
 * finish views for the mixed or normal layout. It then picks either a progress badge with the
 * saved preview or a special label with the preview file, and hands the unlock, music and event
 * views to DrawingItemViewHelper. The root view's tag holds the item's coloringId, and every image
 * callback checks it, so a late load never paints a cell that has since been bound to another
 * item. Subclasses can change the branch choice and the unlock display through the two open hooks.
 */
package com.ralrilor.game.pbn.modules.home.adapter

import android.annotation.SuppressLint
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseBindingItemBinder
import com.ralrilor.game.pbn.databinding.ItemHomeGalleryBinding
import com.ralrilor.game.pbn.db.LabelTranslateDBHelper
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewFile
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewPath
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewUri
import com.ralrilor.game.pbn.modules.fillcolor.utils.getProgress
import com.ralrilor.game.pbn.modules.fillcolor.utils.isSquare
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.utils.DrawingItemViewHelper
import app.core.StringResources
import app.core.loadImgIntoTarget

open class GalleryBinder : BaseBindingItemBinder<ColoringEntity, ItemHomeGalleryBinding>() {

  /**
   * Each dimension is read from resources on first access and then cached. initWidthHeight uses
   * the mix and normal values as pairs.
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
  private val mixFinishIconPadding by lazy { context.resources.getDimension(R.dimen.dp_16) }
  private val normalFinishIconPadding by lazy { context.resources.getDimension(R.dimen.dp_12) }

  /**
   * 是否是混排，区分宽高，圆角，tag 的不同展示
   */
  var isMix: Boolean = false

  /**
   * Returning true sends every item to showSpecial, even one with progress, so the label and
   * preview file are shown instead of the percent badge.
   */
  open fun forceShowOriginThumb(): Boolean {
    return false
  }

  /**
   * Returning false makes convert hide the unlock, music and price views instead of calling
   * handleUnLockView. handleMusicView still runs afterwards with the music view.
   */
  open fun showUnlockView(): Boolean {
    return true
  }

  /**
   * Sets every size, round corner and tag background on each bind, because a recycled holder may
   * still carry the other mode's values. In mix mode only the height follows shape: a square item
   * gets dp_162 by dp_162 and any other gets dp_162 by dp_243. Normal mode is always dp_104 by
   * dp_224, whatever the shape.
   */
  private fun initWidthHeight(
    holder: BaseItemBinderViewHolder,
    item: ColoringEntity,
  ) {
    val width: Float
    val height: Float
    if (isMix) {
      if (item.isSquare()) {
        width = mixWidth
        height = squareHeight
        holder.binding.canvasGif.setRound(mixRound)
      } else {
        width = mixWidth
        height = mixHeight
        holder.binding.canvasGif.setRound(mixRound)
      }
      holder.binding.progressTagImage.setImageResource(R.mipmap.icon_color_tag_bg_blue)
      holder.binding.specialTagImage.setImageResource(R.mipmap.icon_color_tag_bg_pink)

      // The mutated params are assigned back to the view so that it applies the new size.
      holder.binding.specialTagText.layoutParams = holder.binding.specialTagText.layoutParams.apply {
        this.width = mixTagSize.toInt()
        this.height = mixTagSize.toInt()
      }
      holder.binding.progressText.layoutParams = holder.binding.progressText.layoutParams.apply {
        this.width = mixTagSize.toInt()
        this.height = mixTagSize.toInt()
      }
      holder.binding.finishImage.layoutParams = holder.binding.finishImage.layoutParams.apply {
        this.width = mixTagSize.toInt()
        this.height = mixTagSize.toInt()
      }

      holder.binding.finishImage.setPadding(
        mixFinishIconPadding.toInt(),
        mixFinishIconPadding.toInt(),
        mixFinishIconPadding.toInt(),
        mixFinishIconPadding.toInt()
      )
    } else {
      width = normalWidth
      height = normalHeight
      holder.binding.canvasGif.setRound(normalRound)
      holder.binding.progressTagImage.setImageResource(R.mipmap.ic_tag_bg_blue_small)
      holder.binding.specialTagImage.setImageResource(R.mipmap.ic_tag_bg_pink_small)

      holder.binding.specialTagText.layoutParams =
        holder.binding.specialTagText.layoutParams.apply {
          this.width = normalTagSize.toInt()
          this.height = normalTagSize.toInt()
        }
      holder.binding.progressText.layoutParams =
        holder.binding.progressText.layoutParams.apply {
          this.width = normalTagSize.toInt()
          this.height = normalTagSize.toInt()
        }
      holder.binding.finishImage.layoutParams = holder.binding.finishImage.layoutParams.apply {
        this.width = normalTagSize.toInt()
        this.height = normalTagSize.toInt()
      }

      holder.binding.finishImage.setPadding(
        normalFinishIconPadding.toInt(),
        normalFinishIconPadding.toInt(),
        normalFinishIconPadding.toInt(),
        normalFinishIconPadding.toInt()
      )
    }

    // The thumbnail is sized last, from the width and height chosen above, and each Float is
    // truncated by toInt.
    holder.binding.canvasGif.layoutParams = holder.binding.canvasGif.layoutParams.apply {
      this.width = width.toInt()
      this.height = height.toInt()
    }
  }

  /**
   * Uses invisible rather than gone so that hidden views keep their space. For example, progress
   * 100 shows the finish icon, while 37 shows the text "37%".
   */
  @SuppressLint("SetTextI18n")
  private fun showProgress(holder: BaseItemBinderViewHolder, data: ColoringEntity, processProgress: Int) {
    // 操作文本隐藏，就看标签栏是否显示
    holder.binding.tagLayout.isInvisible = true
    holder.binding.processLayout.isVisible = true
    if (processProgress == 100) {
      holder.binding.progressText.isInvisible = true
      holder.binding.finishImage.isVisible = true
    } else {
      holder.binding.finishImage.isInvisible = true
      holder.binding.progressText.isVisible = true
      holder.binding.progressText.setText("$processProgress%")
    }
    // This tag must be set before the load starts, because the callbacks below compare against it.
    holder.binding.root.tag = data.coloringId
    // The preview path serves as the cache signature, and the memory cache is skipped, so each
    // bind loads the current preview rather than a cached bitmap.
    holder.binding.canvasGif.loadImgIntoTarget(
      config = {
        imgRes = data.getPreviewUri()
        transformationList.add(CenterCrop())
        signatureString = data.getPreviewPath()
        skipMemoryCache = true
        placeholder = R.mipmap.ic_coloring_place
        error = R.mipmap.ic_coloring_error
      },
      failure = {
        if (holder.binding.root.tag == data.coloringId) {
          // The tag check drops results for a holder that has been rebound to a different
          // coloringId.
          holder.binding.canvasGif.setImageResource(R.mipmap.ic_coloring_error)
        }
      },
      loading = {
        if (holder.binding.root.tag == data.coloringId) {
          holder.binding.canvasGif.setImageResource(R.mipmap.ic_coloring_place)
        }
      },
      success = { drawable ->
        if (holder.binding.root.tag == data.coloringId) {
          holder.binding.canvasGif.setImageDrawable(drawable)
        }
      },
    )
  }

  /**
   * Used when the item has no progress or the subclass forces the original thumbnail. It shows the
   * label, hides the progress badge and loads the preview file without a signature or a
   * memory-cache skip.
   */
  private fun showSpecial(
    holder: BaseItemBinderViewHolder,
    data: ColoringEntity,
  ) {
    updateLabels(holder, data)
    holder.binding.processLayout.isInvisible = true
    //保存绑定tag，用于加载完成后判断
    holder.binding.root.tag = data.coloringId;

    holder.binding.canvasGif.loadImgIntoTarget(
      config = {
        imgRes = data.getPreviewFile()
        placeholder = R.mipmap.ic_coloring_place
        error = R.mipmap.ic_coloring_error
        transformationList.add(CenterCrop())
      },
      failure = {
        if (holder.binding.root.tag == data.coloringId) {
          holder.binding.canvasGif.setImageResource(R.mipmap.ic_coloring_error)
        }
      },
      loading = {
        if (holder.binding.root.tag == data.coloringId) {
          holder.binding.canvasGif.setImageResource(R.mipmap.ic_coloring_place)
        }
      },
      success = { drawable ->
        if (holder.binding.root.tag == data.coloringId) {
          holder.binding.canvasGif.setImageDrawable(drawable)
        }
      },
    )
  }

  /**
   * Only the first extra label is used. Its translation is looked up under the key "specialLabel_"
   * plus the label, in the language from app_lan; for example, a label "new" becomes
   * "specialLabel_new". A null or empty label list, or an empty translation, hides the tag layout.
   */
  private fun updateLabels(
    holder: BaseItemBinderViewHolder,
    data: ColoringEntity
  ) {
    val labels = data.labelMap.labelsExtra
    if (labels.isNullOrEmpty()) {
      holder.binding.tagLayout.isInvisible = true
    } else {
      val label = labels.first()
      val locale = StringResources.getString(R.string.app_lan)
      val labelValue: String = LabelTranslateDBHelper.getLabelValue(
        locale,
        "specialLabel_$label"
      )
      if (labelValue.isNotEmpty()) {
        holder.binding.tagLayout.isVisible = true
        holder.binding.specialTagText.setText(labelValue)
        // Asks for a new layout pass after the label text is set.
        holder.binding.specialTagText.requestLayout()
      } else {
        holder.binding.tagLayout.isInvisible = true
      }
    }
  }

  /**
   * Entry point for each bind. The order matters: sizes come first, then the content branch, then
   * the badge helpers.
   */
  override fun convert(
    holder: BaseItemBinderViewHolder,
    item: ColoringEntity
  ) {
    initWidthHeight(holder, item)
    holder.binding.rootContainer.exposureBindData = item
    val progress = item.getProgress()
    // A progress of 0 means the item has not been started, so it goes to showSpecial. For example,
    // 45 goes to showProgress unless forceShowOriginThumb returns true.
    if (progress != 0 && !forceShowOriginThumb()) {
      showProgress(holder, item, progress)
    } else {
      showSpecial(holder, item)
    }
    if (showUnlockView()) {
      DrawingItemViewHelper.handleUnLockView(
        item,
        holder.binding.unlockModeImage, holder.binding.priceText
      )
    } else {
      holder.binding.unlockModeImage.isVisible = false
      holder.binding.musicImage.isVisible = false
      holder.binding.priceText.isVisible = false
    }

    // Runs in both branches with the raw progress and the alternate labels, so it can change the
    // music view even after the hide above.
    DrawingItemViewHelper.handleMusicView(
      holder.binding.musicImage,
      progress,
      item.labelMap.labelsAlt
    )

    // Event badges are handled for every item, whatever the progress or unlock settings.
    DrawingItemViewHelper.handleEventsView(
      item, holder.binding.eventsFrame, holder.binding.eventsImage
    )

  }
}
