/*
 * Binds ArtistInfo rows in a list: each row gets a rounded background tinted with the artist's
 * theme color, the name, description, drawing count, avatar, a formatted update date and a strip
 * of up to four drawing previews. convert runs once per bound holder and fills the text and images
 * through the view binding, then hands the preview strip to showWorkDetail. Row taps are passed to
 * the optional penetrateClick callback along with the item, its adapter position and an empty url.
 * The two lazy fields read resources through context, so they are resolved on the first bind and
 * reused after that.
 */
package com.ralrilor.game.pbn.modules.discovery.adapter

import android.graphics.Color
import android.view.View
import com.blankj.utilcode.util.TimeUtils
import com.noober.background.drawable.DrawableCreator
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseBindingQuickAdapter
import com.ralrilor.game.pbn.databinding.ItemArtistBinding
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewPath
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewUri
import app.core.ArtistInfo
import app.core.loadImg

/**
 * The callback is mutable and nullable; while it is null, taps on a row do nothing.
 */
class ArtistAdapter(
    var penetrateClick: ((v: View, data: Any, position: Int, url: String) -> Unit)? = null
) : BaseBindingQuickAdapter<ArtistInfo, ItemArtistBinding>() {

    /**
     * Corner radius in pixels, looked up once and shared by every row's background drawable.
     */
    private val dimen48 by lazy { context.resources.getDimension(R.dimen.dp_48) }
    private val updateTimeStr by lazy { context.resources.getString(R.string.update_time) }

    override fun convert(
        holder: BindingQuickHolder,
        item: ArtistInfo
    ) {

        // An empty themeColor falls back to the default and is written back into the item, so
        // later binds and any other reader of the item see the default too. Color.parseColor below
        // throws IllegalArgumentException on a string it cannot parse.
        var color = "#8084a7"
        if (item.themeColor.isNotEmpty()) {
            color = item.themeColor
        } else {
            item.themeColor = color
        }
        // A new drawable is built on every bind, so each row's tint follows its own item.
        val drawable = DrawableCreator.Builder()
            .setCornersRadius(dimen48)
            .setSolidColor(Color.parseColor(color))
            .build()
        holder.binding.apply {
            backgroundView.background = drawable
            artistNameText.text = item.name
            artistDescText.text = item.instruction
            workCountText.text = item.drawingNum.toString()

            avatarView.loadImg {
                imgRes = item.artistIcon
                noneError = true
                nonePlaceHolders = true
            }
        }

        // The update time is in milliseconds and is formatted as four-digit year, month and day
        // separated by dots, then prefixed with the update_time label and a colon.
        val updateTime = TimeUtils.millis2String(item.updateTime, "yyyy.MM.dd")
        holder.binding.updateTimeText.text = "${updateTimeStr}: ${updateTime}"

        showWorkDetail(holder, item)

        holder.itemView.setOnClickListener {
            // adapterPosition is read when the tap happens, not when the row is bound, so it
            // reflects any moves since binding; it can be RecyclerView.NO_POSITION (-1) while the
            // holder is being removed.
            penetrateClick?.invoke(it, item, holder.adapterPosition, "")
        }
    }

    /**
     * Fills preview slots in order from drawingList[0] into work1View, and only the first four
     * drawings are ever shown. Every branch sets all four visibilities because holders are
     * recycled: with two drawings, work1 and work2 are shown and work3 and work4 are hidden, so a
     * row that earlier showed four drawings does not keep stale images.
     */
    private fun showWorkDetail(holder: BindingQuickHolder, item: ArtistInfo) {
        if (item.drawingList.size>3) {
            holder.binding.work4View.visibility = View.VISIBLE
            holder.binding.work3View.visibility = View.VISIBLE
            holder.binding.work2View.visibility = View.VISIBLE
            holder.binding.work1View.visibility = View.VISIBLE

            holder.binding.work4View.loadImg {
                imgRes = item.drawingList[3].getPreviewUri()
                signatureString = item.drawingList[3].getPreviewPath()
            }

            holder.binding.work3View.loadImg {
                imgRes = item.drawingList[2].getPreviewUri()
                signatureString = item.drawingList[2].getPreviewPath()
            }

            holder.binding.work2View.loadImg {
                imgRes = item.drawingList[1].getPreviewUri()
                signatureString = item.drawingList[1].getPreviewPath()
            }

            holder.binding.work1View.loadImg {
                imgRes = item.drawingList[0].getPreviewUri()
                signatureString = item.drawingList[0].getPreviewPath()
            }
        } else if (item.drawingList.size>2) {
            holder.binding.work4View.visibility = View.GONE
            holder.binding.work3View.visibility = View.VISIBLE
            holder.binding.work2View.visibility = View.VISIBLE
            holder.binding.work1View.visibility = View.VISIBLE

            holder.binding.work3View.loadImg {
                imgRes = item.drawingList[2].getPreviewUri()
                signatureString = item.drawingList[2].getPreviewPath()
            }

            holder.binding.work2View.loadImg {
                imgRes = item.drawingList[1].getPreviewUri()
                signatureString = item.drawingList[1].getPreviewPath()
            }

            holder.binding.work1View.loadImg {
                imgRes = item.drawingList[0].getPreviewUri()
                signatureString = item.drawingList[0].getPreviewPath()
            }
        } else if (item.drawingList.size>1) {
            holder.binding.work4View.visibility = View.GONE
            holder.binding.work3View.visibility = View.GONE
            holder.binding.work2View.visibility = View.VISIBLE
            holder.binding.work1View.visibility = View.VISIBLE

            holder.binding.work2View.loadImg {
                imgRes = item.drawingList[1].getPreviewUri()
                signatureString = item.drawingList[1].getPreviewPath()
            }

            holder.binding.work1View.loadImg {
                imgRes = item.drawingList[0].getPreviewUri()
                signatureString = item.drawingList[0].getPreviewPath()
            }
        } else if (item.drawingList.size>0) {
            holder.binding.work4View.visibility = View.GONE
            holder.binding.work3View.visibility = View.GONE
            holder.binding.work2View.visibility = View.GONE
            holder.binding.work1View.visibility = View.VISIBLE

            holder.binding.work1View.loadImg {
                imgRes = item.drawingList[0].getPreviewUri()
                signatureString = item.drawingList[0].getPreviewPath()
            }
        } else {
            // An empty drawingList hides the whole preview strip.
            holder.binding.work4View.visibility = View.GONE
            holder.binding.work3View.visibility = View.GONE
            holder.binding.work2View.visibility = View.GONE
            holder.binding.work1View.visibility = View.GONE
        }
    }
}
