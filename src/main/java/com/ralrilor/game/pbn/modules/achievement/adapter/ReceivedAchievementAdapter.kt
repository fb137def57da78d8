/*
 * Binds received-achievement items into list rows and picks each row's image from the item's
 * imageType. For each row, convert first sets the start and end margins from the adapter position,
 * so the outer rows get wider outer edges. It then sets the image: a mipmap found by name for
 * received items, or a fixed icon for the other types.
 */
package com.ralrilor.game.pbn.modules.achievement.adapter

import android.view.ViewGroup
import com.blankj.utilcode.util.ResourceUtils
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseBindingQuickAdapter
import com.ralrilor.game.pbn.databinding.ItemReceivedAchievementBinding
import com.ralrilor.game.pbn.modules.achievement.bean.ImageType
import com.ralrilor.game.pbn.modules.achievement.bean.ReceivedAchievementItemBean

class ReceivedAchievementAdapter : BaseBindingQuickAdapter<ReceivedAchievementItemBean, ItemReceivedAchievementBinding>() {
    /**
     * The dimension is read from resources on the first bind and reused after that. Each use
     * truncates it to whole pixels with toInt.
     */
    private val largeSpacing by lazy {
        context.resources.getDimension(R.dimen.dp_8)
    }
    private val smallSpacing by lazy {
        context.resources.getDimension(R.dimen.dp_4)
    }


    override fun convert(holder: BindingQuickHolder, item: ReceivedAchievementItemBean) {
        val layoutParams = holder.binding.root.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            // The first and last items get the larger margin on their outer side
            when (holder.adapterPosition) {
                // With a single item, position 0 is also the last index, but this branch matches
                // first, so that row gets a large start margin and a small end margin.
                0 -> {
                    layoutParams.marginStart = largeSpacing.toInt()
                    layoutParams.marginEnd = smallSpacing.toInt()
                }
                data.lastIndex -> {
                    layoutParams.marginStart = smallSpacing.toInt()
                    layoutParams.marginEnd = largeSpacing.toInt()
                }
                else -> {
                    layoutParams.marginStart = smallSpacing.toInt()
                    layoutParams.marginEnd = smallSpacing.toInt()
                }
            }
            // Assigning the params back makes the view request a new layout with the changed
            // margins.
            holder.binding.root.layoutParams = layoutParams
        }
        when (item.imageType) {
            ImageType.ACHIEVE_RECEIVE -> {
                // The id is looked up from mipmapStr by resource name on every bind.
                val img = ResourceUtils.getMipmapIdByName(item.mipmapStr)
                holder.binding.achievementImage.setImageResource(img)
            }
            ImageType.ACHIEVE_PLACE -> {
                holder.binding.achievementImage.setImageResource(R.mipmap.ic_achieve_place)
            }
            ImageType.ACHIEVE_MORE -> {
                holder.binding.achievementImage.setImageResource(R.mipmap.ic_achieve_more)
            }
            else -> {
                // Any imageType other than the three known constants shows the placeholder image.
                holder.binding.achievementImage.setImageResource(R.mipmap.ic_achieve_place)
            }
        }
    }

}
