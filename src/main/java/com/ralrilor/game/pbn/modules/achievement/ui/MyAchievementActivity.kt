/*
 * Shows the signed-in user's achievement list and lets them claim rewards, either directly or
 * tripled after watching an ad. Data arrives from AchievementViewModel as a triple that sets the
 * received count, fills the list and scrolls to a position. The header bars fade in as the app bar
 * collapses. Claiming a reward credits the bulb and magic props at once, then flies snapshots of
 * the reward views toward the header counters. When that animation ends, it marks the achievement
 * received and syncs the records in the background.
 */
package com.ralrilor.game.pbn.modules.achievement.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ConvertUtils
import com.google.android.material.appbar.AppBarLayout
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseActivity
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.databinding.ActivityMyAchievementBinding
import com.ralrilor.game.pbn.db.addBulbProp
import com.ralrilor.game.pbn.db.addMagicProp
import com.ralrilor.game.pbn.modules.achievement.adapter.AchievementPlaceAdapter
import com.ralrilor.game.pbn.modules.achievement.adapter.MyAchievementAdapter
import com.ralrilor.game.pbn.modules.achievement.bean.AchievementBean
import com.ralrilor.game.pbn.modules.achievement.dialog.AchievementConditionsDialog
import com.ralrilor.game.pbn.modules.achievement.dialog.AchievementWatchADDialog
import com.ralrilor.game.pbn.modules.achievement.viewmodel.AchievementViewModel
import com.ralrilor.game.pbn.modules.ads.helper.AdHelper
import com.ralrilor.game.pbn.modules.ads.AdManager
import com.ralrilor.game.pbn.modules.main.ui.MainActivity
import com.ralrilor.game.pbn.modules.splash.SplashNotificationRouter
import com.ralrilor.game.pbn.modules.user.PropAction
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.modules.user.sync.RecordType
import com.ralrilor.game.pbn.modules.user.sync.SyncDataHelper
import com.ralrilor.game.pbn.widget.PriorityDialogManager
import app.core.AchievementClickListener
import app.core.AnalyticsTracker
import app.core.AppDispatchers
import app.core.DimenHelper
import app.core.LoggingAdListener
import app.core.StringResources
import kotlinx.coroutines.launch

/**
 * The activity is its own app bar offset listener and the click listener for both adapters. Item
 * taps open either a detail screen or a conditions dialog, and reward taps go through the
 * ad-choice flow.
 */
class MyAchievementActivity : BaseActivity<ActivityMyAchievementBinding>(), AppBarLayout.OnOffsetChangedListener, AchievementClickListener {

    private val achievementModel by viewModels<AchievementViewModel>()

    /**
     * Lazy, so the real adapter is only created once data is observed. It receives this activity
     * as both context and click listener.
     */
    private val achievementAdapter by lazy { MyAchievementAdapter(this, this) }

    /**
     * Snapshot image views for the reward animation are added to this container and removed from
     * it when the animation finishes.
     */
    private val contentView by lazy { findViewById<ViewGroup>(android.R.id.content)!! }

    override fun onLazyClick() {
        // The lambda receives the clicked view, so the check matters only if more views are later
        // registered with the same handler.
        setOnClick(binding.ivBack) {
            if (it == binding.ivBack) {
                finish()
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A placeholder adapter fills the list until the first data emission replaces it with
        // achievementAdapter.
        binding.rvAchievement.adapter = AchievementPlaceAdapter(this)
        // first is the received count, second the items, and third the index to scroll to. Every
        // emission reinstalls the adapter and may scroll again.
        achievementModel.achievementData.observe(this) {
            binding.tvReceivedCount.text = it.first.toString()
            binding.rvAchievement.adapter = achievementAdapter
            achievementAdapter.replaceItems(it.second)
            scrollToReceivePosition(it.third)
        }
        achievementModel.getAchievementData(UserManager.validUserId)
        // Registers after the initial load request. Offsets reported before data arrives still
        // update the bar alpha.
        binding.appBarLayout.addOnOffsetChangedListener(this@MyAchievementActivity)
        UserManager.userInfoLiveData.observe(this@MyAchievementActivity) {
            binding.tvMagicCount.text = it.magic.toString()
            binding.tvBulbCount.text = it.point.toString()
        }
        // Only an intent extra of true triggers the login dialog. A missing extra defaults to
        // false.
        if (intent.getBooleanExtra("showLoginDialog", false)) {
            PriorityDialogManager.showPriorityDialog(supportFragmentManager, PriorityDialogManager.DialogGroup.GROUP_LOGIN)
        }

        AnalyticsTracker.logPageView("page_achievement_list")
    }

    private val dimen88 by lazy {
        DimenHelper.getDimension(R.dimen.dp_88)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        if (!isAlive()) {
            return
        }
        // AppBarLayout reports 0 when fully expanded and negative values as it collapses. If
        // dimen88 were 88 px, an offset of -44 gives alpha 0.5. Any offset of -88 or beyond clamps
        // to 1.
        val alpha = if (-verticalOffset < dimen88) {
            Math.abs(verticalOffset).toFloat() / dimen88
        } else {
            1f
        }
        binding.viewActionBar.alpha = alpha
        binding.viewBarShadow.alpha = alpha

        // Above 10% opacity the bar background is visible enough for the regular back icon.
        // Otherwise the gray variant is used over the header image.
        if (alpha > 0.1f) {
            binding.ivBack.setImageResource(R.mipmap.icon_back)
        } else {
            binding.ivBack.setImageResource(R.mipmap.icon_back_gray_44)
        }
    }

    /**
     * showDetail is treated as the finished state. It opens the detail activity, while unfinished
     * achievements show a dialog explaining the conditions.
     */
    override fun onClickItem(showDetail: Boolean, achievementCode: String, medalImage: Int, achievementName: String, achievementDesc: String, nextAchievementDesc: String, targetCount: Int, nextTargetCount: Int) {
        if (showDetail) {
            val intent = Intent(this, AchievementDetailActivity::class.java)
            intent.putExtra("medalImage", medalImage)
            intent.putExtra("achievementName", achievementName)
            intent.putExtra("achievementDesc", achievementDesc)
            intent.putExtra("nextAchievementDesc", nextAchievementDesc)
            intent.putExtra("targetCount", targetCount)
            intent.putExtra("nextTarget", nextTargetCount)
            startActivity(intent)
            overridePendingTransition(R.anim.bottom_sheet_slide_in, 0)
        } else {
            val dialog = AchievementConditionsDialog()
            dialog.code = achievementCode
            dialog.medalImage = medalImage
            dialog.achievementName = achievementName
            dialog.achievementDesc = achievementDesc
            dialog.setOnDialogCallbackListener(object : BaseDialogFragment.DialogCallback {
                override fun onResult(code: Int, state: String) {
                    // Only result code 0 from the conditions dialog triggers the go-to action.
                    // Other codes just close the dialog.
                    if (code == 0) {
                        doAction(achievementCode)
                    }
                }
            })
            dialog.show(supportFragmentManager, "")
        }
        var achievementState = "unfinished"
        if (showDetail) {
            achievementState = "finished"
        }

        val parms = mapOf("achievement_state" to achievementState)
        AnalyticsTracker.logClick("page_achievement_list", "pos_achievement_detail", parms)
    }

    /**
     * Computed once, on the first reward claim, as the window-space center of the bulb counter.
     * Later layout changes do not refresh the cached value.
     */
    private val bulbPropsLocation by lazy {
        val location = IntArray(2)
        binding.tvBulbCount.getLocationInWindow(location)
        location[0] += binding.tvBulbCount.width / 2
        location[1] += binding.tvBulbCount.height / 2
        return@lazy location
    }

    private val magicPropsLocation by lazy {
        val location = IntArray(2)
        binding.tvMagicCount.getLocationInWindow(location)
        location[0] += binding.tvMagicCount.width / 2
        location[1] += binding.tvMagicCount.height / 2
        return@lazy location
    }

    /**
     * Draws the reward view into a bitmap and adds it as an ImageView at the same window position.
     * The original view is hidden, so only the copy moves. Returns the copy and the original's
     * center point.
     */
    private fun addPropsImageView(props: ConstraintLayout): Pair<ImageView, IntArray> {
        val location = IntArray(2)
        props.getLocationInWindow(location)
        val propsIv = ImageView(this)
        val layoutParam = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParam.leftMargin = location[0]
        layoutParam.topMargin = location[1]
        propsIv.layoutParams = layoutParam
        propsIv.setImageBitmap(ConvertUtils.view2Bitmap(props))
        contentView.addView(propsIv)
        location[0] = location[0] + props.width / 2
        location[1] = location[1] + props.height / 2
        props.visibility = View.GONE
        return propsIv to location
    }

    override fun onClickAchievementReceive(achievementBean: AchievementBean, position: Int, bulbProps: ConstraintLayout, magicProps: ConstraintLayout) {
        val ads = AdManager.getInstance()
        // The ad-choice dialog appears only when a reward video is available. Otherwise the base
        // reward is credited immediately.
        if (ads.hasRewardVideoAd()) {
            showWatchADDialog(bulbProps, achievementBean, magicProps, position)
        } else {
            receiveReward(bulbProps, achievementBean, magicProps, position)
        }
    }

    private fun doAction(achievementCode: String) {
        // The open-app achievement has no screen to go to, so it only logs. All other codes open
        // MainActivity on the gallery tab.
        if (achievementCode != "achieve_open_app") {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra(SplashNotificationRouter.EXTRA_LOCAL_MAIN_TAB, SplashNotificationRouter.TAB_GALLERY)
            startActivity(intent)
        }
        val cate = covertAchievementCode(achievementCode)
        AnalyticsTracker.logClick("page_achievement_help", "pos_gobtn", mapOf("achievement_cate" to cate))
    }

    private fun showWatchADDialog(props: ConstraintLayout, achievementBean: AchievementBean, magicProps: ConstraintLayout, position: Int) {
        val dialog = AchievementWatchADDialog()
        // Shows three times the base amounts so the dialog can display what watching the ad would
        // pay.
        dialog.bulbCount = achievementBean.awardBulbCount * 3
        dialog.magicCount = achievementBean.awardMagicCount * 3
        dialog.setOnDialogCallbackListener(object : BaseDialogFragment.DialogCallback {
            override fun onResult(code: Int, state: String) {
                // Code 2 claims the base reward, code 1 starts the ad, and any other code does
                // nothing.
                when (code) {
                    2 -> receiveReward(props, achievementBean, magicProps, position)
                    1 -> startWatchAD(props, achievementBean, magicProps, position)
                }
            }
        })
        dialog.show(supportFragmentManager, "")
    }

    private fun startWatchAD(props: ConstraintLayout, achievementBean: AchievementBean, magicProps: ConstraintLayout, position: Int) {
        val listener = object : LoggingAdListener() {
            override fun onAdSourceState(hasAd: Boolean) {
                super.onAdSourceState(hasAd)
                // With no ad to show, the user only sees a toast and nothing is credited.
                if (!hasAd) ToastUtils.showShort(StringResources.getString(R.string.no_ad_alert))
            }

            override fun onRewardChanged(isReward: Boolean) {
                // A reward callback after the activity is gone is ignored, so nothing is credited.
                if (!isAlive()) return
                if (isReward) {
                    // Watching the ad triples the reward
                    achievementBean.awardBulbCount = achievementBean.awardBulbCount * 3
                    // This changes the bean itself, so receiveReward and the later receive-time
                    // update both read the tripled values.
                    achievementBean.awardMagicCount = achievementBean.awardMagicCount * 3
                    receiveReward(props, achievementBean, magicProps, position)
                }
            }
        }
        AdHelper.getInstance().showInterstitial(this, listener)
    }

    private fun receiveReward(props: ConstraintLayout, achievementBean: AchievementBean, magicProps: ConstraintLayout, position: Int) {
        val propsRewardIv = ArrayList<ImageView>()
        val propsTranslation = ArrayList<IntArray>()
        // Each reward type is handled only if its view is visible. Its prop is credited at once,
        // before the animation starts.
        if (props.visibility == View.VISIBLE) {
            val pair = addPropsImageView(props)
            propsRewardIv.add(pair.first)
            // The offset runs from the snapshot's center to the counter's center. For example, a
            // source at (100, 600) and a counter at (300, 80) give a translation of (200, -520).
            propsTranslation.add(IntArray(2) { bulbPropsLocation[it] - pair.second[it] })
            addBulbProp(achievementBean.awardBulbCount, PropAction.Achievement, "", userId = UserManager.validUserId)
        }
        if (magicProps.visibility == View.VISIBLE) {
            val pair = addPropsImageView(magicProps)
            propsRewardIv.add(pair.first)
            propsTranslation.add(IntArray(2) { magicPropsLocation[it] - pair.second[it] })
            addMagicProp(achievementBean.awardMagicCount, PropAction.Achievement, "", userId = UserManager.validUserId)
        }
        // Images and translations share list indexes, so if only magic is visible, the magic image
        // and its offset both go into the first pair. If neither view is visible, the animation
        // returns early and this completion block never runs.
        propsRewardAnim(propsRewardIv.getOrNull(0), propsRewardIv.getOrNull(1), propsTranslation.getOrElse(0) { intArrayOf(0, 0) }, propsTranslation.getOrElse(1) { intArrayOf(0, 0) }) {
            // Removes the flying copies and redraws the row. The true payload lets the adapter do
            // a partial update.
            propsRewardIv.forEach(contentView::removeView)
            achievementAdapter.notifyItemChanged(position, true)
            lifecycleScope.launch(AppDispatchers.IO) {
                // The database write and sync run on the IO dispatcher after the animation. They
                // are skipped if the activity has died before the animation ends.
                achievementModel.updateAchievementReceiveTime(achievementBean.code, achievementBean.level, UserManager.validUserId)
                SyncDataHelper.syncData(
                        arrayOf(
                                RecordType.TYPE_ACHIEVEMENT_RECORD,
                                RecordType.TYPE_Gems_RECORD,
                                RecordType.TYPE_PROP_RECORD
                        ), UserManager.validUserId
                )
            }
        }
        // Runs right after the animation starts, not after it completes.
        sendReceivePosition(achievementBean)
    }

    private fun propsRewardAnim(
            bulbIv: ImageView?,
            magicIv: ImageView?,
            bulbTranslation: IntArray,
            magicTranslation: IntArray,
            complete: (() -> Unit)? = null
    ) {
        // Nothing to animate, so complete is deliberately not invoked.
        if (bulbIv == null && magicIv == null) {
            return
        }

        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.addUpdateListener {
            // cancel() still fires onAnimationEnd, where the isAlive() check stops complete from
            // running after the activity is gone.
            if (!isAlive()) {
                animator.cancel()
                return@addUpdateListener
            }
            // The value goes from 0 to 1 over 500 ms and scales each full translation linearly. At
            // 0.5, an offset of (200, -520) moves the image to (100, -260).
            val value = it.animatedValue as Float
            if (bulbIv != null) {
                bulbIv.translationX = value * bulbTranslation[0]
                bulbIv.translationY = value * bulbTranslation[1]
            }
            if (magicIv != null) {
                magicIv.translationX = value * magicTranslation[0]
                magicIv.translationY = value * magicTranslation[1]
            }
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (!isAlive()) {
                    return
                }
                complete?.invoke()
            }
        })
        animator.duration = 500
        animator.start()
    }

    private fun scrollToReceivePosition(position: Int) {
        // Positions 0 and 1 are already in view, so there is no scroll. Otherwise the app bar is
        // collapsed and the list scrolls by 180 dp per row minus 110 dp. For position 3, that is
        // 540 − 110 = 430 dp, converted to pixels.
        if (position > 1) {
            binding.appBarLayout.setExpanded(false)
            val scrollY = DimenHelper.getDimension(R.dimen.dp_180) * position - DimenHelper.getDimension(R.dimen.dp_110)
            binding.rvAchievement.smoothScrollBy(0, scrollY.toInt())
        }
    }

    private fun sendReceivePosition(achievementBean: AchievementBean) {
        val cate = covertAchievementCode(achievementBean.code)
        val parm = mapOf(
                "achievement_cate" to cate,
                "achievement_level" to achievementBean.level + 1
        )
        AnalyticsTracker.logClick("page_achievement_list", "pos_getachievement", parm)
    }

    // Maps an achievement code to its analytics category name
    private fun covertAchievementCode(code: String): String {
        // Codes that are not in this table map to an empty category.
        return when (code) {
            "achieve_complete_graph" -> "finish_graph"
            "achieve_complete_scape" -> "finish_nature"
            "achieve_open_app" -> "launch_app"
            "achieve_complete_animal" -> "finish_animal"
            "achieve_complete_coloring" -> "finish_work"
            "achieve_unlock_coloring" -> "unlock_work"
            "achieve_complete_character" -> "finish_character"
            "achieve_share_coloring" -> "share_work"
            else -> ""
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The interstitial helper is a singleton, so clearing its listener keeps it from holding
        // this destroyed activity.
        AdHelper.getInstance().clearInterstitialListener()
    }
}
