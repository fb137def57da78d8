/*
 * Binds achievement beans into hint items where only the item at selectIndex shows its background,
 * name and description, with the icon at full scale. Every other item hides them and shrinks the
 * icon to 0.8. The selected item's background turns from 0 to 180 degrees each second, repeating,
 * driven by the single animator held in anim. Selection is read only during binding, so items must
 * be rebound after setSelectIndex.
 */
package com.ralrilor.game.pbn.modules.achievement.adapter

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.blankj.utilcode.util.ColorUtils
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseBindingQuickAdapter
import com.ralrilor.game.pbn.databinding.ItemAchievementHintBinding
import com.ralrilor.game.pbn.modules.achievement.bean.AchievementBean
import com.ralrilor.game.pbn.utils.partialColor

class AchieveHintAdapter : BaseBindingQuickAdapter<AchievementBean, ItemAchievementHintBinding>() {

    /**
     * One animator is shared by the whole adapter, so at most one item animates at a time.
     */
    private var anim: ValueAnimator? = null
    private var selectIndex = 0

    private fun initAnim(
        holder: BindingQuickHolder
    ) {
        // isSelect is fixed when the animator is built, so the check inside the listener always
        // matches it.
        val isSelect = selectIndex == holder.adapterPosition
        if (!isSelect) return
        // Cancelling first keeps two animators from turning backgrounds at once.
        anim?.cancel()
        anim = ValueAnimator.ofFloat(0f, 180f).apply {
            addUpdateListener { animation: ValueAnimator ->
                anim ?: run {
                    animation.cancel()
                    return@addUpdateListener
                }
                if (isSelect) {
                    (animation.animatedValue as Float).let {
                        holder.binding.achievementBg.rotation = it
                    }
                }
            }
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            duration = 1000
        }
        anim?.start()
    }

    fun getAnim(): ValueAnimator? {
        return anim
    }

    fun getSelectIndex(): Int {
        return selectIndex
    }

    fun setAnim(anim: ValueAnimator?) {
        this.anim = anim
    }

    fun setSelectIndex(selectIndex: Int) {
        this.selectIndex = selectIndex
    }

    override fun convert(
        holder: BindingQuickHolder,
        item: AchievementBean,
    ) {
        item.run {
            val isSelect = selectIndex == holder.adapterPosition
            // INVISIBLE keeps the hidden views' space, so an item's size does not change with
            // selection.
            val visibility = if (isSelect) View.VISIBLE else View.INVISIBLE
            holder.binding.achievementBg.visibility = visibility
            holder.binding.nameText.visibility = visibility
            holder.binding.descText.visibility = visibility
            if (isSelect) {
                holder.binding.achievementIcon.scaleX = 1F
                holder.binding.achievementIcon.scaleY = 1F
                initAnim(holder)
            } else {
                holder.binding.achievementIcon.scaleX = 0.8F
                holder.binding.achievementIcon.scaleY = 0.8F
            }
            holder.binding.achievementIcon.setBackgroundResource(imgResId)
            holder.binding.nameText.text = nameStr
            holder.binding.descText.text = partialColor(descStr, targetCount.toString(), ColorUtils.getColor(R.color.color_FFBF02))
        }
    }

    /**
     * Each attach of the selected item cancels the animator in anim, including the one started
     * from convert, and builds and starts a new one.
     */
    override fun onViewAttachedToWindow(holder: BindingQuickHolder) {
        super.onViewAttachedToWindow(holder)
        initAnim(holder)
    }
}
