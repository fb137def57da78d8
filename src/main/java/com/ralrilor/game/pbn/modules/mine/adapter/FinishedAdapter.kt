/*
 * Binds each coloring entry in a gallery list: it sizes the preview view by the entry's shape,
 * loads the entry's preview image, then passes the entry and its event views to a shared helper.
 */
package com.ralrilor.game.pbn.modules.mine.adapter

import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseBindingQuickAdapter
import com.ralrilor.game.pbn.databinding.ItemHomeGalleryBinding
import com.ralrilor.game.pbn.modules.fillcolor.utils.isSquare
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewPath
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewUri
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.utils.DrawingItemViewHelper
import app.core.ArtistItemBindable
import app.core.loadImgIntoTarget

class FinishedAdapter :
	BaseBindingQuickAdapter<ColoringEntity, ItemHomeGalleryBinding>(),
	ArtistItemBindable {
	/**
	 * Pixel heights are read from dimension resources once, on first use, and reused for every
	 * later bind.
	 */
	private val normalHeight by lazy { context.resources.getDimension(R.dimen.dp_243) }
	private val squareHeight by lazy { context.resources.getDimension(R.dimen.dp_162) }

	override fun convert(holder: BindingQuickHolder, item: ColoringEntity) {
		// The height is set on every bind, in both branches, because a recycled holder keeps
		// whatever height its earlier item got; square previews get the shorter height.
		if (item.isSquare()) {
			holder.binding.canvasGif.apply {
				// The params are assigned back, not only changed in place, so the view requests a
				// new layout.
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
		// The tag lets the load callbacks skip holders that were recycled for another item
		holder.binding.root.tag = item.coloringId
		holder.binding.canvasGif.loadImgIntoTarget({
			imgRes = item.getPreviewUri()
			signatureString = item.getPreviewPath()
			skipMemoryCache = true
			placeholder = R.mipmap.ic_coloring_place
			error = R.mipmap.ic_coloring_error
		}, {
			// The three callbacks set the error image, the placeholder image or the delivered
			// drawable, each only while the holder still shows this item.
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

		DrawingItemViewHelper.handleEventsView(
			item,
			holder.binding.eventsFrame,
			holder.binding.eventsImage,
		)
	}
}
