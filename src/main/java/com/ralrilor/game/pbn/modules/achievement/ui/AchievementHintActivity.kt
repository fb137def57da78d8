/*
 * Shows the achievements passed in as two parallel extras, codes and levels, one ViewPager2 page
 * each, with summed bulb and magic rewards. initData asks the view model for the matching beans
 * and fills the adapter, indicator and totals when specifyAchieveData fires. Receiving copies the
 * list and user id. An IO coroutine then grants each reward, records its receive time and syncs,
 * while the activity finishes at once.
 */
package com.ralrilor.game.pbn.modules.achievement.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.core.AppDispatchers
import com.ralrilor.game.pbn.common.base.BaseActivity
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.databinding.ActivityAchievementHintBinding
import com.ralrilor.game.pbn.db.addBulbProp
import com.ralrilor.game.pbn.db.addMagicProp
import com.ralrilor.game.pbn.modules.achievement.adapter.AchieveHintAdapter
import com.ralrilor.game.pbn.modules.achievement.bean.AchievementBean
import com.ralrilor.game.pbn.modules.achievement.viewmodel.AchievementViewModel
import com.ralrilor.game.pbn.modules.user.PropAction
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.modules.user.sync.RecordType
import com.ralrilor.game.pbn.modules.user.sync.SyncDataHelper
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Shows the achievements just completed, one page each, with their summed prop rewards. Receiving
 * grants every reward, marks each achievement received and closes the page.
 */
class AchievementHintActivity : BaseActivity<ActivityAchievementHintBinding>() {

    private val viewModel: AchievementViewModel by viewModels()
    private val adapter = AchieveHintAdapter()
    /**
     * Last list delivered by specifyAchieveData. Until it arrives this is empty, so an award tap
     * before then grants nothing.
     */
    private var achievements: List<AchievementBean> = emptyList()

    companion object {
        private const val EXTRA_CODES = "codes"
        private const val EXTRA_LEVELS = "levels"

        /**
         * completeData maps "code|level" to level, as AchievementManager keeps it. Returns false
         * once the hint page has been started, and true when there was nothing to show.
         */
        fun toAchievementReceiveHintActivity(context: Context, completeData: Map<String, Int>?): Boolean {
            if (completeData.isNullOrEmpty()) return true
            val codes = ArrayList<String>()
            val levels = ArrayList<Int>()
            // A key is cut at its first '|', so "a1|3" gives code a1, and a key without '|' is
            // kept whole. Codes and levels keep matching indexes.
            completeData.forEach { (key, level) ->
                codes.add(key.substringBefore("|"))
                levels.add(level)
            }
            val intent = Intent(context, AchievementHintActivity::class.java)
                .putStringArrayListExtra(EXTRA_CODES, codes)
                .putIntegerArrayListExtra(EXTRA_LEVELS, levels)
            context.startActivity(intent)
            return false
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.rvAchievement.adapter = adapter
        binding.rvAchievement.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Any running adapter animation is cancelled and cleared before the new index is set,
            // then every page rebinds.
            override fun onPageSelected(position: Int) {
                binding.achievementIndicator.selection = position
                adapter.getAnim()?.cancel()
                adapter.setAnim(null)
                adapter.setSelectIndex(position)
                adapter.notifyDataSetChanged()
            }
        })
        viewModel.specifyAchieveData.observe(this) { list ->
            achievements = list
            adapter.setList(list)
            binding.achievementIndicator.count = list.size
            // Sums over all achievements: rewards of 2 and 3 bulbs show "x5".
            binding.tvPromptCount.text = "x${list.sumOf { it.awardBulbCount }}"
            binding.tvMagicCount.text = "x${list.sumOf { it.awardMagicCount }}"
        }
        // Missing extras become empty lists rather than null.
        viewModel.getSpecifyAchieveBeanListByCode(
            intent.getStringArrayListExtra(EXTRA_CODES) ?: arrayListOf(),
            intent.getIntegerArrayListExtra(EXTRA_LEVELS) ?: arrayListOf()
        )
    }

    override fun onLazyClick() {
        setOnClick(binding.ivBack, binding.tvReceiveAward) {
            if (it == binding.tvReceiveAward) receiveAll() else finish()
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    private fun receiveAll() {
        // Captured before finish so the coroutine keeps using this list and user id after the
        // activity is gone.
        val list = achievements
        val userId = UserManager.validUserId
        // GlobalScope is not tied to this activity, so granting and syncing continue after finish
        // below.
        GlobalScope.launch(AppDispatchers.IO) {
            list.forEach {
                addBulbProp(it.awardBulbCount, PropAction.Achievement, "", userId = userId)
                addMagicProp(it.awardMagicCount, PropAction.Achievement, "", userId = userId)
                viewModel.updateAchievementReceiveTime(it.code, it.level, userId)
            }
            // Runs once after every achievement is processed, syncing achievement and prop records
            // in one call.
            SyncDataHelper.syncData(
                arrayOf(RecordType.TYPE_ACHIEVEMENT_RECORD, RecordType.TYPE_PROP_RECORD), userId
            )
        }
        finish()
    }

    override fun onDestroy() {
        // The animation is cancelled before super.onDestroy so it does not keep running for a
        // destroyed page.
        adapter.getAnim()?.cancel()
        adapter.setAnim(null)
        super.onDestroy()
    }
}
