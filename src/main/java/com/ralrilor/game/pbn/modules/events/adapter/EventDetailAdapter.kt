/*
 * Binds event coloring tiles in a grid of 2 or 3 columns, setting each row's height from the
 * screen width before binding its content. Rows whose coloringId and finishFile are both empty get
 * only their height. Other rows get a theme background, a greyscale corner thumbnail and a bloom
 * image from finishFile. Unfinished events hide the background and corner views and clear the
 * banner image. The row whose index matches selectIndex starts the bloom animation and reports its
 * end through animEndAction, so selectIndex must be set before that row is rebound.
 */
package com.ralrilor.game.pbn.modules.events.adapter

import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.text.TextUtils
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.core.loadImage
import com.blankj.utilcode.util.ScreenUtils
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseBindingQuickAdapter
import com.ralrilor.game.pbn.databinding.ItemEventDetailBinding
import com.ralrilor.game.pbn.modules.fillcolor.utils.isSquare
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity

class EventDetailAdapter : BaseBindingQuickAdapter<ColoringEntity, ItemEventDetailBinding>() {

    var isMix = false
    var selectIndex = -1
    var animEndAction: (() -> Unit)? = null

    /**
     * Read once on first use, so isMix must be set before the first row is bound; later changes to
     * isMix alter neither the column count nor realWidth.
     */
    private val columns by lazy { if (isMix) 2 else 3 }
    private val dimen20 by lazy { context.resources.getDimension(R.dimen.dp_20) }
    private val dimen12 by lazy { context.resources.getDimension(R.dimen.dp_12) }
    var themeColor: String? = ""

    var grainType: String? = ""

    /**
     * With ScreenUtils.getScreenWidth() = 1080, dp_20 = 40, dp_12 = 24 and 3 columns: (1080 - 80 - 48) / 3 = 317.
     */
    private val realWidth by lazy {
        ((ScreenUtils.getScreenWidth() - dimen20 * 2 - dimen12 * (columns - 1)) * 1.0 / columns).toInt()
    }

    private fun initHeight(
        holder: BindingQuickHolder,
        item: ColoringEntity
    ) {
        val isSquare = item.isSquare()
        holder.binding.root.apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            // Square items are realWidth plus one dp_12 gap tall. Other items use a fixed aspect
            // ratio plus the gap; for example, with realWidth 317 in three columns, 317 * 224 /
            // 104 = 682, and 682 + 24 = 706.
            val height = if (isSquare) {
                (realWidth + dimen12).toInt()
            } else if (isMix) {
                (realWidth * 240 / 160f).toInt() + dimen12.toInt()
            } else {
                (realWidth * 224 / 104f).toInt() + dimen12.toInt()
            }
            params.height = height
            layoutParams = params
        }
    }

    // Greyscale filter for the corner thumbnail
    private val filter by lazy {
        val grey = ColorMatrix()
        grey.setSaturation(0f)
        ColorMatrixColorFilter(grey)
    }

    fun setBgColor(color: String?){
        themeColor = color
    }

    override fun convert(holder: BindingQuickHolder, item: ColoringEntity) {
        initHeight(holder, item)
        if (TextUtils.isEmpty(item.coloringId) && TextUtils.isEmpty(item.finishFile)) return
        // A null or empty themeColor falls back to a fixed grey; any other value goes to
        // Color.parseColor, which throws on a string it cannot parse.
        val bgColor = if (themeColor.isNullOrEmpty()) {
            Color.parseColor("#cab7c0")
        }else{
            Color.parseColor(themeColor)
        }
        holder.binding.viewBg.setBackgroundColor(bgColor)
        holder.binding.ivCornerThumb.loadImage {
            imgRes = item.cornerUrl
            placeholder = R.mipmap.ic_default_stamp_frame
            error = R.mipmap.ic_default_stamp_frame
        }
        // Converts the holder position into an index in the data list, so it can be compared with
        // selectIndex.
        val id = holder.adapterPosition - headerLayoutCount
        holder.binding.ivBannerThumb.isShowRealBeforeAnim = selectIndex != id
        holder.binding.ivCornerThumb.colorFilter = filter
        holder.binding.viewBg.isVisible = !item.isFinishEvent
        holder.binding.ivCornerThumb.isVisible = !item.isFinishEvent
        holder.binding.ivCornerThumbBg.isVisible = !item.isFinishEvent
        holder.binding.ivBannerThumb.setBloomUrl(item.finishFile)
        if (!item.isFinishEvent) {
            // Overrides the value set above for unfinished events, whatever selectIndex is.
            holder.binding.ivBannerThumb.isShowRealBeforeAnim = true
            holder.binding.ivBannerThumb.setImageDrawable(null)
        }
        // Only the selected row animates. The callback reads animEndAction when the animation
        // ends, so a later replacement of animEndAction still takes effect.
        if (selectIndex == id) {
            holder.binding.ivBannerThumb.startBloomAnim()
            holder.binding.ivBannerThumb.bloomEndAction = {
                animEndAction?.invoke()
            }
        }

    }
}
