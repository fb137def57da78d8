/*
 * Floating tip activity for the check-in card. initData reads the day count from the "days" intent
 * extra, shows the check-in title and description, and fills the reward counts from
 * RewardConfig.clockInReward. Continue opens CardNotificationContent's check-in intent and logs
 * the open, sending launch errors to Crashlytics.
 */
package com.ralrilor.game.pbn.notification.noon

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.databinding.ActivityCheckinCardLayoutBinding
import com.ralrilor.game.pbn.notification.base.BaseNotifyTipActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import app.core.CardNotificationContent
import app.core.RewardConfig

class CheckInNotifyTipActivity : BaseNotifyTipActivity<ActivityCheckinCardLayoutBinding>() {

    /**
     * The lint suppression covers the "x" + count strings passed to setText.
     */
    @SuppressLint("SetTextI18n")
    private fun initData() {
        // A missing extra reads as 0, which is in range and shows stoneRewardList[0].
        val days = intent.getIntExtra("days", 0)
        binding.tvTitle.text = CardNotificationContent.getCheckInTitle()
        binding.tvDesc.text = CardNotificationContent.getCheckInDesc(days)
        // stoneRewardList is indexed by days, so it needs at least 8 entries for index 7. Outside 0..7
        // the gem count keeps its layout text.
        if (days in 0..7) {
            binding.tvGemsCount.text = "x" + RewardConfig.clockInReward.stoneRewardList[days]
            // Only day 7 reveals the magic and bulb rows. For example, days = 7 shows "x" +
            // stoneRewardList[7] plus the day7_magicProp and day7_bulbProp counts. Other days
            // leave those views as the layout sets them.
            if (days == 7) {
                binding.tv1.visibility = View.VISIBLE
                binding.tv2.visibility = View.VISIBLE
                binding.ivMagic.visibility = View.VISIBLE
                binding.ivBlub.visibility = View.VISIBLE
                binding.tvMagicCount.text = "x" + RewardConfig.clockInReward.day7_magicProp
                binding.tvBlubCount.text = "x" + RewardConfig.clockInReward.day7_bulbProp
            }
        }

        binding.ivClose.setOnClickListener { v: View? -> onCloseClick(v) }
        binding.llContinue.setOnClickListener { v: View? -> onContinueClick(v) }
    }

    override fun getNotifyType(): Int {
        return 11
    }

    override fun gravity(): Int {
        return 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    /**
     * Close only finishes the activity and logs nothing.
     */
    @SensorsDataInstrumented
    private fun onCloseClick(view: View?) {
        finish()
    }

    @SensorsDataInstrumented
    private fun onContinueClick(view: View?) {
        // logNotifyOpen runs only after the check-in screen starts; a failed launch is recorded
        // and the activity stays open.
        try {
            startActivity(CardNotificationContent.createCheckInIntent(this))
            logNotifyOpen()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

    }
}
