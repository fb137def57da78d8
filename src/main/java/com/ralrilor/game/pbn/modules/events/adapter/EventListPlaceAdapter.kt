/*
 * Shows a fixed set of five rows, each inflated from item_event_list_placeholder with nothing
 * bound and no data behind it.
 */
package com.ralrilor.game.pbn.modules.events.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralrilor.game.pbn.R

class EventListPlaceAdapter(
    val context : Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_event_list_placeholder,parent,false)){}
    }

    /**
     * The row count is constant; changing it changes how many placeholder rows appear.
     */
    override fun getItemCount(): Int = 5

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

}
