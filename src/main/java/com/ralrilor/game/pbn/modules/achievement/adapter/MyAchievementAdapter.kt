/*
 * Binds achievement rows in a RecyclerView, where each row shows one tier of a
 * CustomAchievementBean. The tier is chosen from how many tiers are achieved and how many are
 * received, and the row shows its progress, rewards, a receive button and a nested list of levels.
 * replaceItems swaps the whole list and rebinds every row, and a bind whose first payload is
 * Boolean true also plays a sweep over a snapshot of the row. Rows in state 2 (ready to receive)
 * run a looping pulse on the button; bind or attach starts it, and detach or a bind into another
 * state cancels it. A click either reports a receive and raises the received count, or passes the
 * tier details to the listener.
 */
package com.ralrilor.game.pbn.modules.achievement.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.modules.achievement.bean.AchievementBean
import com.ralrilor.game.pbn.modules.achievement.bean.CustomAchievementBean
import com.ralrilor.game.pbn.modules.achievement.db.AchievementRecord
import com.ralrilor.game.pbn.modules.achievement.ui.MyAchievementActivity
import com.ralrilor.game.pbn.utils.partialColor

import app.core.AchievementClickListener

class MyAchievementAdapter(
        val activity: MyAchievementActivity,
        val achievementListener: AchievementClickListener
) : RecyclerView.Adapter<MyAchievementAdapter.AchievementViewHolder>() {

    /**
     * Backing list owned by the adapter. Only replaceItems changes its contents, and holders index
     * it by adapter position.
     */
    private val items = ArrayList<CustomAchievementBean>()
    /**
     * Read from resources on first use. It is the distance the top overlay slides left during the
     * sweep.
     */
    private val itemWidth by lazy { activity.resources.getDimension(R.dimen.dp_550) }

    override fun onBindViewHolder(holder: AchievementViewHolder, position: Int) {
        // A full bind passes an empty payload list, so no sweep is played.
        onBindViewHolder(holder, position, ArrayList())
    }

    override fun onBindViewHolder(holder: AchievementViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only a first payload that is a Boolean true plays the sweep. Any other payload, or
        // false, binds without it.
        holder.setData(position, payloads.isNotEmpty() && payloads[0] is Boolean && payloads[0] as Boolean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AchievementViewHolder {
        val view = LayoutInflater.from(activity)
                .inflate(R.layout.item_achievement, parent, false)
        return AchievementViewHolder(view)
    }

    override fun getItemCount() = items.size

    override fun onViewAttachedToWindow(holder: AchievementViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Detach cancels the pulse, so a row still in state 2 restarts it when it comes back on
        // screen.
        if (holder.achieveStates == 2) {
            holder.showReceiveScaleAnim()
        }
    }

    override fun onViewDetachedFromWindow(holder: AchievementViewHolder) {
        // Stops the endless animator for a row leaving the screen and resets the button scale.
        holder.cancelReceiveScaleAnim()
        super.onViewDetachedFromWindow(holder)
    }

    fun replaceItems(list: List<CustomAchievementBean>) {
        // Copies the given list into the owned list and refreshes every row. An empty list clears
        // the adapter.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    inner class AchievementViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The nested level adapter and the list it was built from. setData compares that list by
         * identity to decide whether to rebuild the adapter.
         */
        private var achievementLevelAdapter: AchievementLevelAdapter? = null
        private var levelAdapterList: List<AchievementBean>? = null

        private val rootItem: ConstraintLayout = view.findViewById(R.id.root_item)!!
        private val ivAchievement: ImageView = view.findViewById(R.id.iv_achievement)!!
        private val tvAchievementTitle: TextView = view.findViewById(R.id.tv_achievement_title)!!
        private val tvAchievementDesc: TextView = view.findViewById(R.id.tv_achievement_desc)!!
        private val progressAchievement: ProgressBar = view.findViewById(R.id.progress_achievement)!!
        private val tvProgress: TextView = view.findViewById(R.id.tv_progress_achievement)!!
        private val ivReceiveButton: ImageView = view.findViewById(R.id.iv_receive_button)!!
        var tvReceiveButton: TextView = view.findViewById(R.id.tv_receive_button)!!

        private val rvLevel: RecyclerView = view.findViewById(R.id.rv_achievement)!!

        private val cslRewardMagic: ConstraintLayout = view.findViewById(R.id.csl_reward_magic)!!
        private val tvRewardMagic: TextView = view.findViewById(R.id.tv_reward_magic)!!

        private val cslRewardBulb: ConstraintLayout = view.findViewById(R.id.csl_reward_bulb)!!
        private val tvRewardBulb: TextView = view.findViewById(R.id.tv_reward_bulb)!!

        val ivMiddleAnim: View = view.findViewById(R.id.iv_middle_anim)!!
        val ivTopAnim: ImageView = view.findViewById(R.id.iv_top_anim)!!

        /**
         * Row state from positionAchievementBean: 1 not yet achieved or next tier pending, 2 ready
         * to receive, 3 everything received. It stays 1 until the first bind.
         */
        var achieveStates = 1


        private fun clickItem(
            pair: Pair<Int, Int>, list: List<AchievementBean>,
            code: String, image: Int,
            achievementName: String, achievementDesc: String
        ) {
            // Reached only from a click on a row not in state 2. The first argument tells the
            // listener whether the state is other than 1, and the next tier's description and
            // target go with it when one exists.
            var desStr = ""
            var targetCount = 0
            // Example: with three tiers and pair.first at 2 there is no next tier, so desStr stays
            // empty and targetCount stays 0.
            if (pair.first + 1 <= list.lastIndex) {
                val bean = list[pair.first + 1]
                desStr = bean.descStr
                targetCount = bean.targetCount
            }
            val currentBean = list[pair.first]
            achievementListener.onClickItem(achieveStates != 1, code, image,
                achievementName, achievementDesc, desStr, currentBean.targetCount, targetCount)
        }

        /**
         * 当前显示在第几个位置，用户获取到的成就等状态
         */
        private fun positionAchievementBean(item: CustomAchievementBean): Pair<Int, Int> {
            // Returns (tier index, state). Example: achievementCount 3 and receivedCount 1 give
            // (1, 2), so tier 1 waits to be received. Counts 2 and 2 with four tiers give (2, 1).
            val mAchievementNum = item.achievementCount
            val mAchievementPerformance = item.achievementReceivedCount
            val allAchievementSize = item.achievementList.size
            var nextReceiveState = 1
            var position: Int
            //未达成小成就
            if (mAchievementNum <= 0) {
                // Nothing achieved yet: the row shows tier 0 in state 1, and setData greys its
                // icon.
                position = 0
            } else {
                //已解锁小成就
                if (mAchievementPerformance < mAchievementNum) {
                    //待领取成就
                    nextReceiveState = 2
                    // The first unreceived tier sits at index receivedCount.
                    position = mAchievementPerformance
                } else if (mAchievementPerformance == mAchievementNum) {
                    //中间态数据修正 && 未达成全部小成就
                    if (mAchievementNum < allAchievementSize) {
                        // When the next tier has no record, one is created with the previous
                        // tier's target as its completed count, so its progress starts from what
                        // was already reached. Here mAchievementNum is at least 1, so index
                        // mAchievementNum - 1 is valid.
                        val bean = item.achievementList[mAchievementNum]
                        if (bean.record == null) {
                            bean.record = AchievementRecord().apply {
                                completeCount = item.achievementList[mAchievementNum - 1].targetCount
                                targetCount = bean.targetCount
                            }
                        }
                        //待解锁
                        nextReceiveState = 1
                        position = mAchievementNum
                    } else {
                        //已达成全部小成就
                        //已领取成就
                        nextReceiveState = 3
                        // All tiers are achieved and received, so the last tier is shown as
                        // received.
                        position = item.achievementList.lastIndex
                    }
                } else {
                    //已领取成就
                    nextReceiveState = 3
                    // A received count above the achieved count is also treated as fully received.
                    position = item.achievementList.lastIndex
                }
            }
            return position to nextReceiveState
        }

        /**
         * One grayscale filter per holder, built on first use by the shared holder function.
         */
        private val filter by lazy(GrayscaleFilterHolder.instance)
        /**
         * Pulse for the receive text: the scale goes from 0.8 to 1 and back, 500 ms each way,
         * until cancelled. Each holder builds its own on first use.
         */
        val anim by lazy {
            ValueAnimator.ofFloat(0.8f, 1f).apply {
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                duration = 500
                interpolator = LinearInterpolator()
                addUpdateListener {
                    val value = it.animatedValue as Float
                    tvReceiveButton.scaleX = value
                    tvReceiveButton.scaleY = value
                }
            }
        }

        private fun showAnimView() {
            // The snapshot is taken before setData binds the new item, so the overlay slides away
            // the row's previous look.
            val bitmap = ConvertUtils.view2Bitmap(itemView)
            ivTopAnim.setImageBitmap(bitmap)
            // Over 400 ms the top copy slides from 0 to -itemWidth while the middle view fades
            // from 0.4 to 0.
            val translationAnim = ObjectAnimator.ofFloat(ivTopAnim, "translationX", 0f, -itemWidth)
            val alphaAnim = ObjectAnimator.ofFloat(ivMiddleAnim, "alpha", 0.4f, 0f)
            AnimatorSet().apply {
                playTogether(translationAnim, alphaAnim)
                interpolator = LinearInterpolator()
                ivMiddleAnim.visibility = View.VISIBLE
                ivTopAnim.visibility = View.VISIBLE
                duration = 400
                start()
                // Attached after start(). When the set ends, the listener hides both overlays and
                // resets their state.
                addListener(AchievementAnimEndListener(this@MyAchievementAdapter, this@AchievementViewHolder))
            }
        }

        private fun useSmallSize() {
        }

        private fun updateProsByAchieveStates(state: Int, achievementBean: AchievementBean) {
            // Each reward badge shows only for a positive count, and a reused holder hides it
            // otherwise.
            if (achievementBean.awardBulbCount > 0) {
                cslRewardBulb.visibility = View.VISIBLE
                tvRewardBulb.text = "+${achievementBean.awardBulbCount}"
            } else {
                cslRewardBulb.visibility = View.GONE
            }
            if (achievementBean.awardMagicCount > 0) {
                cslRewardMagic.visibility = View.VISIBLE
                tvRewardMagic.text = "+${achievementBean.awardMagicCount}"
            } else {
                cslRewardMagic.visibility = View.GONE
            }

            // State 1 shows the unselected text, 2 the selected text, and 3 hides the text and
            // shows the image. Any other value leaves both button views unchanged.
            when (state) {
                1 -> {
                    tvReceiveButton.visibility = View.VISIBLE
                    ivReceiveButton.visibility = View.GONE
                    tvReceiveButton.isSelected = false
                }
                2 -> {
                    tvReceiveButton.visibility = View.VISIBLE
                    ivReceiveButton.visibility = View.GONE
                    tvReceiveButton.isSelected = true
                }
                3 -> {
                    tvReceiveButton.visibility = View.GONE
                    ivReceiveButton.visibility = View.VISIBLE
                }
            }
        }

        fun cancelReceiveScaleAnim() {
            // Cancelling can stop the scale mid-pulse, so both axes are reset to 1.
            anim.cancel()
            tvReceiveButton.scaleX = 1f
            tvReceiveButton.scaleY = 1f
        }

        fun setData(position: Int, showAnim: Boolean) {
            // Only the last row gets 100 px of bottom padding. Other rows are set back to 0
            // because holders are reused.
            rootItem.setPadding(0, 0, 0, if (position == items.lastIndex) 100 else 0)
            useSmallSize()

            if (showAnim) {
                showAnimView()
            }
            val item = items[position]
            val pair = positionAchievementBean(item)
            // Stored on the holder so the attach hook and the click handler see the latest state.
            achieveStates = pair.second
            val achievementBean = item.achievementList[pair.first]

            val imgThumbnail = achievementBean.imgResId

            // Cleared first, because a reused holder may still carry the grey filter from another
            // row.
            ivAchievement.colorFilter = null
            ivAchievement.setImageResource(imgThumbnail)
            // Only a row with nothing achieved has its icon greyed.
            if (pair.first == 0 && achieveStates == 1) {
                ivAchievement.colorFilter = filter
            }

            val nameStrTitle = achievementBean.nameStr
            val desStrTitle = achievementBean.descStr

            tvAchievementTitle.text = nameStrTitle
            tvAchievementDesc.text = desStrTitle

            progressAchievement.progress = achievementBean.process
            // 不存在record时完成数为0
            val completeCount = achievementBean.record?.completeCount ?: 0
            // Example: completeCount 3 and targetCount 10 give the text "3/10", and the completed
            // part is passed on by itself as well.
            val achieved = "$completeCount/${achievementBean.targetCount}"
            val builder = partialColor(
                achieved,
                completeCount.toString(),
                Color.parseColor("#8084A7")
            )
            tvProgress.text = builder

            updateProsByAchieveStates(achieveStates, achievementBean)

            // The level adapter is created again when the row's level list changes. Other binds
            // only update its highlight count.
            if (achievementLevelAdapter == null || levelAdapterList !== item.achievementList) {
                levelAdapterList = item.achievementList
                achievementLevelAdapter = AchievementLevelAdapter(activity, item.achievementCount, item.achievementList, achievementListener)
                rvLevel.adapter = achievementLevelAdapter
            } else {
                achievementLevelAdapter?.refreshHighlightCount(item.achievementCount)
            }

            // A reused holder may still have a running pulse, so every bind starts or stops it to
            // match the new state.
            if (achieveStates == 2) {
                showReceiveScaleAnim()
            } else {
                cancelReceiveScaleAnim()
            }

            // The handler holds this bind's item, pair, bean and position, and each bind passes a
            // new one.
            setOnClick(itemView, tvReceiveButton) {
                if (it != itemView && it != tvReceiveButton) return@setOnClick
                if (achieveStates == 2) {
                    // Both click targets are disabled while the listener runs and turned back on
                    // right after it returns.
                    itemView.isClickable = false
                    tvReceiveButton.isClickable = false
                    // The next bind of this row moves on a tier. Example: 3 achieved and 1
                    // received becomes 2 received, which shows tier 2, still in state 2.
                    item.achievementReceivedCount += 1
                    achievementListener.onClickAchievementReceive(achievementBean, position, cslRewardBulb, cslRewardMagic)
                    itemView.isClickable = true
                    tvReceiveButton.isClickable = true
                } else {
                    // Any state other than 2 reports tier details instead of receiving.
                    clickItem(pair, item.achievementList,
                        achievementBean.code, imgThumbnail, nameStrTitle, desStrTitle)
                }
            }

        }

        fun showReceiveScaleAnim() {
            // Both attach and bind call this, so the check keeps a running pulse from being
            // restarted.
            if (!anim.isRunning) {
                anim.start()
            }
        }
    }

}
