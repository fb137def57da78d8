/*
 * Supplies a fixed five items, each a fresh inflation of the placeholder layout in an anonymous
 * holder. Nothing is bound, so every item shows the layout as inflated and no data is needed.
 */
package com.ralrilor.game.pbn.modules.achievement.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralrilor.game.pbn.R

class AchievementPlaceAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_achievement_placeholder, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun getItemCount(): Int {
        return 5
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }
}
