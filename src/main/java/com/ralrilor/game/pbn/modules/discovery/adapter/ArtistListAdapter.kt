/*
 * Binds each ArtistInfo to one artist-list row. The row gets a rounded background in the artist's
 * theme color, the name, description, work count, avatar, a dated "update time" line and previews
 * of up to four works. convert is the per-row binding entry point. It fills the text and image
 * views, then passes the row to showWorkDetail. That method decides from the size of drawingList
 * which of the four preview slots to show. The two lazy fields read resources from the adapter's
 * context on first use and keep the value for later rows.
 */
package com.ralrilor.game.pbn.modules.discovery.adapter

import android.graphics.Color
import android.view.View
import app.core.ArtistInfo
import app.core.ArtistItemBindable
import app.core.loadImage
import com.blankj.utilcode.util.TimeUtils
import com.noober.background.drawable.DrawableCreator
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseBindingQuickAdapter
import com.ralrilor.game.pbn.databinding.ItemArtistListBinding
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewPath
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewUri

class ArtistListAdapter : BaseBindingQuickAdapter<ArtistInfo, ItemArtistListBinding>(), ArtistItemBindable {

    /**
     * Corner radius in pixels, read once from the dimension resource and reused for every row's
     * background.
     */
    private val dimen48 by lazy { context.resources.getDimension(R.dimen.dp_48) }
    /**
     * Localized label placed before the formatted update date in convert.
     */
    private val updateTimeStr by lazy { context.resources.getString(R.string.update_time) }

    // Shows a preview for each of the first four works and hides the unused slots.
    private fun showWorkDetail(
        holder: BindingQuickHolder,
        item: ArtistInfo,
    ) {
        // Branches test the size from largest down. A list of six works takes this first branch
        // and shows only indices 0 to 3, so works after the fourth never appear. Every branch sets
        // the visibility of all four slots, so a reused row never keeps a slot that was visible
        // for an earlier item.
        if (item.drawingList.size > 3) {
            holder.binding.ivWork4.visibility = View.VISIBLE
            holder.binding.ivWork3.visibility = View.VISIBLE
            holder.binding.ivWork2.visibility = View.VISIBLE
            holder.binding.ivWork1.visibility = View.VISIBLE
            holder.binding.ivWork4.loadImage {
                imgRes = item.drawingList[3].getPreviewUri()
                signatureString = item.drawingList[3].getPreviewPath()
            }
            holder.binding.ivWork3.loadImage {
                imgRes = item.drawingList[2].getPreviewUri()
                signatureString = item.drawingList[2].getPreviewPath()
            }
            holder.binding.ivWork2.loadImage {
                imgRes = item.drawingList[1].getPreviewUri()
                signatureString = item.drawingList[1].getPreviewPath()
            }
            holder.binding.ivWork1.loadImage {
                imgRes = item.drawingList[0].getPreviewUri()
                signatureString = item.drawingList[0].getPreviewPath()
            }
        } else if (item.drawingList.size > 2) {
            // Exactly three works: indices 0 to 2 go into slots 1 to 3, and slot 4 is hidden.
            holder.binding.ivWork4.visibility = View.GONE
            holder.binding.ivWork3.visibility = View.VISIBLE
            holder.binding.ivWork2.visibility = View.VISIBLE
            holder.binding.ivWork1.visibility = View.VISIBLE
            holder.binding.ivWork3.loadImage {
                imgRes = item.drawingList[2].getPreviewUri()
                signatureString = item.drawingList[2].getPreviewPath()
            }
            holder.binding.ivWork2.loadImage {
                imgRes = item.drawingList[1].getPreviewUri()
                signatureString = item.drawingList[1].getPreviewPath()
            }
            holder.binding.ivWork1.loadImage {
                imgRes = item.drawingList[0].getPreviewUri()
                signatureString = item.drawingList[0].getPreviewPath()
            }
        } else if (item.drawingList.size > 1) {
            // Exactly two works: slots 1 and 2 are filled, slots 3 and 4 are hidden.
            holder.binding.ivWork4.visibility = View.GONE
            holder.binding.ivWork3.visibility = View.GONE
            holder.binding.ivWork2.visibility = View.VISIBLE
            holder.binding.ivWork1.visibility = View.VISIBLE
            holder.binding.ivWork2.loadImage {
                imgRes = item.drawingList[1].getPreviewUri()
                signatureString = item.drawingList[1].getPreviewPath()
            }
            holder.binding.ivWork1.loadImage {
                imgRes = item.drawingList[0].getPreviewUri()
                signatureString = item.drawingList[0].getPreviewPath()
            }
        } else if (item.drawingList.size > 0) {
            holder.binding.ivWork4.visibility = View.GONE
            holder.binding.ivWork3.visibility = View.GONE
            holder.binding.ivWork2.visibility = View.GONE
            holder.binding.ivWork1.visibility = View.VISIBLE
            holder.binding.ivWork1.loadImage {
                imgRes = item.drawingList[0].getPreviewUri()
                signatureString = item.drawingList[0].getPreviewPath()
            }
        } else {
            // Empty list: all four slots are hidden and no image is loaded.
            holder.binding.ivWork4.visibility = View.GONE
            holder.binding.ivWork3.visibility = View.GONE
            holder.binding.ivWork2.visibility = View.GONE
            holder.binding.ivWork1.visibility = View.GONE
        }
    }

    override fun convert(holder: BindingQuickHolder, item: ArtistInfo) {
        // Fall back to a default background color when none is set.
        if (item.themeColor.isEmpty()) {
            // The default is written back into the item itself, so the ArtistInfo keeps this color
            // after the bind. Color.parseColor throws IllegalArgumentException for a non-empty
            // string it cannot parse, for example one without the leading '#'.
            item.themeColor = "#8084a7"
        }
        // A new drawable is built on every bind, so each row gets its own color instead of sharing
        // one instance.
        val background = DrawableCreator.Builder()
            .setCornersRadius(dimen48)
            .setSolidColor(Color.parseColor(item.themeColor))
            .build()
        holder.binding.backgroundView.background = background
        holder.binding.tvArtistName.text = item.name
        holder.binding.tvArtistDesc.text = item.instruction
        holder.binding.tvWorkCount.text = item.drawingNum.toString()
        holder.binding.ivAvatar.loadImage {
            imgRes = item.artistIcon
            noneError = true
            nonePlaceHolders = true
        }
        // updateTime is read as epoch milliseconds and formatted with the fixed pattern, so the
        // row reads as the label, a colon, then a date in yyyy.MM.dd form.
        val time = TimeUtils.millis2String(item.updateTime, "yyyy.MM.dd")
        val title = updateTimeStr + ": " + time
        holder.binding.tvUpdateTime.text = title
        // Previews are bound last, after the text fields and avatar are set.
        showWorkDetail(holder, item)
    }

}
