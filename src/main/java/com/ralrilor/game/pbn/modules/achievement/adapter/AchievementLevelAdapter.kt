/*
 * Shows one medal image per bean in list, drawing any position at or beyond highlightCount in
 * grayscale, so highlightCount is the number of leading items in full color. A click sends the
 * listener the item's details plus the next item's description and target count, or "" and 0 for
 * the last item. refreshHighlightCount stores a new count and rebinds every item.
 */
package com.ralrilor.game.pbn.modules.achievement.adapter

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.core.AchievementClickListener
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.modules.achievement.bean.AchievementBean

class AchievementLevelAdapter(
    val context: Context,
    var highlightCount: Int,
    val list: List<AchievementBean>,
    val achievementListener: AchievementClickListener
) : RecyclerView.Adapter<AchievementLevelAdapter.AchievementLevelViewHolder>() {


    inner class AchievementLevelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private var levelImage: ImageView
        /**
         * Built once per holder on first use; saturation 0 removes all color.
         */
        private val grayscaleFilter: ColorMatrixColorFilter by lazy {
            val matrix = ColorMatrix().apply { setSaturation(0f) }
            ColorMatrixColorFilter(matrix)
        }

        init {
            levelImage = view.findViewById<ImageView>(R.id.iv_achievement_level)
        }

        private fun getFilter(): ColorMatrixColorFilter = grayscaleFilter

        fun bind(position: Int) {
            val bean = list[position]
            // Holders are recycled, so the filter is cleared first; otherwise a gray filter from
            // an earlier position would remain.
            levelImage.colorFilter = null
            val resId = list[position].imgResId
            levelImage.setImageResource(resId)
            // With highlightCount 3, positions 0 to 2 stay in color and 3 onward turn gray; with
            // 0, every item is gray.
            if (position > highlightCount - 1) {
                levelImage.colorFilter = getFilter()
            }
            setOnClick(itemView) {
                // A bean without a record counts as not complete, so the listener gets showDetail
                // false.
                val isComplete = bean.record?.run { completeCount >= targetCount } ?: false
                val nextDescString: String;
                val nextTarget: Int;
                val end = position + 1
                // end equals lastIndex + 1 only for the last item, which has no next level.
                if (end <= list.lastIndex) {
                    val levelAchievement = list[end]
                    nextDescString = levelAchievement.descStr
                    nextTarget = levelAchievement.targetCount
                } else {
                    nextDescString = ""
                    nextTarget = 0
                }
                achievementListener.onClickItem(
                    showDetail = isComplete,
                    achievementCode = bean.code,
                    medalImage = resId,
                    achievementName = bean.nameStr,
                    achievementDesc = bean.descStr,
                    nextAchievementDesc = nextDescString,
                    targetCount = list[position].targetCount,
                    nextTargetCount = nextTarget
                )
            }
        }
    }

    override fun onBindViewHolder(holder: AchievementLevelViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AchievementLevelViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_achievement_level, parent, false)
        return AchievementLevelViewHolder(view)
    }

    fun refreshHighlightCount(highlightCount: Int) {
        this.highlightCount = highlightCount
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

}
