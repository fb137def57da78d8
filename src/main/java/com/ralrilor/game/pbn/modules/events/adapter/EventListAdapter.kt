/*
 * Binds event entries to list rows: a banner, a name, a completed/total count, a progress ring
 * shown until completion, and a stamp avatar. The integer percentage chooses between join,
 * continue and done states, and an optional theme color tints the action text and a gradient
 * shadow.
 */
package com.ralrilor.game.pbn.modules.events.adapter

import android.graphics.Color
import android.view.View
import app.core.ArtistItemBindable
import app.core.ColorHelper
import app.core.loadImage
import com.noober.background.drawable.DrawableCreator
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseBindingQuickAdapter
import com.ralrilor.game.pbn.databinding.ItemEventListBinding
import com.ralrilor.game.pbn.modules.events.http.EventEntity

//运营活动列表

class EventListAdapter : BaseBindingQuickAdapter<EventEntity<String>, ItemEventListBinding>(), ArtistItemBindable {

    override fun convert(
        holder: BindingQuickHolder,
        item: EventEntity<String>
    ) {
        holder.binding.thumbnail.loadImage {
            imgRes = item.bannerUrl
        }
        holder.binding.name.text = item.name
        // Truncated to an int, so 2 of 3 gives 66 and 199 of 200 gives 99; a row counts as done
        // only once the completed count reaches the total.
        var progressPercentage = 0
        if (item.drawingNum > 0) {
            progressPercentage = (100F * item.drawingCompleteNum / item.drawingNum).toInt()
        }
        if (progressPercentage >= 100) {
            holder.binding.circleProgress.visibility = View.GONE
        } else {
            holder.binding.circleProgress.visibility = View.VISIBLE
            holder.binding.circleProgress.setPercentage(progressPercentage.toFloat())
        }
        // Shows the raw counts, for example (2/3), not the truncated percentage.
        holder.binding.progressEvents.text = "("+item.drawingCompleteNum+"/"+item.drawingNum+")"
        holder.binding.avatar.loadImage {
            imgRes = if (progressPercentage < 100) item.groupInfo.cornerUrl else item.groupInfo.stampUrl
            placeholder = R.mipmap.ic_default_stamp
            error = R.mipmap.ic_default_stamp
        }
        if (progressPercentage < 100) {
            holder.binding.actionEventsText.text = context.resources.getString(R.string.join_now)
            holder.binding.actionEventsText.visibility = View.VISIBLE
            holder.binding.actionEventsIcon.visibility = View.INVISIBLE
            holder.binding.check.visibility = View.INVISIBLE
            // A 0 percentage keeps the join_now label, so 1 of 200, truncated to 0, still reads
            // join_now; 1 to 99 switches it to continue_draw.
            if (progressPercentage != 0) {
                holder.binding.actionEventsText.text =
                    context.resources.getString(R.string.continue_draw)
            }
        } else {
            holder.binding.actionEventsText.visibility = View.INVISIBLE
            holder.binding.actionEventsIcon.visibility = View.VISIBLE
            holder.binding.check.visibility = View.VISIBLE
        }

        // The theme color must be a string Color.parseColor accepts; the gradient at angle 270
        // runs from a color ColorHelper.mixColors derives from it and #99000000 to the theme color
        // itself, with two corners rounded by dp_48 and two left square.
        if(item.themeColor!!.isNotEmpty()){
            val color = Color.parseColor(item.themeColor)
            val drawable  = DrawableCreator.Builder()
                .setGradientAngle(270)
                .setCornersRadius(context.resources.getDimension(R.dimen.dp_48),context.resources.getDimension(R.dimen.dp_48), 0F, 0F)
                .setGradientColor(Color.parseColor(ColorHelper.mixColors(item.themeColor!!,"#99000000")),color)
                .build()
            holder.binding.viewShadow.background = drawable
            holder.binding.actionEventsText.setTextColor(Color.parseColor(item.themeColor))
        }
    }
}
