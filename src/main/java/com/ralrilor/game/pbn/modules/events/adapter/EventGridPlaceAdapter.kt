/*
 * Binds nothing to its rows, so each item shows its layout exactly as inflated; only the number of
 * items matters.
 */
package com.ralrilor.game.pbn.modules.events.adapter

import com.ralrilor.game.pbn.common.base.BaseBindingQuickAdapter
import com.ralrilor.game.pbn.databinding.ItemEventGridPlaceBinding
import com.ralrilor.game.pbn.modules.events.http.EventEntity

class EventGridPlaceAdapter(
):BaseBindingQuickAdapter<EventEntity<String>,ItemEventGridPlaceBinding>(){

    override fun convert(
        holder: BindingQuickHolder,
        item: EventEntity<String>
    ) {
    }

}
