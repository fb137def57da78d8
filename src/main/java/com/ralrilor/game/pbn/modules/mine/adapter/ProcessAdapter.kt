/*
 * Binds each coloring entry in a gallery list together with its progress. It sizes the preview by
 * the entry's shape, shows the progress overlay with the percentage, and loads a center-cropped
 * preview. It then hands the progress and the entry's labels to the music view helper, and the
 * entry to the events helper.
 */
package com.ralrilor.game.pbn.modules.mine.adapter

import android.view.View
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseBindingQuickAdapter
import com.ralrilor.game.pbn.databinding.ItemHomeGalleryBinding
import com.ralrilor.game.pbn.modules.fillcolor.utils.isSquare
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewPath
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewUri
import com.ralrilor.game.pbn.modules.fillcolor.utils.getProgress
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.utils.DrawingItemViewHelper
import app.core.ArtistItemBindable
import app.core.loadImgIntoTarget

class ProcessAdapter :
	BaseBindingQuickAdapter<ColoringEntity, ItemHomeGalleryBinding>(),
	ArtistItemBindable {
	/**
	 * Pixel heights are read from dimension resources once, on first use, and reused for every
	 * later bind.
	 */
	private val normalHeight by lazy { context.resources.getDimension(R.dimen.dp_243) }
	private val squareHeight by lazy { context.resources.getDimension(R.dimen.dp_162) }

	override fun convert(holder: BindingQuickHolder, item: ColoringEntity) {
		// The height is set on every bind so a recycled holder drops the height of its earlier
		// item; square previews get the shorter one.
		if (item.isSquare()) {
			holder.binding.canvasGif.apply {
				layoutParams =
					layoutParams.apply {
						height = squareHeight.toInt()
					}
			}
		} else {
			holder.binding.canvasGif.apply {
				layoutParams =
					layoutParams.apply {
						height = normalHeight.toInt()
					}
			}
		}
		// The progress is read once and used both for the text and for the music view helper.
		val progress = item.getProgress()
		// The tag lets the load callbacks skip holders that were recycled for another item
		holder.binding.root.tag = item.coloringId
		// These visibilities are reset on each bind because holders are reused. INVISIBLE hides
		// the finish image but keeps its space in the layout.
		holder.binding.processLayout.visibility = View.VISIBLE
		holder.binding.finishImage.visibility = View.INVISIBLE
		holder.binding.progressText.apply {
			visibility = View.VISIBLE
			// A progress of 42 shows as "42%".
			setText("$progress%")
		}
		holder.binding.canvasGif.loadImgIntoTarget({
			imgRes = item.getPreviewUri()
			skipMemoryCache = true
			signatureString = item.getPreviewPath()
			// CenterCrop fills the sized view and crops the parts of the preview that fall outside
			// its aspect ratio.
			transformationList.add(CenterCrop())
			placeholder = R.mipmap.ic_coloring_place
			error = R.mipmap.ic_coloring_error
		}, {
			if (holder.binding.root.tag == item.coloringId) {
				holder.binding.canvasGif.setImageResource(R.mipmap.ic_coloring_error)
			}
		}, {
			if (holder.binding.root.tag == item.coloringId) {
				holder.binding.canvasGif.setImageResource(R.mipmap.ic_coloring_place)
			}
		}, {
			if (holder.binding.root.tag == item.coloringId) {
				holder.binding.canvasGif.setImageDrawable(it)
			}
		})

		DrawingItemViewHelper.handleMusicView(
			holder.binding.musicImage,
			progress,
			item.labelMap.labelsAlt,
		)
		DrawingItemViewHelper.handleEventsView(
			item,
			holder.binding.eventsFrame,
			holder.binding.eventsImage,
		)
	}
}
