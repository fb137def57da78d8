/*
 * Hosts the app's four bottom tabs in a non-swipeable ViewPager2 and keeps the tab bar's selection
 * flags, highlight animation and current page in step. initData wires everything once: it points
 * the highlight state at the Gallery tab, starts update checks, data sync and ad SDK setup, builds
 * the pager, then applies any tab requested by the launching intent. Tab changes come from taps,
 * from the launching or a new intent, from bus events and from restored state, and they all reach
 * the select methods. Those methods set the flags, move the pager and call selectAnim. Bus
 * subscribers also react to login, sync and ad-fetch events, and dialogs are queued through
 * PriorityDialogManager, which onResume asks to show again.
 */
package com.ralrilor.game.pbn.modules.main.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import core.AdSdkListener
import app.core.AnalyticsTracker
import app.core.ChangeTabEvent
import app.core.EventBus as EventPoster
import app.core.LoginStateEvent
import app.core.NotificationScheduler
import core.RewardInfo as ReceiveRewardBean
import core.ResourceManager
import core.SelectGalleryEvent
import app.core.ShowSyncDialogEvent
import app.core.StringResources
import app.core.SyncEvent
import app.core.Trigger
import app.core.TypeHolder
import app.core.UndoneShowEvent
import app.core.setTextSizeSp
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseActivity
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.databinding.ActivityMainBinding
import com.ralrilor.game.pbn.modules.achievement.AchievementManager
import com.ralrilor.game.pbn.modules.ads.AdManager
import com.ralrilor.game.pbn.modules.daily.dialog.DailyBonusDialog
import com.ralrilor.game.pbn.modules.discovery.ui.DiscoveryFragment
import com.ralrilor.game.pbn.modules.events.ui.EventsFragment
import com.ralrilor.game.pbn.modules.fillcolor.dialog.ReceiveRewardDialog
import com.ralrilor.game.pbn.modules.gem.GemDBHelper
import com.ralrilor.game.pbn.modules.gem.GemRewardManager
import com.ralrilor.game.pbn.modules.home.http.ResponseCheckUpdate
import com.ralrilor.game.pbn.modules.home.ui.HomeFragment
import com.ralrilor.game.pbn.modules.home.viewmodel.HomeViewModel
import com.ralrilor.game.pbn.modules.main.viewmodel.MainViewModel
import com.ralrilor.game.pbn.modules.main.viewmodel.UpdateViewModel
import com.ralrilor.game.pbn.modules.mine.ui.MineFragment
import com.ralrilor.game.pbn.modules.mine.ui.UserLoginActivity.Companion.createIntent
import com.ralrilor.game.pbn.modules.splash.SplashNotificationRouter
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.modules.user.UserViewModel
import com.ralrilor.game.pbn.modules.user.sync.RecordType
import com.ralrilor.game.pbn.modules.user.sync.SyncDataHelper
import com.ralrilor.game.pbn.modules.user.sync.SyncState
import com.ralrilor.game.pbn.modules.user.ui.SyncDialog
import com.ralrilor.game.pbn.widget.PriorityDialog
import com.ralrilor.game.pbn.widget.PriorityDialogManager
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity<ActivityMainBinding>() {

    /**
     * Each helper builds an explicit intent carrying the tab key that switchTab later reads back
     * to pick the page.
     */
    companion object {
        /**
         * Start MainActivity and select Events tab.
         */
        fun Context.openEvents() {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra(SplashNotificationRouter.EXTRA_LOCAL_MAIN_TAB, SplashNotificationRouter.TAB_EVENTS)
            startActivity(intent)
        }

        /**
         * Start MainActivity and select Gallery tab.
         */
        fun Context.openGallery() {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra(SplashNotificationRouter.EXTRA_LOCAL_MAIN_TAB, SplashNotificationRouter.TAB_GALLERY)
            startActivity(intent)
        }

        /**
         * Start MainActivity, select Gallery tab, and preselect a label code.
         */
        fun Context.openGalleryWithLabel() {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra(SplashNotificationRouter.EXTRA_LOCAL_MAIN_TAB, SplashNotificationRouter.TAB_GALLERY)
            // switchTab acts on the label extra only when the tab extra is TAB_GALLERY, which it
            // is here.
            intent.putExtra(SplashNotificationRouter.EXTRA_LABEL_CODE, "299f4025b8e20b6a")
            startActivity(intent)
        }
    }

    /**
     * The lastSelect fields name the views of the tab that currently holds the highlight.
     * selectAnim shrinks these views and reassigns the fields only when its animation ends;
     * initData first sets them to the Gallery views.
     */
    private var lastSelectBg: View? = null

    private var lastSelectBottom: View? = null

    private var lastSelectTitle: TextView? = null

    /**
     * Kept so that a new tab change can end the previous animation before starting its own.
     */
    private var tabAnimator: ValueAnimator? = null

    private val viewModel: UpdateViewModel by viewModels()
    private val mainViewModel: MainViewModel by viewModels()

    private val homeViewModel: HomeViewModel by viewModels()
    private var syncDialog: SyncDialog? = null

    /**
     * The pager adapter serves these fragments by position, and onPageSelected walks the list to
     * toggle visibility. The order Home, Discovery, Events, Mine fixes the indices 0 to 3 used by
     * the select methods and onRestoreInstanceState.
     */
    val fragmentList = arrayListOf<Fragment>()
    /**
     * Tracks the pager's current page so onSaveInstanceState can store it; it is updated only from
     * onPageSelected.
     */
    private var selectFragmentIndex = 0
    private var userLoginLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Full heights of the tab background and bottom bar, which selectAnim scales by the animation
     * fraction. They are read lazily, once the activity has a context to resolve resources.
     */
    private val dimen77 by lazy {
        resources.getDimension(R.dimen.dp_77)
    }
    private val dimen4 by lazy {
        resources.getDimension(R.dimen.dp_4)
    }

    override fun useEventBus() = true

    /**
     * The last-selected fields must point at the Gallery views before any select call animates
     * away from them. initViewPager runs before switchTab so the pager has an adapter when
     * setCurrentItem is called.
     */
    override fun initData(savedInstanceState: Bundle?) {
        lastSelectBg = binding.viewGalleryBg
        lastSelectBottom = binding.ivGalleryBottom
        lastSelectTitle = binding.tvGallery
        // Results come back through updateLiveData, and only a forced update opens a dialog (see
        // showUpdateDialog).
        viewModel.update()
        mainViewModel.launchEmptyJob()
        viewModel.updateLiveData.observe(this) {
            showUpdateDialog(it)
        }
        SyncDataHelper.syncAllData(UserManager.validUserId)
        initViewPager()
        // Marking Gallery selected here makes selectGallery return early, so a Gallery request
        // from the intent starts no animation.
        binding.ivGallery.isSelected = true
        binding.tvGallery.isSelected = true
        AnalyticsTracker.logPageView("page_gallery")

        NotificationScheduler.scheduleIdleTasks()
        // Applies the tab and label extras of the launching intent; onNewIntent calls it again for
        // later intents.
        switchTab()
        // The Activity Result API requires registration before the activity reaches STARTED, so it
        // happens during initialization. showLoginActivity launches through this launcher later.
        userLoginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            //登录结果回调
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    // 解析登录方式
                    val loginMethodCode: Int = data.getIntExtra("loginMethodCode", -1)
                    // Only codes 1, 2 and 4 start a login. The -1 default (extra missing) and any
                    // other value are ignored.
                    if (loginMethodCode == 1 || loginMethodCode == 2 || loginMethodCode == 4) {
                        UserViewModel.login(loginMethodCode)
                    }
                }
            }
        }
        mainViewModel.checkAndStartDownloadAll()
        // Initializes the ad SDK and registers a callback to be fired once AdManager reports the
        // SDK ready.
        prepareFetchAD()
    }

    /**
     * Maps a tab key to its select method. TAB_CHECK_IN opens the daily bonus dialog without
     * changing tab, and unknown keys do nothing.
     */
    private fun changeTab(tabType: String) {
        when(tabType){
            SplashNotificationRouter.TAB_GALLERY -> {
                selectGallery()
            }
            SplashNotificationRouter.TAB_DAILY -> {
                selectDaily()
            }
            SplashNotificationRouter.TAB_EVENTS -> {
                selectEvents()
            }
            SplashNotificationRouter.TAB_MYWORK -> {
                selectMyWork()
            }
            SplashNotificationRouter.TAB_CHECK_IN -> {
                showCheckInDialog()
            }
        }
    }

    /**
     * The extra is read from the current intent, so after onNewIntent's setIntent it reflects the
     * newest request. A label code goes to HomeViewModel only for the Gallery tab and only when
     * non-empty; openGalleryWithLabel, for example, selects page 0 and then hands over its label.
     */
    private fun switchTab(){
        intent?.getStringExtra(SplashNotificationRouter.EXTRA_LOCAL_MAIN_TAB)?.let { changeTab(it) }
        if(intent?.getStringExtra(SplashNotificationRouter.EXTRA_LOCAL_MAIN_TAB) == SplashNotificationRouter.TAB_GALLERY){
            intent?.getStringExtra(SplashNotificationRouter.EXTRA_LABEL_CODE).orEmpty().let { labelCode ->
                if(labelCode.length > 0){
                    homeViewModel.setFirstSelectLabelCode(labelCode)
                }
            }
        }
    }

    /**
     * Forwards AdManager's readiness callback to the shared AdSdkListener. It is a nested rather
     * than inner class, so it holds no reference to the activity.
     */
    private class AdCallbackHandler : Trigger {
        override fun fire() {
            AdSdkListener.instance.onSdkReady()
        }
    }

    private fun prepareFetchAD() {
        AdManager.getInstance().initSdk(applicationContext)
        val adCallback = AdCallbackHandler()
        AdManager.getInstance().whenSdkReady(adCallback)
    }

    /**
     * Ad fetch requests arrive as TypeHolder events on the main thread. Type 100 fetches an
     * interstitial, 101 a reward video and 102 a banner; other types are ignored, and nothing
     * happens once the activity is no longer alive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun fetchADEvent(fetchADEvent: TypeHolder) {
        if (isAlive()) {
            when (fetchADEvent.type) {
                100 -> {
                    AdManager.getInstance().fetchInterstitialAd(this)
                }
                101 -> {
                    AdManager.getInstance().fetchRewardVideoAd(this)
                }
                102 -> {
                    AdManager.getInstance().fetchBannerAd(this)
                }
            }
        }
    }


    /**
     * Only a non-null response with forceUpdate set produces a dialog; other responses are dropped
     * here. The dialog is queued in GROUP_HOME rather than shown directly, and its callback
     * finishes the activity when it reports code 1.
     */
    private fun showUpdateDialog(checkUpdate: ResponseCheckUpdate?) {
        if (checkUpdate != null && checkUpdate.forceUpdate) {
            val dialog = UpdateDialog()
            dialog.updateBean = checkUpdate
            dialog.setOnDialogCallbackListener(object :BaseDialogFragment.DialogCallback{
                override fun onResult(code: Int, state: String) {
                    if (code == 1) {
                        finish()
                    }
                }

            })
            PriorityDialogManager.addPriorityDialog(PriorityDialogManager.DialogGroup.GROUP_HOME,
                PriorityDialog(PriorityDialogManager.DialogType.TYPE_UPDATE).apply {
                    isSingle = true
                    this.dialog = dialog
                    fragmentManager = supportFragmentManager
                    // These listeners post UndoneShowEvent with true or false when the manager
                    // shows or dismisses the dialog.
                    realShowListener = PriorityDialogShowAction
                    realDismissListener = PriorityDialogHideAction
                    // Rule the manager can consult before showing; it permits showing only while
                    // the fragment manager is not destroyed.
                    showRule = {
                        !supportFragmentManager.isDestroyed
                    }
                })
            PriorityDialogManager.showPriorityDialog(supportFragmentManager, PriorityDialogManager.DialogGroup.GROUP_HOME)

        }
    }



    /**
     * Builds the four pages once per activity instance, in the order that fixes each tab's index.
     */
    private fun initViewPager() {
        fragmentList.add(HomeFragment())
        fragmentList.add(DiscoveryFragment())
        fragmentList.add(EventsFragment())
        fragmentList.add(MineFragment())
        binding.vpMain.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragmentList.size

            override fun createFragment(position: Int): Fragment = fragmentList.get(position)
        }
        binding.vpMain.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Pages other than the current one become INVISIBLE rather than GONE, so retained
            // pages keep their layout while hidden. The safe call skips fragments whose view is
            // not created yet.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                fragmentList.forEachIndexed { index, fragment ->
                    fragment.view?.visibility =
                        if (index == position) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                }
                selectFragmentIndex = position
            }
        })
        // Keeps pages up to two positions either side of the current one alive; from page 0, pages
        // 1 and 2 are retained but page 3 is not. With swiping off, pages change only through
        // setCurrentItem. The pager's own state saving is off, which leaves the current page to
        // selectFragmentIndex.
        binding.vpMain.offscreenPageLimit = 2
        binding.vpMain.isUserInputEnabled = false
        binding.vpMain.isSaveEnabled = false
    }

    override fun onLazyClick() {
        super.onLazyClick()
        // The icon, title and background of each tab all lead to the same select method, and ids
        // outside the four tabs are ignored.
        setOnClick(
            binding.ivGallery, binding.tvGallery, binding.viewGalleryBg,
            binding.ivDaily, binding.tvDaily, binding.viewExploreBg,
            binding.ivEvents, binding.tvEvents, binding.viewEventsBg,
            binding.ivMyWork, binding.tvMyWork, binding.viewMineBg
        ) {
            when (it.id) {
                R.id.iv_gallery,
                R.id.tv_gallery,
                R.id.view_gallery_bg -> {
                    selectGallery()
                }

                R.id.iv_daily,
                R.id.tv_daily,
                R.id.view_explore_bg -> {
                    selectDaily()
                }

                R.id.iv_events,
                R.id.tv_events,
                R.id.view_events_bg -> {
                    selectEvents()
                }

                R.id.iv_my_work,
                R.id.tv_my_work,
                R.id.view_mine_bg -> {
                    selectMyWork()
                }

                else -> {
                }
            }
        }
    }

    /**
     * Also a bus subscriber for SelectGalleryEvent, hence the ignored nullable parameter. Each
     * select method returns early if its icon is already selected. Otherwise it clears the other
     * three tabs, selects its own, jumps without smooth scroll to its fixed page index and logs a
     * page view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectGallery(event: SelectGalleryEvent? = null) {
        if (binding.ivGallery.isSelected)
            return
        binding.ivMyWork.isSelected = false
        binding.tvMyWork.isSelected = false
        binding.ivDaily.isSelected = false
        binding.tvDaily.isSelected = false
        binding.ivEvents.isSelected = false
        binding.tvEvents.isSelected = false
        binding.ivGallery.isSelected = true
        binding.tvGallery.isSelected = true
        binding.vpMain.setCurrentItem(0, false)
        selectAnim(binding.viewGalleryBg, binding.ivGalleryBottom, binding.tvGallery)
        AnalyticsTracker.logPageView("page_gallery")
    }

    /**
     * Page index 1 is the Discovery fragment, logged as page_explore.
     */
    private fun selectDaily() {
        if (binding.ivDaily.isSelected)
            return
        binding.ivGallery.isSelected = false
        binding.tvGallery.isSelected = false
        binding.ivMyWork.isSelected = false
        binding.tvMyWork.isSelected = false
        binding.ivEvents.isSelected = false
        binding.tvEvents.isSelected = false
        binding.ivDaily.isSelected = true
        binding.tvDaily.isSelected = true
        binding.vpMain.setCurrentItem(1, false)
        selectAnim(binding.viewExploreBg, binding.ivDailyBottom, binding.tvDaily)
        AnalyticsTracker.logPageView("page_explore")
    }

    /**
     * Page index 2; changeTab reaches it for TAB_EVENTS, and so does the openEvents helper.
     */
    private fun selectEvents() {
        if (binding.ivEvents.isSelected)
            return
        binding.ivGallery.isSelected = false
        binding.tvGallery.isSelected = false
        binding.ivDaily.isSelected = false
        binding.tvDaily.isSelected = false
        binding.ivMyWork.isSelected = false
        binding.tvMyWork.isSelected = false
        binding.ivEvents.isSelected = true
        binding.tvEvents.isSelected = true
        binding.vpMain.setCurrentItem(2, false)
        selectAnim(binding.viewEventsBg, binding.ivEventsBottom, binding.tvEvents)
        AnalyticsTracker.logPageView("page_events")

    }

    /**
     * Page index 3 is the Mine fragment, logged as page_mywork.
     */
    private fun selectMyWork() {
        if (binding.ivMyWork.isSelected)
            return
        binding.ivGallery.isSelected = false
        binding.tvGallery.isSelected = false
        binding.ivDaily.isSelected = false
        binding.tvDaily.isSelected = false
        binding.ivEvents.isSelected = false
        binding.tvEvents.isSelected = false
        binding.ivMyWork.isSelected = true
        binding.tvMyWork.isSelected = true
        binding.vpMain.setCurrentItem(3, false)
        selectAnim(binding.viewMineBg, binding.ivMyWorkBottom, binding.tvMyWork)
        AnalyticsTracker.logPageView("page_mywork")
    }

    private fun selectAnim(selectBgView: View, selectBottomView: View, selectTabTitle: TextView) {
        // A running animation is ended first, so its tab holds the highlight. Compared by
        // identity, so tapping the tab that already holds the highlight starts no animation.
        tabAnimator?.end()
        if (lastSelectBg === selectBgView)
            return
        // Over 300 ms the fraction runs from 0 to 1. The old tab's heights and alpha scale by 1 -
        // value and the new tab's by value, while the titles move between 12sp and 10sp. At value
        // 0.25, for example, the old background is 0.75 of dp_77 high and its title 11.5sp, while
        // the new title is 10.5sp.
        tabAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300
            addUpdateListener {
                val value = it.animatedValue as Float
                val lastValue = 1 - value
                lastSelectBg?.let {
                    val params = it.layoutParams
                    params.height = (dimen77 * lastValue).toInt()
                    it.layoutParams = params
                }
                lastSelectBottom?.let {
                    val params = it.layoutParams
                    params.height = (dimen4 * lastValue).toInt()
                    it.layoutParams = params
                }
                lastSelectBg?.alpha = lastValue
                lastSelectBottom?.alpha = lastValue
                lastSelectTitle?.setTextSizeSp((12f - 2f * value))

                selectBgView.let {
                    val params = it.layoutParams
                    params.height = (dimen77 * value).toInt()
                    it.layoutParams = params
                }
                selectBottomView.let {
                    val params = it.layoutParams
                    params.height = (dimen4 * value).toInt()
                    it.layoutParams = params
                }
                selectBgView.alpha = value
                selectBottomView.alpha = value
                selectTabTitle.setTextSizeSp((10f + 2f * value))
            }
            // The last-selected fields switch to the new tab only when the animation ends, and
            // end() called by the next tab change counts too. So a quick second tap shrinks the
            // tab that was just growing. If the activity is no longer alive, the fields are left
            // unchanged.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (isAlive()) {
                        lastSelectBg = selectBgView
                        lastSelectBottom = selectBottomView
                        lastSelectTitle = selectTabTitle
                    }
                }
            })
        }
        tabAnimator?.start()
    }

    /**
     * Each login state change starts a full sync for UserManager.validUserId, read before the
     * logout reset below. It then clears achievement progress in a coroutine bound to the
     * activity's lifecycle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginState(loginState: LoginStateEvent) {
        SyncDataHelper.syncAllData(UserManager.validUserId)
        if(!loginState.isLogin){
            UserManager.cachedUserId = UserManager.defaultUserId
        }
        lifecycleScope.launch {
            AchievementManager.clearCurCompleteData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun syncEvent(syncEvent: SyncEvent) {
        if (syncEvent.state == SyncState.STATE_SUC && syncEvent.type == RecordType.TYPE_PROP_RECORD) {
            SyncDataHelper.sumPropCount(UserManager.validUserId)
        }
        if (syncEvent.state == SyncState.STATE_COMPLETE) {
            syncDialog?.dismissAllowingStateLoss()
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun syncEvent(syncEvent: ShowSyncDialogEvent) {
        if(syncEvent.newUser){
            // 新用户登录 登录首次赠送
            showRewardLogin(syncEvent.action)
        }else{
            // 弹出同步框
            showSyncDialog()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeTab(changeTabEvent: ChangeTabEvent){
        if(isAlive()) {
            changeTab(changeTabEvent.tabType)
        }
    }

    /**
     * Code 0 from the daily bonus dialog syncs the clock-in, gem and prop records, unless the
     * activity is no longer alive. The dialog gets the dp_61 dimension as gemsEnd.
     */
    private fun showCheckInDialog() {
        val dialog = DailyBonusDialog()
        dialog.gemsEnd = resources.getDimension(R.dimen.dp_61)
        dialog.setOnDialogCallbackListener(object :BaseDialogFragment.DialogCallback{
            override fun onResult(code: Int, state: String) {
                if (code == 0) {
                    if (isAlive())
                    SyncDataHelper.syncData(
                        arrayOf(RecordType.TYPE_ClockIn_RECORD,RecordType.TYPE_Gems_RECORD,RecordType.TYPE_PROP_RECORD),
                        UserManager.validUserId
                    )
                }
            }

        })
        dialog.show(supportFragmentManager, "")
    }

    /**
     * Grants 30 gems, then opens the sync dialog directly when action is 1. Otherwise it first
     * shows a reward dialog whose dismissal opens the sync dialog. The reward entry's start count
     * is the stored total minus the reward: if the total reads 130, the entry carries 100 and 30.
     */
    private fun showRewardLogin(action: Int = 0) {
        val rewardGem = 30
        GemRewardManager.rewardLogin(rewardGem, UserManager.validUserId)
        if (action == 1) {
            showSyncDialog()
        } else {
            val startDp = resources.getDimension(R.dimen.dp_104)
            val dialog = ReceiveRewardDialog()
            dialog.rewardInfoList.add(
                ReceiveRewardBean(
                    ReceiveRewardDialog.RewardType.TYPE_GEM,
                    GemDBHelper.getTotalGemCount(UserManager.validUserId) - rewardGem,
                    rewardGem
                )
            )
            dialog.rewardTitle = StringResources.getString(R.string.reward_coin)
            dialog.gemsMarginEnd = startDp
            dialog.setOnDismissListener {
                showSyncDialog()
            }
            dialog.show(supportFragmentManager, "receiveClockInReward")
        }
    }

    /**
     * Each call creates a new dialog and replaces the reference, so syncEvent dismisses only the
     * most recent one.
     */
    private fun showSyncDialog() {
        syncDialog = SyncDialog()
        syncDialog?.show(supportFragmentManager, "")
    }

    /**
     * Saved so onRestoreInstanceState can reselect the tab, because the pager's own state saving
     * is disabled.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("selectFragmentIndex", selectFragmentIndex)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The default is the current index, so a missing key leaves the current page, and values
        // outside 0 to 3 do nothing. Restoring 0 is a no-op because initData already selected
        // Gallery.
        when (savedInstanceState.getInt("selectFragmentIndex", selectFragmentIndex)) {
            0 -> selectGallery()
            1 -> selectDaily()
            2 -> selectEvents()
            3 -> selectMyWork()

        }
    }

    override fun onDestroy() {
        // Clears the shared resource cache before the activity is torn down.
        ResourceManager.getInstance().getCache().clear()

        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent must come before switchTab, which reads the activity's current intent. The
        // showLoginDialog extra opens the login screen through the launcher registered in
        // initData.
        setIntent(intent)
        if (intent.getBooleanExtra("showLoginDialog", false)) {
            showLoginActivity()
        }
        switchTab()
    }

    fun showLoginActivity() {
        userLoginLauncher?.launch(createIntent())
    }


    /**
     * Objects rather than lambdas, so these listeners capture nothing from the activity.
     */
    private object PriorityDialogShowAction : () -> Unit {
        override fun invoke() {
            EventPoster.instance.post(UndoneShowEvent(true))
        }

    }

    private object PriorityDialogHideAction : () -> Unit {
        override fun invoke() {
            EventPoster.instance.post(UndoneShowEvent(false))
        }

    }

    override fun onResume() {
        super.onResume()
        // On each resume the manager is asked to show queued dialogs of the home and login groups,
        // so dialogs queued while paused can appear on return.
        PriorityDialogManager.showPriorityDialog(
            supportFragmentManager, PriorityDialogManager.DialogGroup.GROUP_HOME,
            PriorityDialogManager.DialogGroup.GROUP_LOGIN
        )
    }

}
