/*
 * Runs the home gallery screen. A skeleton pulse shows while HomeViewModel loads the home config,
 * and the result then builds a ViewPager2 of label tabs with a badge-capable indicator, a banner
 * carousel and a daily-bonus entry. HomeViewModel flows and LiveData drive the views:
 * allDataRequestState builds the tabs, bannerLiveData fills the carousel, and firstSelectLabelCode
 * jumps to a requested tab. EventBus events for login, sync, filter, popup finish and undone pause
 * trigger reloads or forward the popup flow. checkPopupBanner stores bannerPopupEntity and
 * showBubble, and the dialog callback, onBannerFinish and hideUndoneColoring read them later.
 * lastSelectPosition pairs onVisible/onInVisible calls on tab fragments across tab changes, pause
 * and resume.
 */
package com.ralrilor.game.pbn.modules.home.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Priority
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.common.base.BaseFragment
import com.ralrilor.game.pbn.common.indicator.IndicatorBinder
import com.ralrilor.game.pbn.common.indicator.buildins.commonnavigator.CommonNavigator
import com.ralrilor.game.pbn.common.indicator.buildins.commonnavigator.titles.ClipPagerTitleView
import com.ralrilor.game.pbn.common.indicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import com.ralrilor.game.pbn.common.indicator.buildins.commonnavigator.titles.badge.BadgePosition
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.databinding.FragmentHomeBinding
import com.ralrilor.game.pbn.db.KVDaoHelper
import com.ralrilor.game.pbn.http.DataSet
import com.ralrilor.game.pbn.modules.achievement.AchievementType
import com.ralrilor.game.pbn.modules.achievement.viewmodel.AchievementViewModel
import com.ralrilor.game.pbn.modules.daily.db.DailyDaoHelper
import com.ralrilor.game.pbn.modules.daily.dialog.DailyBonusDialog
import com.ralrilor.game.pbn.modules.daily.dialog.DailyRecommendDialog
import com.ralrilor.game.pbn.modules.daily.ui.DailyActivity
import com.ralrilor.game.pbn.modules.daily.viewmodel.DailyViewModel
import com.ralrilor.game.pbn.modules.discovery.ui.ArtistActivity
import com.ralrilor.game.pbn.modules.discovery.ui.FeatureThemeActivity
import com.ralrilor.game.pbn.modules.events.ui.EventDetailActivity
import com.ralrilor.game.pbn.modules.fillcolor.ui.FillColorActivity
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.UnlockViewModel
import com.ralrilor.game.pbn.modules.home.adapter.HomeBannerAdapter
import com.ralrilor.game.pbn.modules.home.dao.BannerAlbumEntity
import com.ralrilor.game.pbn.modules.home.dao.BannerArtistEntity
import com.ralrilor.game.pbn.modules.home.dao.BannerColoringEntity
import com.ralrilor.game.pbn.modules.home.dao.BannerDailyEntity
import com.ralrilor.game.pbn.modules.home.dao.BannerEventEntity
import com.ralrilor.game.pbn.modules.home.dao.BannerLabelEntity
import com.ralrilor.game.pbn.modules.home.dao.BannerOutLinkEntity
import com.ralrilor.game.pbn.modules.home.dao.BannerWebEntity
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.modules.home.dao.TrackSourceHolder
import com.ralrilor.game.pbn.modules.home.dialog.BannerDialog
import com.ralrilor.game.pbn.modules.home.viewmodel.HomeViewModel
import com.ralrilor.game.pbn.modules.setting.WebViewActivity
import com.ralrilor.game.pbn.modules.splash.SplashNotificationRouter
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.modules.user.sync.RecordType
import com.ralrilor.game.pbn.modules.user.sync.SyncDataHelper
import com.ralrilor.game.pbn.modules.user.sync.SyncState
import com.ralrilor.game.pbn.widget.PriorityDialog
import com.ralrilor.game.pbn.widget.PriorityDialogManager
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.listener.OnPageChangeListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import kotlin.math.abs
import app.core.AnalyticsTracker
import app.core.BadgeRule
import app.core.CrashReportUtil
import app.core.DimenHelper
import app.core.AppDispatchers as Dispatchers
import app.core.FilterState
import app.core.GlideUtils
import app.core.LoginStateEvent
import app.core.PagerTitleView
import app.core.RewardConfig
import app.core.SyncEvent
import app.core.TypeTag
import app.core.UndoneShowEvent
import app.core.UrlOpener
import app.core.isSameDay
import app.core.loadImage

/**
 * Listens to app bar offsets to fade the indicator shadow, and to banner clicks, which it routes
 * through bannerClick with the "banner" state.
 */
class HomeFragment : BaseFragment<FragmentHomeBinding>(), AppBarLayout.OnOffsetChangedListener,
    OnBannerListener<TrackSourceHolder> {
    /**
     * Obtained with activityViewModels, so the instance is shared with the host activity and its
     * other fragments and keeps its cached home data across recreations of this fragment.
     */
    internal val viewModel by activityViewModels<HomeViewModel>()
    private val unlockViewModel by activityViewModels<UnlockViewModel>()
    private val dailyViewModel by activityViewModels<DailyViewModel>()
    private val achieveViewModel by activityViewModels<AchievementViewModel>()

    /**
     * Popup banner chosen by checkPopupBanner. The dialog callback, onBannerFinish and showBubble
     * read it, and the first two dereference it with !!, so it must be set before they run.
     */
    private var bannerPopupEntity: TrackSourceHolder? = null
    /**
     * True only when the popup config's showType is 3. It makes hideUndoneColoring open the banner
     * bubble after the undone card slides away.
     */
    private var showBubble = false
    /**
     * Pulsing alpha animator for the skeleton. startLoadingAnim reuses it while it runs instead of
     * stacking a second one.
     */
    private var loadingAnim: ValueAnimator? = null
    /**
     * Last state seen for a colour-record sync. It is written by syncState and only logged in
     * onResume.
     */
    private var lastSyncState = SyncState.STATE_COMPLETE
    /**
     * Tab index last told it is visible. notifySelectChanged updates it, and onPause/onResume
     * reuse it to pair onInVisible with onVisible.
     */
    private var lastSelectPosition = 0
    /**
     * Collector of the request state. It runs in the fragment's lifecycleScope and so is cancelled
     * by hand in onDestroyView.
     */
    private var allDataRequestJob: Job? = null
    private var allPageDataJob: Job? = null
    /**
     * Kept so that each rebuild in initTagIndicator can unregister the previous callback first.
     * Without this, every reload would add another callback that fires analytics and adjacent-data
     * requests again.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Order matters: the flows start collecting before the request is sent, and the banner adapter
     * is installed before the banner LiveData can deliver.
     */
    override fun initData() {
        // 获取标签
        viewModel.getLabelMap()
        initFlow()
        achieveViewModel.saveAchievement(AchievementType.OpenApp.type, UserManager.validUserId)
        UserManager.userInfoLiveData.observe(this) {
            binding.tvStoneCount.text = UserManager.coin2.toString()
        }
        // When cached data already exists, no request or skeleton is started here; the
        // request-state collector builds the tabs from the cache instead.
        val allData = viewModel.allData.values
        if (allData.isNullOrEmpty()) {
            startLoadingAnim()
            viewModel.requestHomeConfig(UserManager.validUserId)
        }
        initBanner()
        binding.appBarLayout.addOnOffsetChangedListener(this)
        observeData()
        dailyBonusEnterAndRedPoint()
        // Stores today's picture for the daily recommend dialog.
        dailyViewModel.getDailyColoring()
    }

    private fun initFlow() {
        // 跳转到指定标签页
        lifecycleScope.launchWhenCreated {
            viewModel.firstSelectLabelCode.collect { labelCode ->
                if (labelCode.isNotEmpty()) {
                    updateCurrentItem(viewModel.allData.values.toList(), labelCode)
                }
            }
        }
        lifecycleScope.launch {
            // The coin count is refreshed each time the view reaches RESUMED, for example after
            // returning from another screen where coins were spent.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                binding.tvStoneCount.text = UserManager.coin2.toString()
            }
        }
        // 首页数据请求状态
        allDataRequestJob = lifecycleScope.launch {
            // An error hides the skeleton and shows the retry layout. Any other state acts only
            // once allData is non-empty, and each such emission rebuilds the tabs and indicator.
            viewModel.allDataRequestState.collect { state ->
                if (state == HomeViewModel.RequestError) {
                    cancelLoadingAnim()
                    showRequestState(true)
                } else if (viewModel.allData.isNotEmpty()) {
                    cancelLoadingAnim()
                    showRequestState(false)
                    initTagIndicator(viewModel.allData.values.toList())
                }
            }
        }
    }

    /**
     * Shadow alpha follows the collapse fraction. With an app bar height of 200 and an offset of
     * -50 the alpha is 0.25; at -200 or below it stays 1. The isDestroyed check stops the listener
     * from touching the binding after the view is gone.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        if (isDestroyed) return
        binding.viewIndicatorShadow.alpha = if (-verticalOffset < binding.appBarLayout.height) {
            abs(verticalOffset).toFloat() / binding.appBarLayout.height
        } else {
            1f
        }
    }

    override fun onLazyClick() {
        super.onLazyClick()
        // One handler serves three views and picks the action by view id; tv_start retries the
        // home config request from the error layout.
        setOnClick(
            binding.layoutNetworkError.tvStart,
            binding.ivUndoneBg,
            binding.ivDailyBonus
        ) {
            when (it.id) {
                R.id.tv_start -> {
                    viewModel.requestHomeConfig(UserManager.validUserId)
                }
                R.id.iv_undone_bg -> {
                    AnalyticsTracker.logClick("page_gallery", "pos_continue_work")
                    // Does nothing until lastColorEntity has been set.
                    lastColorEntity?.let { data ->
                        context?.let { context ->
                            with(FillColorActivity) { context.launch(data, false) }
                        }
                    }
                }
                R.id.iv_daily_bonus -> {
                    showDailyBonusDialog()
                }
            }
        }
    }

    /**
     * parentFragmentManager throws when the fragment is not attached to a manager, so that case
     * returns early and no dialog or click event happens.
     */
    private fun showDailyBonusDialog() {
        try {
            parentFragmentManager
        } catch (e: Exception) {
            return
        }.also {
            DailyBonusDialog().apply {
                gemsEnd = this@HomeFragment.resources.getDimension(R.dimen.dp_61)
                setOnDialogCallbackListener(object : BaseDialogFragment.DialogCallback {
                    override fun onResult(type: Int, content: String) {
                        // A result of type 0 while the fragment is still alive pushes clock-in,
                        // gems and prop records to sync under the current user id.
                        if (type == 0 && this@HomeFragment.isAlive()) {
                            SyncDataHelper.syncData(
                                arrayOf(
                                    RecordType.TYPE_ClockIn_RECORD,
                                    RecordType.TYPE_Gems_RECORD,
                                    RecordType.TYPE_PROP_RECORD
                                ), UserManager.validUserId
                            )
                        }
                    }
                })
            }.show(it, "")
            AnalyticsTracker.logClick("page_gallery", "pos_checkin")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginState(loginState: LoginStateEvent) {
        // Only a logged-out state reloads the home config and shows the skeleton; the daily bonus
        // entry is refreshed on every login state change.
        if (!loginState.isLogin) {
            Timber.e("loginState")
            viewModel.reLoadHomeConfig(UserManager.validUserId)
            startLoadingAnim()
        }
        dailyBonusEnterAndRedPoint()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun syncState(syncEvent: SyncEvent) {
        // A reload happens only when a colour-record sync succeeds; other record types and states
        // never reload here.
        if (syncEvent.state == SyncState.STATE_SUC && syncEvent.type == RecordType.TYPE_COLOR_RECORD) {
            Timber.e("接收同步状态 ${syncEvent.state}")
            viewModel.reLoadHomeConfig(UserManager.validUserId)
            startLoadingAnim()
        }

        if (syncEvent.type == RecordType.TYPE_COLOR_RECORD) {
            lastSyncState = syncEvent.state
        }
    }

    override fun onResume() {
        super.onResume()
        // Retries automatically when the last request failed, so returning to the screen recovers
        // without the retry button.
        if (viewModel.allDataRequestState.value == HomeViewModel.RequestError) {
            viewModel.requestHomeConfig(UserManager.validUserId)
        }
        Timber.e("onResume lastSyncState $lastSyncState")
        // ViewPager2's first child is its inner RecyclerView. Scrolling it to the current item
        // realigns the carousel before autoplay restarts.
        val rv = binding.homeBanner.viewPager2.getChildAt(0) as? RecyclerView
        rv?.smoothScrollToPosition(binding.homeBanner.viewPager2.currentItem)
        binding.homeBanner.start()
        notifyVisible(lastSelectPosition)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun pauseUndoneShow(event: UndoneShowEvent) {
        if (isDestroyed) return
        if (event.isPause) {
            binding.ivUndone.pause()
        } else {
            binding.ivUndone.resume()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFilter(event: FilterState) {
        if (isDestroyed) return
        viewModel.reLoadHomeConfig(UserManager.validUserId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBannerFinish(event: TypeTag) {
        // Type 0 treats the stored popup banner as clicked from the window. Any other type
        // continues to the undone card with the stored showBubble flag.
        if (event.type == 0) {
            bannerClick(bannerPopupEntity!!, "window")
        } else {
            showUndoneColoring(showBubble, bannerPopupEntity)
        }
    }

    override fun OnBannerClick(bean: TrackSourceHolder, position: Int) {
        bannerClick(bean, "banner")
    }

    /**
     * Dispatches on the banner subtype, and each branch logs the click with bannerState ("banner",
     * "window" or "bubble"). A subtype not listed does nothing and logs nothing.
     */
    private fun bannerClick(bean: TrackSourceHolder, bannerState: String) {
        when (bean) {
            is BannerColoringEntity -> {
                activity?.let {
                    unlockViewModel.unlockColoring(
                        it,
                        bean.bannerConfigs,
                        false,
                        {},
                        UserManager.validUserId
                    )
                }
                logBannerClickEvent(bean.bannerTitle, bannerState)
            }
            is BannerWebEntity -> {
                WebViewActivity.startActivity(
                    context,
                    bean.bannerLink,
                    bean.bannerTitle
                )
                logBannerClickEvent(bean.bannerTitle, bannerState)
            }
            is BannerOutLinkEntity -> {
                UrlOpener.openInBrowser(context, bean.bannerLink)
                logBannerClickEvent(bean.bannerTitle, bannerState)
            }
            is BannerArtistEntity -> {
                context?.let {
                    ArtistActivity.start(
                        it,
                        bean.getBannerConfigs().dataSetCode
                    )
                }
                logBannerClickEvent(bean.getBannerTitle(), bannerState)
            }
            is BannerAlbumEntity -> {
                context?.let {
                    FeatureThemeActivity.start(
                        it,
                        bean.getBannerConfigs().dataSetCode,
                        bannerState
                    )
                }
                logBannerClickEvent(bean.getBannerTitle(), bannerState)
            }
            is BannerDailyEntity -> {
                context?.startActivity(Intent(context, DailyActivity::class.java))
                logBannerClickEvent(bean.bannerTitle, bannerState)
            }
            is BannerLabelEntity -> {
                // Label banners log bannerLink as the name, unlike the other types, which log
                // their title.
                logBannerClickEvent(bean.bannerLink, bannerState)
                // Finds the tab whose dataSetCode matches the banner. With tabs [a, b, c] and a
                // banner code of b, targetPos becomes 1.
                var targetPos = -1
                for ((posIndex, tag) in viewModel.allData.values.toList().withIndex()) {
                    if (tag.dataSetCode == bean.bannerConfigs.dataSetCode) {
                        targetPos = posIndex
                        break
                    }
                }
                val adapter = binding.vpHome.adapter as TagFragmentPagerAdapter?
                val tags = adapter?.tabList
                // On a miss in the view model data, a non-fatal is reported and the adapter's own
                // tab list is searched next. With no adapter, the method returns silently.
                if (targetPos == -1) {
                    CrashReportUtil.prepareReport()
                    FirebaseCrashlytics.getInstance().recordException(Throwable("banner dataSetCode ${bean.bannerConfigs.dataSetCode} does not exist." + "viewModel tagList size: ${viewModel.allData.values.toList().size}"))
                    tags?.let {
                        for ((posIndex, tag) in it.withIndex()) {
                            if (tag.dataSetCode == bean.bannerConfigs.dataSetCode) {
                                targetPos = posIndex
                                break
                            }
                        }
                    } ?: return
                }
                // When neither list holds the code, a second non-fatal is recorded and the pager
                // stays where it is.
                if (targetPos == -1) {
                    CrashReportUtil.prepareReport()
                    FirebaseCrashlytics.getInstance().recordException(Throwable("banner dataSetCode ${bean.bannerConfigs.dataSetCode} does not exist." + "adapter tagList size: ${tags?.size}"))
                    return
                }
                binding.vpHome.setCurrentItem(targetPos, true)
            }
            is BannerEventEntity -> {
                context?.let {
                    EventDetailActivity.start(it, bean.bannerConfigs.eventId)
                }
                logBannerClickEvent(bean.bannerTitle, bannerState)
            }
        }
    }

    /**
     * 生成tab指示器
     */
    internal fun initTagIndicator(tabList: List<DataSet<ColoringEntity>>) {
        // Nothing is built while the fragment is detached; the next request-state emission can try
        // again.
        if (!isAdded) {
            Timber.tag("首页").d("页面没有add")
            return
        }
        // A single tab without a dataSetCode aborts the whole build and shows the error layout, so
        // no partial tab set is shown.
        for (item in tabList) {
            if (item.dataSetCode.isNullOrEmpty()) {
                AnalyticsTracker.logUnavailableData(
                    "/page/home",
                    "initTagIndicator dataSetCode contains null,dataType is ${item.dataType} ,title is ${item.title}"
                )
                showRequestState(true)
                return
            }
        }
        Timber.e("首页已经add")
        // A failed adapter creation is recorded and shows the error layout. The callback and
        // navigator below are still set up against whatever adapter the pager holds.
        try {
            activity?.let { context ->
                binding.vpHome.adapter = TagFragmentPagerAdapter(context, tabList)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            showRequestState(true)
        }
        pageChangeCallback?.let { binding.vpHome.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                notifySelectChanged(position)
                Timber.e("page_gallery_cate index $position")

                // Guards the analytics lookup against positions outside the tab list this callback
                // was built with.
                if (position < tabList.size) {
                    AnalyticsTracker.logPageView(
                        "page_gallery_cate",
                        mapOf("cate_code" to tabList[position].dataSetCode)
                    )
                }

                AnalyticsTracker.logEvent("click_gallery_paint_item")
                // Asks the view model for the data of the pages next to the one selected.
                viewModel.requestAdjacentData(position)
            }
        }.also { binding.vpHome.registerOnPageChangeCallback(it) }
        // Non-adjust mode lets the titles keep their own widths and scroll, rather than splitting
        // the width evenly.
        val commonNavigator = CommonNavigator(requireContext())
        commonNavigator.isAdjustMode = false
        val adapter = HomeFragmentPagerAdapter(this, tabList)
        commonNavigator.adapter = adapter
        binding.tagIndicator.navigator = commonNavigator
        Timber.tag("首页").d("指示器绑定ViewPager2")
        IndicatorBinder.bind(binding.tagIndicator, binding.vpHome)
    }

    /**
     * Read by showUndoneColoring, which does nothing while this flag is true.
     */
    internal var hasCalledShowUndoneView = false

    /**
     * 生成[PagerTitleView]
     */
    internal fun initIndicatorTitleView(
        context: Context?,
        index: Int,
        tagList: List<DataSet<ColoringEntity>>
    ): PagerTitleView {
        // Wraps a clip-style title in a badge container. Tabs without an icon get no badge view,
        // and tabs with one get a badge placed to the left of the text.
        val titleView = BadgePagerTitleView(context)
        val clipTitleView = ClipPagerTitleView(context)
        clipTitleView.text = tagList[index].title
        if (context != null) {
            // The custom font is applied only when a context exists; otherwise the title keeps its
            // default typeface.
            clipTitleView.getmPaint()?.typeface = ResourcesCompat.getFont(context, R.font.ballo_regular)
        }
        // Tapping a title jumps to its page without the smooth-scroll animation.
        clipTitleView.setOnClickListener {
            binding.vpHome.setCurrentItem(index, false)
        }
        clipTitleView.textSize = resources.getDimension(R.dimen.dp_14)
        clipTitleView.setTextColor(resources.getColor(R.color.color_666A8F))
        clipTitleView.setClipColor(resources.getColor(R.color.white))
        clipTitleView.elevation = ConvertUtils.dp2px(8f).toFloat()
        // 是否有徽章
        if (tagList[index].icon.isEmpty()) {
            titleView.badgeView = null
        } else {
            // Badge size is the dp_30 dimension, with ConvertUtils.dp2px(30f) when there is no context. The title
            // gets left padding of that size plus ConvertUtils.dp2px(15f) to make room. The badge is then shifted
            // left and up by half its size. Example: content 90 gives x = -45 - ConvertUtils.dp2px(2f) and y =
            // -45.
            val content: Number =
                context?.resources?.getDimension(R.dimen.dp_30) ?: ConvertUtils.dp2px(30f)
            val leftP =
                content.toInt() + ConvertUtils.dp2px(15f)
            val rightP = ConvertUtils.dp2px(10f)
            clipTitleView.setPadding(
                leftP,
                clipTitleView.paddingTop,
                rightP,
                clipTitleView.paddingBottom
            )
            // Inflated without a parent because the badge container is handed to the title view
            // rather than added to a layout here.
            val badgeParent = LayoutInflater.from(context)
                .inflate(R.layout.layout_badge_image, null) as FrameLayout
            val badgeView = badgeParent.findViewById<ImageView>(R.id.iv_badge)

            // The badge image is loaded by an action object given the tab list and this index.
            badgeView.loadImage(HomeFragmentImgLoadAction(tagList, index))

            titleView.setXBadgeRule(
                BadgeRule(
                    BadgePosition.CONTENT_LEFT,
                    -(content.toInt() / 2f).toInt() - ConvertUtils.dp2px(2f)
                )
            )
            titleView.setYBadgeRule(
                BadgeRule(
                    BadgePosition.CENTER_Y,
                    -(content.toInt() / 2f).toInt()
                )
            )
            titleView.badgeView = badgeParent
        }
        titleView.setAutoCancelBadge(false)
        titleView.innerPagerTitleView = clipTitleView
        return titleView
    }

    private fun initBanner() {
        // The LiveData carries a pair: the boolean first decides whether the popup logic runs, and
        // second is the banner list shown in the carousel.
        viewModel.bannerLiveData.observe(this) {
            binding.homeBanner.setDatas(it.second)

            binding.bannerIndicator.count = it.second.size
            // An empty list shows the placeholder and hides the scroll hint; a non-empty one does
            // the reverse.
            binding.emptyBanner.root.visibility =
                if (it.second.isNotEmpty()) View.INVISIBLE else View.VISIBLE
            binding.ivScrollBottom.visibility =
                if (it.second.isNotEmpty()) View.VISIBLE else View.INVISIBLE

            var popupBanner: TrackSourceHolder? = null
            var hasNeedPopup = false
            // Only the first banner with an enabled popup is considered; later ones are ignored.
            for (item in it.second) {
                if (item.getPopup().enabled) {
                    hasNeedPopup = true
                    popupBanner = item
                    break
                }
            }
            // When first is false, the popup check runs if a banner wants a popup, else the undone
            // card is requested without a bubble. When first is true, only the carousel is
            // updated.
            if (!it.first) {
                if (hasNeedPopup) {
                    checkPopupBanner(popupBanner)
                } else {
                    showUndoneColoring(showBubble = false, bannerBean = popupBanner)
                }
            }
        }
        // Default state until banner data arrives: placeholder shown, scroll hint hidden.
        binding.emptyBanner.root.visibility = View.VISIBLE
        binding.ivScrollBottom.visibility = View.INVISIBLE
        // The adapter starts empty; setDatas fills it when bannerLiveData emits.
        binding.homeBanner.setStartPosition(1)
        context?.let {
            val adapter = HomeBannerAdapter(it, mutableListOf())
            binding.homeBanner.setAdapter(adapter)
        }
        binding.homeBanner.addBannerLifecycleObserver(this)
        binding.homeBanner.setOnBannerListener(this)
        binding.homeBanner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Keeps the custom banner indicator in step with the carousel page.
                binding.bannerIndicator.selection = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun checkPopupBanner(bannerBean: TrackSourceHolder?) {
        // Launch count and the stored popup time come from the key-value store, both defaulting to
        // 0 when absent.
        val config = RewardConfig.instance
        val homeBanner = config.homeBanner
        val bannerPopupTime =
            KVDaoHelper.getKVLongValue(KVDaoHelper.SHOW_EVENT_BANNER_TIME, 0L)
        val startTimes =
            KVDaoHelper.getKVLongValue(KVDaoHelper.START_TIMES, 0L)

        // The popup is skipped when showType is 0, or on the first start (fewer than 2) when
        // firstOpen is off. showTime also decides: 0 skips from the second start, 1 skips when the
        // stored popup time is today, 2 never skips, any other value always skips. Example:
        // showType 1, showTime 1, 5 starts, last popup yesterday gives the dialog without a
        // bubble.
        if (homeBanner.showType == 0 ||
            startTimes < 2L && !homeBanner.firstOpen ||
            (homeBanner.showTime != 2 && (homeBanner.showTime != 0 || startTimes >= 2L) &&
                    (homeBanner.showTime != 1 || bannerPopupTime.isSameDay(
                System.currentTimeMillis()
            )))
        ) {
            showUndoneColoring(false, bannerBean)
        } else {
            // showType 2 goes straight to the undone card with a bubble and no dialog. Other types
            // store the banner and bubble flag and queue the dialog.
            if (homeBanner.showType == 2) {
                showUndoneColoring(true, bannerBean)
            } else {
                showBubble = homeBanner.showType == 3
                bannerPopupEntity = bannerBean
                showBannerDialog(bannerBean)
            }
        }
    }

    private fun showBannerDialog(bannerBean: TrackSourceHolder?) {
        // Requires a non-null banner; checkPopupBanner only passes one when a popup-enabled banner
        // was found.
        val popupBanner = bannerBean!!.getPopup()
        val bannerDialog = BannerDialog(popupBanner.content)
        bannerDialog.setOnDialogCallbackListener(object : BaseDialogFragment.DialogCallback {
            override fun onResult(type: Int, content: String) {
                // Result 0 only moves on to the undone card. Result 1 first acts on the banner as
                // a window click, then moves on the same way.
                when (type) {
                    0 -> {
                        showUndoneColoring(showBubble, bannerPopupEntity)
                    }
                    1 -> {
                        bannerClick(bannerPopupEntity!!, "window")
                        showUndoneColoring(showBubble, bannerPopupEntity)
                    }
                }
            }
        })
        // The dialog is queued in the home group as a single banner-type entry, and the manager is
        // then asked to show that group. Its show rule blocks it once the fragment manager is
        // destroyed.
        PriorityDialogManager.apply {
            val group = PriorityDialogManager.DialogGroup.GROUP_HOME
            val priorityDialog =
                PriorityDialog(PriorityDialogManager.DialogType.TYPE_BANNER).apply {
                    isSingle = true
                    dialog = bannerDialog
                    fragmentManager = parentFragmentManager
                    realShowListener = { }
                    realDismissListener = { }
                    showRule = {
                        !parentFragmentManager.isDestroyed
                    }
                }
            addPriorityDialog(group, priorityDialog)
            showPriorityDialog(parentFragmentManager, group)
        }
    }

    private fun showUndoneColoring(showBubble: Boolean, bannerBean: TrackSourceHolder?) {
        if (hasCalledShowUndoneView) return
        // 展示未染色图片
        lifecycleScope.launch(Dispatchers.io) {
            loadUndoneColoring(showBubble, bannerBean)
        }
    }

    /**
     * Picture reopened when the undone card is tapped. While it is null, that tap does nothing.
     */
    internal var lastColorEntity: ColoringEntity? = null

    internal val showUndoneViewTime = 5000L

    internal fun hideUndoneColoring() {
        if (isDestroyed) return
        if (!isAdded) return
        // The card slides right by dp_100, then becomes GONE. A card that is not visible is left
        // alone, so no bubble is triggered from here.
        val y = DimenHelper.getDimension(R.dimen.dp_100)
        if (binding.layoutUndone.visibility == View.VISIBLE) {
            binding.layoutUndone.animate()
                .translationXBy(y)
                .withEndAction {
                    // The end action can run after the view is destroyed or detached, so the
                    // binding is checked again before use.
                    if (isDestroyed || !isAdded) {
                        return@withEndAction
                    }
                    binding.layoutUndone.visibility = View.GONE
                    if (showBubble) {
                        showBubble(bannerPopupEntity)
                    }
                }
                .start()
        }
    }

    internal fun showBubble(bannerBean: TrackSourceHolder?) {
        // Only one bubble at a time. The popup's title is loaded as the image source, and nothing
        // is shown if loading fails or is cleared.
        if (binding.layoutBubble.visibility != View.VISIBLE) {
            AnalyticsTracker.logPageView("page_bannerbubble")
            GlideUtils.withFragmentActivity(requireActivity())
                .load(bannerBean!!.getPopup().title)
                .priority(Priority.IMMEDIATE)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // The image can arrive after the fragment is gone, so the views are
                        // touched only while it is alive.
                        if (isAlive()) {
                            binding.ivBubble.setImageDrawable(resource)
                            binding.layoutBubble.visibility = View.VISIBLE
                            // The bubble grows from half size to full size on both axes together,
                            // linearly over 500 ms.
                            val objectAnimator1 = ObjectAnimator.ofFloat(
                                binding.layoutBubble,
                                "scaleX",
                                0.5f,
                                1f
                            )
                            val objectAnimator2 = ObjectAnimator.ofFloat(
                                binding.layoutBubble,
                                "scaleY",
                                0.5f,
                                1f
                            )
                            val animatorSet = AnimatorSet()
                            animatorSet.playTogether(objectAnimator1, objectAnimator2)
                            animatorSet.interpolator = LinearInterpolator()
                            animatorSet.duration = 500
                            animatorSet.start()
                            binding.ivClose.setOnClickListener {
                                binding.layoutBubble.visibility = View.GONE
                                AnalyticsTracker.logClick(
                                    "page_bannerbubble",
                                    "pos_close"
                                )
                            }
                            binding.ivBubble.setOnClickListener {
                                // Tapping the bubble image acts on the banner with the "bubble"
                                // state.
                                bannerClick(bannerBean!!, "bubble")
                                AnalyticsTracker.logClick(
                                    "page_bannerbubble",
                                    "pos_bannerbubble"
                                )
                            }
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                    }
                })
        }
    }

    /**
     * Hides the old tab before showing the new one, then records the new index for the next change
     * and for pause/resume.
     */
    private fun notifySelectChanged(position: Int) {
        "当前切换的下标=============$position"
        notifyInVisible(lastSelectPosition)
        notifyVisible(position)
        lastSelectPosition = position

    }

    private fun notifyVisible(position: Int) {
        try {
            binding.vpHome.adapter.let {
                if (it is TagFragmentPagerAdapter) {
                    // The range check makes a stale or -1 index do nothing, for example after the
                    // tab list shrinks. Exceptions are recorded to Crashlytics instead of thrown.
                    if (position in 0 until it.itemCount) {
                        val f = it.createFragment(position)
                        if (f is TagItemFragment) {
                            f.onVisible()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun notifyInVisible(position: Int) {
        try {
            binding.vpHome.adapter.let {
                if (it is TagFragmentPagerAdapter) {
                    // Same range check and error handling as notifyVisible, calling onInVisible
                    // instead.
                    if (position in 0 until it.itemCount) {
                        val f = it.createFragment(position)
                        if (f is TagItemFragment) {
                            f.onInVisible()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun logBannerClickEvent(bannerTitle: String?, bannerState: String?) {
        // The same banner name and state go to both a click event and a named event.
        AnalyticsTracker.logClick(
            "page_gallery",
            "pos_banner",
            mapOf("banner_name" to bannerTitle, "banner_state" to bannerState)
        )
        AnalyticsTracker.logEvent(
            "click_gallery_banner",
            mapOf("banner_name" to bannerTitle, "banner_state" to bannerState)
        )
    }

    /**
     * start loading 动画
     */
    internal fun startLoadingAnim() {
        // Returns early while a pulse is running, so repeated reload triggers keep one animation.
        loadingAnim?.apply {
            if (isRunning) {
                return
            }
        }
        // Alpha swings between 0.5 and 1, reversing every 2000 ms, until cancelLoadingAnim. Each
        // frame also re-shows the skeleton and hides the indicator group.
        loadingAnim = ValueAnimator.ofFloat(0.5f, 1f)
        loadingAnim?.addUpdateListener {
            // Frames can arrive after the view is destroyed, so the binding is not touched then.
            if (isDestroyed) return@addUpdateListener
            binding.skeletonHome.root.alpha = (it.animatedValue as Float)
            binding.skeletonHome.root.visibility = View.VISIBLE
            binding.groupIndicator.visibility = View.INVISIBLE
        }
        loadingAnim?.repeatCount = ValueAnimator.INFINITE
        loadingAnim?.repeatMode = ValueAnimator.REVERSE
        loadingAnim?.duration = 2000
        loadingAnim?.start()
    }

    /**
     * 关闭loading 动画
     */
    internal fun cancelLoadingAnim() {
        // Views are switched before the animator is cancelled. With no animator started, only the
        // views change.
        binding.skeletonHome.root.visibility = View.INVISIBLE
        binding.groupIndicator.visibility = View.VISIBLE
        loadingAnim?.cancel()
    }

    internal fun showRequestState(isError: Boolean) {
        // Error shows the retry layout and hides the app bar and content; success does the
        // reverse.
        binding.appBarLayout.visibility = if (isError) View.INVISIBLE else View.VISIBLE
        binding.layoutContent.visibility = if (isError) View.INVISIBLE else View.VISIBLE
        binding.layoutNetworkError.root.visibility = if (isError) View.VISIBLE else View.INVISIBLE
        // The undone card is hidden only on error; on success its visibility is left as it was.
        if (isError) {
            binding.layoutUndone.visibility = if (isError) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * Suspends because it emits to firstSelectLabelCode. It runs from that flow's collector with
     * the current tab list.
     */
    internal suspend fun updateCurrentItem(tabList: List<DataSet<ColoringEntity>>, labelCode: String) {
        Timber.tag("福利").d("updateCurrentItem labelCode: $labelCode ...")
        var gotoPageIndex = -1
        for ((index, item) in tabList.withIndex()) {
            if (item.dataSetCode == labelCode) {
                gotoPageIndex = index
                break
            }
        }
        // An unknown code returns without clearing the code or the intent extra.
        if (gotoPageIndex == -1) {
            return
        }
        Timber.tag("福利").d(
            "updateCurrentItem 需要跳转到标签页index: $gotoPageIndex 当前index: ${
                binding.vpHome.currentItem
            }"
        )
        // Jumps without animation, and logs a page view only when the tab actually changes.
        if (gotoPageIndex != binding.vpHome.currentItem) {
            Timber.tag("福利打点").d("跳转打点")
            AnalyticsTracker.logPageView(
                "page_gallery_cate",
                mapOf("cate_code" to tabList[gotoPageIndex].dataSetCode)
            )
            Timber.tag("福利").d("开始跳转标签页")
            binding.vpHome.setCurrentItem(gotoPageIndex, false)
        }
        // Removes the label code from the launching intent and emits "", so the same code is not
        // applied again.
        activity?.intent?.removeExtra(SplashNotificationRouter.EXTRA_LABEL_CODE)
        viewModel.firstSelectLabelCode.emit("")
    }

    override fun onPause() {
        super.onPause()
        // Mirrors onResume: the undone card slides away, banner autoplay stops and the current tab
        // is told it is hidden.
        hideUndoneColoring()
        binding.homeBanner.stop()
        notifyInVisible(lastSelectPosition)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both jobs live in the fragment's lifecycleScope, which outlives the view, so they are
        // cancelled here to stop work against a destroyed binding.
        allPageDataJob?.cancelChildren()
        allPageDataJob?.cancel()
        allDataRequestJob?.cancelChildren()
        allDataRequestJob?.cancel()
    }

    private fun observeData() {
        // The pair's first controls the bonus icon, and first together with second allows the
        // guide. The guide shows only while the stored flag is still true (the default) and clears
        // it, so it appears at most once.
        dailyViewModel.dailyBonusEnter.observe(this@HomeFragment) {
            if (binding.ivDailyBonus.isVisible != it.first) {
                binding.ivDailyBonus.visibility =
                    if (it.first) View.VISIBLE else View.GONE
            }
            if(it.first && it.second){
                //引导图标
                if(KVDaoHelper.getKVBooleanValue(KVDaoHelper.SHOW_DAILY_BONUS_GUIDE,true)){
                    binding.ivAngle.visibility = View.VISIBLE
                    binding.tvDailyBonusGuide.visibility = View.VISIBLE
                    KVDaoHelper.putKVBooleanValue(KVDaoHelper.SHOW_DAILY_BONUS_GUIDE,false)
                }
            }else{
                if(binding.tvDailyBonusGuide.isVisible){
                    binding.ivAngle.visibility = View.GONE
                    binding.tvDailyBonusGuide.visibility = View.GONE
                }
            }
        }
        dailyViewModel.dailyBonusRedPoint.observe(this@HomeFragment) {
            binding.viewDailyBonusTips.visibility = if (it) View.VISIBLE else View.GONE
        }
        // Each emission of today's data tries the recommend dialog; the gating decides whether it
        // is shown.
        dailyViewModel.todayData.observe(this@HomeFragment) { showDailyRecommendDialog() }
    }

    /**
     * Recommends today's picture once a day, in its turn among the home dialogs, once it is
     * stored (DailyDaoHelper).
     */
    private fun showDailyRecommendDialog() {
        // Checked before queuing and again in showRule, because the dialog can wait behind others
        // in the home group.
        if (!DailyDaoHelper.canShowDialog()) return
        val group = PriorityDialogManager.DialogGroup.GROUP_HOME
        PriorityDialogManager.addPriorityDialog(group,
            PriorityDialog(PriorityDialogManager.DialogType.TYPE_DAILY).apply {
                isSingle = true
                dialog = DailyRecommendDialog()
                fragmentManager = parentFragmentManager
                showRule = {
                    !parentFragmentManager.isDestroyed && DailyDaoHelper.canShowDialog()
                }
            })
        PriorityDialogManager.showPriorityDialog(parentFragmentManager, group)
    }

    private fun dailyBonusEnterAndRedPoint() {
        // Shows the bonus entry and allows the guide at once, before the bonus data is fetched.
        dailyViewModel.dailyBonusEnter.value = Pair(first = true, second = true)
        dailyViewModel.getDailyBonusData(true)
    }
}
