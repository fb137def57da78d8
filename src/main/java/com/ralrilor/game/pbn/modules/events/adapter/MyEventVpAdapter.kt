/*
 * Binds event records to cells. A record with an empty eventId becomes a blank cell, with a
 * rounded, filled name area and a filled image area. Any other record shows its stamp image and
 * name. The fill color and rounded drawable are created on first use and shared by every cell.
 */
package com.ralrilor.game.pbn.modules.events.adapter

import app.core.loadImage
import com.blankj.utilcode.util.Utils
import com.noober.background.drawable.DrawableCreator
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseBindingQuickAdapter
import com.ralrilor.game.pbn.databinding.ItemMyEventBinding
import com.ralrilor.game.pbn.modules.events.db.EventRecord

class MyEventVpAdapter : BaseBindingQuickAdapter<EventRecord, ItemMyEventBinding>() {
    private val colorLazy = lazy {
        return@lazy Utils.getApp().resources.getColor(R.color.color_FAF8F9)
    }
    private val color by colorLazy
    private val drawableLazy = lazy {
        return@lazy DrawableCreator.Builder()
            .setCornersRadius(Utils.getApp().resources.getDimension(R.dimen.dp_8))
            .setSolidColor(color)
            .build()
    }
    private val drawable by drawableLazy

    override fun convert(
        holder: BindingQuickHolder,
        item: EventRecord
    ) {
        // Cells are recycled, so the blank branch clears the image and the other branch removes
        // both backgrounds; this keeps a previous row's state from showing through.
        if (item.eventId.isEmpty()) {
            holder.binding.eventNameText.text = ""
            holder.binding.eventNameText.background = drawable
            holder.binding.eventStampImage.setBackgroundColor(color)
            holder.binding.eventStampImage.setImageDrawable(null)
        } else {
            holder.binding.eventNameText.background = null
            holder.binding.eventStampImage.background = null
            holder.binding.eventStampImage.loadImage {
                imgRes = item.stampUrl
                placeholder = R.mipmap.ic_default_stamp_frame
                error = R.mipmap.ic_default_stamp_frame
            }
            holder.binding.eventNameText.text = item.name
        }
    }
}
