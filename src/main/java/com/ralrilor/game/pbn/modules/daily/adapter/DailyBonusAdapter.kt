/*
 * Feeds a RecyclerView with one row per ViewStateFlags entry of a daily bonus list. setBonusList
 * swaps in the whole list and redraws it. getItemViewType picks a layout from each entry's
 * pageIndex, onCreateViewHolder inflates the matching holder, and onBindViewHolder hands the entry
 * to that holder's setData. Both holders show pageIndex as the day label and pageSize as a count,
 * use visible to select the row and tint the label, and hide the sign view when enabled is false.
 * The props holder also shows startIndex and endIndex as counts.
 */
package com.ralrilor.game.pbn.modules.daily.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import app.core.StringResources
import app.core.ViewStateFlags
import com.ralrilor.game.pbn.R

class DailyBonusAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	
	companion object {
		const val viewTypeNormal = 1
		const val viewTypeProps = 4
	}
	
	/**
	 * Starts empty, so getItemCount is 0 until the first setBonusList call.
	 */
	private var bonusList: List<ViewStateFlags> = emptyList()
	
	fun setBonusList(dailyBonusList: List<ViewStateFlags>?) {
		// A null list is ignored and the list already shown stays in place.
		dailyBonusList ?: return
		
		bonusList = dailyBonusList
		notifyDataSetChanged()
	}
	
	override fun getItemCount(): Int {
		return bonusList.size
	}
	
	/**
	 * Any pageIndex below 7 uses the normal layout; anything from 7 up, for example 7, uses the
	 * props layout.
	 */
	override fun getItemViewType(position: Int): Int {
		return when {
			bonusList[position].pageIndex < 7 -> viewTypeNormal
			else -> viewTypeProps
		}
	}
	
	override fun onBindViewHolder(viewholder: RecyclerView.ViewHolder, position: Int) {
		when (viewholder) {
			is NormalViewHolder -> {
				viewholder.setData(bonusList[position])
			}
			is PropsViewHolder -> {
				viewholder.setData(bonusList[position])
			}
		}
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return if (viewType == viewTypeNormal) {
			val view = LayoutInflater.from(context).inflate(R.layout.daily_bonus_normal, parent, false)
			NormalViewHolder(view)
		} else {
			val view = LayoutInflater.from(context).inflate(R.layout.daily_bonus_last, parent, false)
			PropsViewHolder(view)
		}
	}
	
	inner class NormalViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
		
		var tvNormalDay: TextView = rootView.findViewById(R.id.tv_normal_days)!!
		var tvStoneCount: TextView = rootView.findViewById(R.id.tv_normal_stone_count)!!
		/**
		 * The item was inflated without being attached to its parent, so when this runs
		 * rootView.rootView resolves to the item view itself, and isSelected is set on that view.
		 */
		var ivBg = rootView.rootView
		var ivSign = rootView.findViewById<View>(R.id.iv_sign)
		
		fun setData(data: ViewStateFlags) {
			tvNormalDay.text = StringResources.getString(R.string.str_the_day, data.pageIndex)
			ivBg.isSelected = data.visible
			ivSign!!.visibility = if (!data.enabled) View.GONE else View.VISIBLE
			tvStoneCount.text = "x${data.pageSize}"
			
			if (data.visible) {
				tvNormalDay.setTextColor(ColorUtils.getColor(R.color.color_9B4FE7))
			} else {
				tvNormalDay.setTextColor(ColorUtils.getColor(R.color.black_20))
			}
			
		}
		
	}
	
	inner class PropsViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
		
		var tvNormalDay: TextView = rootView.findViewById(R.id.tv_normal_days)!!
		var tvStoneCount: TextView = rootView.findViewById(R.id.tv_gem_count)!!
		var tvMagicCount: TextView = rootView.findViewById(R.id.tv_magic_count)!!
		var tvBulbCount: TextView = rootView.findViewById(R.id.tv_bulb_count)!!
		var ivBg = rootView.rootView
		var ivSign = rootView.findViewById<View>(R.id.iv_sign)
		
		fun setData(data: ViewStateFlags) {
			tvNormalDay.text = StringResources.getString(R.string.str_the_day, data.pageIndex)
			tvStoneCount.text = "x${data.pageSize}"
			tvMagicCount.text = "x${data.startIndex}"
			tvBulbCount.text = "x${data.endIndex}"
			ivBg.isSelected = data.visible
			ivSign!!.visibility = if (!data.enabled) View.GONE else View.VISIBLE
			if (data.visible) {
				tvNormalDay.setTextColor(ColorUtils.getColor(R.color.color_9B4FE7))
			} else {
				tvNormalDay.setTextColor(ColorUtils.getColor(R.color.black_20))
			}
		}
		
	}
}
