/*
 * Sets up the optional overlays on a drawing item: an event corner image, a music icon and the
 * unlock marker with its price. Each method sets the visibility of every view it controls on each
 * call, so the same views can be bound again for another item. The event image loads
 * asynchronously and is shown only if its container still carries the same item id.
 */
package com.ralrilor.game.pbn.utils

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.blankj.utilcode.util.Utils
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.modules.fillcolor.utils.UnLockHelper
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.modules.user.UserManager
import app.core.MusicRawResources
import app.core.loadImgIntoTarget

/**
 * @description 图片item相关效果 包括活动、音乐、解锁
 */
object DrawingItemViewHelper {
    /**
     * Read from the application resources on first access and truncated to whole pixels.
     */
    private val dp16 by lazy { Utils.getApp().resources.getDimension(R.dimen.dp_16).toInt() }
    private val dp29 by lazy { Utils.getApp().resources.getDimension(R.dimen.dp_29).toInt() }
    private val dp8 by lazy { Utils.getApp().resources.getDimension(R.dimen.dp_8).toInt() }
    private val dp4 by lazy { Utils.getApp().resources.getDimension(R.dimen.dp_4).toInt() }

    /**
     * The container is hidden and tagged with the item id before loading, so it stays hidden until
     * a load for this same item succeeds; with an empty corner URL it simply stays hidden.
     */
    fun handleEventsView(coloringEntity: ColoringEntity, ivEventContainer: ViewGroup, ivEvent: ImageView){
        val imagePath = coloringEntity.eventInfo.cornerUrl
        val itemId = coloringEntity.coloringId
        ivEventContainer.visibility = View.GONE
        ivEventContainer.tag = itemId
        if (!TextUtils.isEmpty(imagePath)) {
            ivEvent.loadImgIntoTarget({
                imgRes = imagePath
                transformationList.add(CenterCrop())
                skipMemoryCache = true
            }, success = {
                // the container may have been rebound to another item while loading
                if (ivEventContainer.tag == itemId) {
                    ivEventContainer.visibility = View.VISIBLE
                    ivEvent.setImageDrawable(it)
                }
            })
        }
    }

    fun handleMusicView(ivMusic: ImageView, progress: Int, musicLabel : Array<String>){
        // Shown only for unfinished items: progress 99 with an allowed label is visible, while
        // progress 100 is gone.
        ivMusic.visibility = if (progress < 100 && MusicRawResources.isMusicLabelAllowed(musicLabel)) View.VISIBLE else View.GONE
    }

    fun handleUnLockView(coloringEntity: ColoringEntity, ivUnlockMode: ImageView, tvPrice: TextView){
        val needUnlock = UnLockHelper.needUnlock(coloringEntity, UserManager.validUserId)
        val isIncentiveType = UnLockHelper.isIncentiveType(coloringEntity)
        val isCoinType = UnLockHelper.isCoinType(coloringEntity)
        ivUnlockMode.visibility = View.VISIBLE
        tvPrice.visibility = View.GONE
        // Branch order matters: an unlocked item of either type shows the unlocked icon first;
        // otherwise both types give the ad icon plus price, coin only gives just the price, and
        // incentive only gives just the ad icon.
        when {
            !needUnlock && (isIncentiveType || isCoinType) -> ivUnlockMode.setImageResource(R.mipmap.ic_unlocked)
            isIncentiveType && isCoinType -> {
                ivUnlockMode.setImageResource(R.mipmap.ic_ad_unlock)
                tvPrice.text = coloringEntity.price.toString()
                tvPrice.visibility = View.VISIBLE
            }
            isCoinType -> {
                ivUnlockMode.visibility = View.GONE
                tvPrice.text = coloringEntity.price.toString()
                tvPrice.visibility = View.VISIBLE
            }
            isIncentiveType -> ivUnlockMode.setImageResource(R.mipmap.ic_ad_unlock)
            else -> ivUnlockMode.visibility = View.GONE
        }
    }
}
