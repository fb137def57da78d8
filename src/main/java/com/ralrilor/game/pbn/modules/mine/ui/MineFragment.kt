/*
 * Builds the profile tab: currency counts, login state, sync spinner, daily bonus entry, a strip
 * of received achievements, and an in-process/finished pager with a title indicator. startLoadData
 * wires LiveData observers, sets up the pager and asks the view models for their first data.
 * EventBus handlers for login, sync, data-change, count and achievement events refresh parts of
 * the screen later. The achievement strip is kept in receivedList, which both the
 * sortReceiveTimeData observer and changeAchievementCount change, with achievementCount and
 * pendingAchievementCount driving the pending badge. Collapsing the app bar fades in the shadow
 * under the indicator.
 */
package com.ralrilor.game.pbn.modules.mine.ui

import android.content.Context
import android.content.Intent
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.ConvertUtils
import com.google.android.material.appbar.AppBarLayout
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.common.base.BaseMaxLifeStartLazyFragment
import com.ralrilor.game.pbn.common.indicator.IndicatorBinder
import com.ralrilor.game.pbn.common.indicator.buildins.commonnavigator.CommonNavigator
import com.ralrilor.game.pbn.common.indicator.buildins.commonnavigator.titles.ClipPagerTitleView
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.databinding.FragmentMineBinding
import com.ralrilor.game.pbn.db.KVDaoHelper
import com.ralrilor.game.pbn.modules.achievement.adapter.ReceivedAchievementAdapter
import com.ralrilor.game.pbn.modules.achievement.bean.ReceivedAchievementItemBean
import com.ralrilor.game.pbn.modules.achievement.ui.MyAchievementActivity
import com.ralrilor.game.pbn.modules.achievement.viewmodel.AchievementViewModel
import com.ralrilor.game.pbn.modules.daily.db.DailyDaoHelper
import com.ralrilor.game.pbn.modules.daily.dialog.DailyBonusDialog
import com.ralrilor.game.pbn.modules.daily.viewmodel.DailyViewModel
import com.ralrilor.game.pbn.modules.home.ui.SuperOvalPagerIndicator
import com.ralrilor.game.pbn.modules.main.ui.MainActivity
import com.ralrilor.game.pbn.modules.mine.viewmodel.MineFinishedViewModel
import com.ralrilor.game.pbn.modules.mine.viewmodel.MineViewModel
import com.ralrilor.game.pbn.modules.setting.SettingActivity
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.modules.user.sync.RecordType
import com.ralrilor.game.pbn.modules.user.sync.SyncDataHelper
import com.ralrilor.game.pbn.modules.user.sync.SyncState
import app.core.AchievementUpdateEvent
import app.core.AnalyticsTracker
import app.core.CountHolder
import app.core.DataChangedEvent
import app.core.LoginStateEvent
import core.NavigatorAdapter
import app.core.PagerIndicator
import app.core.PagerTitleView
import app.core.StringResources
import app.core.SyncEvent
import app.core.formatWithPattern
import app.core.getThaiYear
import app.core.hasOpenId
import app.core.isToday
import app.core.loadImage
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import kotlin.math.abs

/**
 * The "mine" tab: profile and currency counts, sync status, daily bonus entry, a ten-slot row of
 * received achievements, and in-process/finished pages. It reacts to EventBus events, and the app
 * bar collapse drives viewIndicatorShadow.
 */
class MineFragment : BaseMaxLifeStartLazyFragment<FragmentMineBinding>(),
    AppBarLayout.OnOffsetChangedListener {

    /**
     * Activity-scoped, so daily bonus state is shared with the host activity and its other
     * fragments; MineViewModel below is scoped to this fragment alone.
     */
    private val dailyViewModel by activityViewModels<DailyViewModel>()
    private val viewModel by viewModels<MineViewModel>()
    private val achievementViewModel by activityViewModels<AchievementViewModel>()
    private val mineFinishedViewModel by activityViewModels<MineFinishedViewModel>()

    /**
     * Last sync state reported for colour records, replayed in onResume; starting at
     * STATE_COMPLETE means a replay before any sync event hides the spinner.
     */
    private var lastSyncState = SyncState.STATE_COMPLETE

    //动画
    private val rotateAnimation by lazy {
        // Lazy and built with requireContext, so it must first be used while the fragment is
        // attached; the linear interpolator keeps the sync icon spinning at an even speed.
        AnimationUtils.loadAnimation(requireContext(), R.anim.syn_rotate).apply {
            interpolator = LinearInterpolator()
        }
    }

    /**
     * Total achievements from the last sorted load; pendingAchievementCount is the share not yet
     * received, shown as the badge on the achievements row.
     */
    private var achievementCount = 0
    private var pendingAchievementCount = 0

    private val adapter by lazy {
        ReceivedAchievementAdapter()
    }
    /**
     * Entries for the strip: type 1 is a received badge, type 2 an empty slot, type 3 a closing
     * entry added at the end.
     */
    private var receivedList = mutableListOf<ReceivedAchievementItemBean>()


    override fun startLoadData() {
        initReceivedAchievement()
        // Shows the sync time in a format chosen by the app_lan resource: Chinese date order for
        // zh, a Thai-calendar year for th, otherwise day month year. Only logged-in users with an
        // open id get the text.
        SyncDataHelper.syncTime.observe(this) { state ->
            if (UserManager.hasOpenId()) {
                val language = StringResources.getString(R.string.app_lan)
                val time = if (language == "zh") {
                    state.formatWithPattern("yyyy年M月d日 HH:mm")
                } else if (language == "th") {
                    state.formatWithPattern("d MMM ${state.getThaiYear()} HH:mm")
                } else {
                    state.formatWithPattern("d MMM yyyy HH:mm")
                }
                binding.tvLoginHint.text = StringResources.getString(R.string.last_sync_time, time)
            }
        }

        viewModel.countLiveData.observe(this) { count ->
            binding.tvWorkCount.text = "x$count"
        }

        dailyViewModel.dailyBonusRedPoint.observe(this) { show ->
            binding.viewDailyBonusTips.visibility = if (show) VISIBLE else GONE
        }

        dailyViewModel.dailyBonusEnter.observe(this) {
            val shouldShow = it.first
            // Visibility is written only when it differs from the wanted state, so repeated
            // emissions of the same value leave the view alone.
            if ((binding.ivDailyBonus.visibility == VISIBLE) != shouldShow) {
                binding.ivDailyBonus.visibility = if (shouldShow) VISIBLE else GONE
            }
        }

        UserManager.userInfoLiveData.observe(this) { info ->
            binding.ivAvatar.visibility = if (info.hasOpenId) VISIBLE else GONE
            // Errors and placeholders are turned off, so a failed load leaves the view without a
            // fallback image.
            binding.ivAvatar.loadImage {
                imgRes = info.avatar
                noneError = true
                nonePlaceHolders = true
            }

            // The stone count is read from UserManager.coin2, not from the emitted info object.
            binding.tvStoneCount.text = "${UserManager.coin2}"
            binding.tvMagicCount.text = "x${info.magic}"
            binding.tvBulbCount.text = "x${info.point}"

            // This observer also writes tvLoginHint, using a fixed yyyy/MM/dd format, so
            // whichever observer fires last sets the text.
            if (info.hasOpenId) {
                binding.tvLogin.text = info.nickName
                val time = info.lastSyncTime.formatWithPattern("yyyy/MM/dd HH:mm")
                binding.tvLoginHint.text =
                    StringResources.getString(R.string.last_sync_time, time)
            } else {
                binding.tvLogin.text = StringResources.getString(R.string.Log_in)
                binding.tvLoginHint.text = StringResources.getString(R.string.log_in_hint)
            }
        }

        achievementViewModel.sortReceiveTimeData.observe(this) { list ->
            receivedList.clear()
            // Only achievements with a positive receiveTime become type 1 entries; each uses
            // code_level as its image key.
            for (index in list.indices) {
                val item = list[index]
                if (item.receiveTime > 0) {
                    val bean = ReceivedAchievementItemBean().apply {
                        imageType = 1
                        mipmapStr = "${item.code}_${item.level}"
                    }
                    receivedList.add(bean)
                }
            }
            val size = receivedList.size
            // Pads the strip to ten slots or cuts it down to ten. For example 6 received of 14
            // total gives 6 badges plus 4 empty slots, then the closing entry makes 11; with 13
            // received only the first 10 are kept before the closing entry.
            if (size < 10) {
                val copy = 10 - size
                if (copy > 0) {
                    for (index in 0 until copy) {
                        val bean = ReceivedAchievementItemBean().apply {
                            imageType = 2
                        }
                        receivedList.add(bean)
                    }
                }
            } else if (size > 10) {
                // size still holds the count before trimming, so pendingAchievementCount below
                // counts every received item, not just the ten shown.
                receivedList = receivedList.subList(0, 10)
            }
            val bean = ReceivedAchievementItemBean().apply {
                imageType = 3
            }
            receivedList.add(bean)
            adapter.setList(receivedList)

            achievementCount = list.size
            // Pending equals total minus received; in the 6-of-14 example the badge shows 8.
            pendingAchievementCount = achievementCount - size
            updateMyAchievementItem()

            showOrHideAchievementRcv()
        }

        mineFinishedViewModel.finishedListLiveData.observe(this) { list ->
            if (list.isNotEmpty()) {
                binding.tvCountFinish.visibility = VISIBLE
                binding.tvCountFinish.text = list.size.toString()
            } else {
                binding.tvCountFinish.visibility = GONE
            }
        }
        // Finished list and sorted achievements are requested after their observers are attached,
        // so the first results reach the views.
        mineFinishedViewModel.loadFinished(UserManager.validUserId)

        achievementViewModel.getAchieveBySortReceive(UserManager.validUserId)
        binding.appBarLayout.addOnOffsetChangedListener(this)
        initViewPager()
        updateLoginReward(UserManager.hasOpenId())
    }

    private fun initReceivedAchievement() {
        adapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(context, MyAchievementActivity::class.java)
            startActivity(intent)
            AnalyticsTracker.logClick(
                "page_mywork",
                "pos_myachievement",
            )
        }
        binding.rcvReceivedAchievement.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rcvReceivedAchievement.adapter = adapter
    }

    private fun initViewPager() {
        // This list is used only for the page count; createFragment builds a fresh page for each
        // position.
        val fragments = listOf<Fragment>(ProcessFragment(), FinishedFragment())
        val titles = listOf(
            StringResources.getString(R.string.in_process),
            StringResources.getString(R.string.finished)
        )
        // Pages are owned by childFragmentManager and tied to the view lifecycle, so they are torn
        // down with this fragment's view.
        binding.vpMine.adapter = object : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return if (position == 0) ProcessFragment() else FinishedFragment()
            }
        }

        val navigator = CommonNavigator(requireContext()).apply {
            isAdjustMode = true
            adapter = object : NavigatorAdapter() {
                override fun getCount(): Int {
                    return fragments.size
                }

                override fun getTitleView(context: Context?, index: Int): PagerTitleView {
                    // titles and fragments share indices, so a title at index i selects page i.
                    return initIndicatorTitleView(context, titles[index], index)
                }

                override fun getIndicator(context: Context?): PagerIndicator {
                    val indicator = SuperOvalPagerIndicator(context).apply {
                        // Purple gradient from two colour resources for the oval indicator under
                        // the selected title.
                        setGradientColors(
                            this@MineFragment.resources.getColor(R.color.color_B062EE),
                            this@MineFragment.resources.getColor(R.color.color_863CDF),
                        )
                    }
                    return indicator
                }
            }
        }

        binding.mineIndicator.setNavigator(navigator)
        IndicatorBinder.bind(binding.mineIndicator, binding.vpMine)
    }


    /**
     * Builds one tab title; clicking it jumps the pager to index. The custom font is applied to
     * the title's paint only when a context is given.
     */
    internal fun initIndicatorTitleView(context: Context?, title: String, index: Int): PagerTitleView {
        val titleView = ClipPagerTitleView(context).apply {
            text = title
            context?.let { con ->
                getmPaint()?.typeface = ResourcesCompat.getFont(con, R.font.ballo_regular)
            }
            text = title
            setOnClickListener {
                binding.vpMine.currentItem = index
            }

            // Sizes are converted from dp to pixels; the clip colour is the text colour drawn over
            // the area covered by the indicator.
            textSize = ConvertUtils.dp2px(16f).toFloat()
            setTextColor(this@MineFragment.resources.getColor(R.color.color_666A8F))
            clipColor = this@MineFragment.resources.getColor(R.color.white)
            elevation = ConvertUtils.dp2px(8f).toFloat()
        }
        return titleView
    }

    override fun onLazyClick() {
        super.onLazyClick()
        setOnClick(
            binding.ivSetting,
            binding.ivAvatarDefault,
            binding.tvLogin,
            binding.tvLoginHint,
            binding.ivDailyBonus,
            binding.clMyAchievements,
            binding.layerLoginGet,
        ) { v ->
            when (v.id) {
                R.id.iv_daily_bonus -> {
                    // parentFragmentManager throws when the fragment is not attached; the click is
                    // then dropped rather than showing the dialog.
                    val fragmentManager = try {
                        parentFragmentManager
                    } catch (e: Exception) {
                        return@setOnClick
                    }
                    DailyBonusDialog().apply {
                        gemsEnd = this@MineFragment.resources.getDimension(R.dimen.dp_104)
                        setOnDialogCallbackListener(object : BaseDialogFragment.DialogCallback {
                            override fun onResult(code: Int, state: String) {
                                // A result code of 0 from the dialog triggers a sync of check-in,
                                // gems and prop records, but only if this fragment is still alive.
                                if (code == 0) {
                                    if (this@MineFragment.isAlive()) {
                                        SyncDataHelper.syncData(
                                            arrayOf<RecordType>(
                                                RecordType.TYPE_ClockIn_RECORD,
                                                RecordType.TYPE_Gems_RECORD,
                                                RecordType.TYPE_PROP_RECORD,
                                            ),
                                            UserManager.validUserId
                                        )
                                    }
                                }
                            }
                        })
                    }.show(fragmentManager, "")

                    AnalyticsTracker.logClick(
                        "page_mywork",
                        "pos_checkin",
                    )
                }

                R.id.iv_setting -> {
                    // apply returns the context, so the elvis branch runs only when context is
                    // null, and then the analytics calls are skipped too.
                    context?.apply {
                        val intent = Intent(this, SettingActivity::class.java)
                        this@MineFragment.startActivity(intent)
                    } ?: return@setOnClick
                    AnalyticsTracker.logClick(
                        "page_mywork",
                        "pos_setting",
                    )
                    AnalyticsTracker.logEvent("click_mywork_setting")
                }

                R.id.iv_avatar_default, R.id.tv_login, R.id.layer_login_get, R.id.tv_login_hint -> {
                    // Only guests are sent to the login screen; the account click is logged in
                    // every case, with whether an open id is present.
                    if (UserManager.isGuest()) {
                        (activity as MainActivity?)?.showLoginActivity()
                    }
                    AnalyticsTracker.logClick(
                        "page_mywork",
                        "pos_accout",
                        mapOf("login_state" to UserManager.hasOpenId())
                    )
                    AnalyticsTracker.logEvent("click_mywork_account")

                }

                R.id.cl_my_achievements -> {
                    val intent = Intent(context, MyAchievementActivity::class.java)
                    startActivity(intent)
                    AnalyticsTracker.logClick(
                        "page_mywork",
                        "pos_myachievement",
                    )
                }

                else -> {}
            }
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * verticalOffset is zero when expanded and negative while collapsing. Alpha is the collapsed
     * share of the bar: offset -120 with height 480 gives 0.25; at full collapse, or when the
     * height is 0, the else branch gives 1, so there is no division by zero.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        if (isDestroyed) return
        binding.viewIndicatorShadow.alpha = if (-verticalOffset < binding.appBarLayout.height) {
            abs(verticalOffset).toFloat() / binding.appBarLayout.height
        } else {
            1f
        }
    }

    override fun onResume() {
        super.onResume()
        // On the first resume nothing here runs; later resumes replay the sync spinner, refresh
        // daily colouring if the stored daily date is not today, and reload the complete count.
        if (firstResume) return
        Timber.e("onResume syncState")
        syncState(lastSyncState)

        if (!DailyDaoHelper.getDailyData().date.isToday()) {
            dailyViewModel.getDailyColoring()
        }
        viewModel.loadCompleteCount(UserManager.validUserId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeAchievementCount(eventShow: AchievementUpdateEvent) {
        // Events can arrive after the view is gone, so each handler checks isAlive before touching
        // bindings.
        if (!isAlive()) return
        if (eventShow.isRefresh) {
            achievementViewModel.getAchieveBySortReceive(UserManager.validUserId)
            return
        }
        // A non-empty image key means one achievement was just received: it moves from pending to
        // the front of the strip. Otherwise the event carries new achievements, which raise both
        // the total and the pending count.
        if (eventShow.mipmapStr.isNotEmpty()) {
            pendingAchievementCount -= 1
            val bean = ReceivedAchievementItemBean().apply {
                imageType = 1
                mipmapStr = eventShow.mipmapStr
            }
            receivedList.add(0, bean)
            // After inserting at 0, index points at the entry just before the closing item. With
            // 11 entries becoming 12, index is 10, so the last slot before the closing entry is
            // removed and the strip keeps its length.
            val index = receivedList.size - 2
            if (index - 2 > 0) {
                receivedList.removeAt(index)
            }
            adapter.setList(receivedList)
            showOrHideAchievementRcv()
        } else {
            achievementCount += eventShow.achievements.size
            pendingAchievementCount += eventShow.achievements.size
        }
        updateMyAchievementItem()
    }

    /**
     * Shows the badge with the pending count only while it is above zero; zero or negative hides
     * it.
     */
    private fun updateMyAchievementItem() {
        if (pendingAchievementCount > 0) {
            binding.tvPendingReceive.text = pendingAchievementCount.toString()
            binding.tvPendingReceive.visibility = VISIBLE
        } else {
            binding.tvPendingReceive.visibility = GONE
        }
    }

    /**
     * 登陆状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginState(loginState: LoginStateEvent) {
        // The complete count is reloaded on both login and logout; updateLoginReward gets the new
        // login flag and the finished list is refreshed.
        viewModel.loadCompleteCount(UserManager.validUserId)
        // After logout, achievements are reloaded for the id that validUserId now gives.
        if (!loginState.isLogin) {
            achievementViewModel.getAchieveBySortReceive(UserManager.validUserId)
        }
        updateLoginReward(loginState.isLogin)
        refreshFinishedData()
    }

    /**
     * Any data change reloads the finished list, which the finishedListLiveData observer then
     * shows as a count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshColorInfo(refreshEvent: DataChangedEvent) {
        refreshFinishedData()
    }

    private fun refreshFinishedData() {
        if (!isAlive()) return
        mineFinishedViewModel.loadFinished(UserManager.validUserId)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCount(event: CountHolder) {
        if (!isAlive()) return
        if (event.getCount() > 0) {
            binding.tvCountFinish.visibility = VISIBLE
            binding.tvCountFinish.text = event.getCount().toString()
        } else {
            binding.tvCountFinish.visibility = GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun syncEvent(syncEvent: SyncEvent) {
        if (!isAlive()) return
        Timber.e("syncEvent syncState")
        // Only colour record events drive the spinner and are stored for replay in onResume; other
        // record types leave it alone.
        if (syncEvent.type == RecordType.TYPE_COLOR_RECORD) {
            lastSyncState = syncEvent.state
            syncState(syncEvent.state)
        }
        // On success, colour records reload the complete count and finished list, and achievement
        // records reload the sorted achievements.
        if (syncEvent.state == SyncState.STATE_SUC) {
            if (syncEvent.type == RecordType.TYPE_COLOR_RECORD) {
                viewModel.loadCompleteCount(UserManager.validUserId)
            }
            if (syncEvent.type == RecordType.TYPE_ACHIEVEMENT_RECORD) {
                achievementViewModel.getAchieveBySortReceive(UserManager.validUserId)
            }
            if (syncEvent.type == RecordType.TYPE_COLOR_RECORD) {
                refreshFinishedData()
            }
        }
    }

    private fun showOrHideAchievementRcv() {
        // The strip is shown only if it holds at least one received badge; empty slots and the
        // closing entry alone keep it hidden.
        if (adapter.data.any { it.imageType == 1 }) {
            binding.rcvReceivedAchievement.visibility = VISIBLE
        } else {
            binding.rcvReceivedAchievement.visibility = GONE
        }
    }

    private fun syncState(state: SyncState?) {
        // Only STATE_START spins and shows the icon; any other state, null included, stops the
        // animation and hides it.
        when (state) {
            SyncState.STATE_START -> {
                binding.ivSync.startAnimation(rotateAnimation)
                binding.ivSync.setVisibility(VISIBLE)
            }

            else -> {
                binding.ivSync.clearAnimation()
                binding.ivSync.setVisibility(GONE)
            }
        }
    }

    /**
     * Logged-in users never see the login reward prompt; for others it shows unless the stored
     * flag is false, defaulting to true when no value is saved.
     */
    private fun updateLoginReward(isRealLogin: Boolean) {
        if (isRealLogin) {
            binding.layerLoginGet.visibility = GONE
            return
        }

        val showLogin = KVDaoHelper.getKVBooleanValue(KVDaoHelper.SHOW_LOGIN_REWARD, true)
        binding.layerLoginGet.visibility = if (showLogin) VISIBLE else GONE
    }

}
