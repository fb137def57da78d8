/*
 * Binds each BannerInfo into a community list row, with two visual states chosen by whether
 * bannerUrl is empty. An empty URL gives icon, title and content a shared rounded, filled
 * background, hides go, shows mask and clears the image and both texts. A non-empty URL undoes
 * each of those changes, loads the banner image and shows name and subName.
 */
package com.ralrilor.game.pbn.modules.events.adapter

import android.graphics.drawable.Drawable
import androidx.core.view.isVisible
import app.core.ArtistItemBindable
import app.core.loadImage
import com.blankj.utilcode.util.Utils
import com.noober.background.drawable.DrawableCreator
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseBindingQuickAdapter
import com.ralrilor.game.pbn.databinding.ItemCommunityListBinding
import com.ralrilor.game.pbn.modules.events.http.BannerInfo

class CommunityListAdapter : BaseBindingQuickAdapter<BannerInfo, ItemCommunityListBinding>(),
    ArtistItemBindable {
    /**
     * Resolved once per adapter from the application resources, so it does not depend on any
     * holder's context.
     */
    private val color: Int by lazy {
        Utils.getApp().resources.getColor(R.color.color_FAF8F9)
    }
    /**
     * One Drawable instance, built on first use with a dp_16 corner radius, is shared as the
     * background of all three placeholder views in every empty row.
     */
    private val drawable: Drawable by lazy {
        DrawableCreator.Builder().setCornersRadius(Utils.getApp().resources.getDimension(R.dimen.dp_16))
            .setSolidColor(color).build()
    }

    override fun convert(
        holder: BindingQuickHolder,
        item: BannerInfo
    ) {
        // Empty banner: show placeholder backgrounds and the mask
        if (item.bannerUrl.isEmpty()) {
            holder.binding.icon.background = drawable
            holder.binding.title.background = drawable
            holder.binding.content.background = drawable
            holder.binding.go.isVisible = false
            holder.binding.mask.isVisible = true
            holder.binding.icon.setImageDrawable(null)
            holder.setText(R.id.tv_title, "")
                .setText(R.id.tv_content, "")
        } else {
            // Every view changed in the empty branch is reset here, because holders are recycled
            // and a row that showed a placeholder can be rebound to a real banner.
            holder.binding.icon.background = null
            holder.binding.title.background = null
            holder.binding.content.background = null
            holder.binding.go.isVisible = true
            holder.binding.mask.isVisible = false
            holder.binding.icon.loadImage { imgRes = item.bannerUrl }
            holder.setText(R.id.tv_title,item.name)
                .setText(R.id.tv_content,item.subName)
        }
    }
}
