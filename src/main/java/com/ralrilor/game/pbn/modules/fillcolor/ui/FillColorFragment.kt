/*
 * Runs the paint-by-number coloring screen. It loads a coloring either by the "coloringId"
 * argument or from an entity the view model already holds, and shows the loading or error layer
 * until the download state reaches 102. At 102 it starts music, the banner ad and the
 * double-reward timer. LiveData observers tie the view models to the color view, the bottom
 * palette, the prop buttons and the reward animations. Each colored region flows back through the
 * view model, the progress display, thumbnail saving and fill-time tracking. Completion strips the
 * UI, animates the picture and navigates to the finished fragment; leaving goes through
 * showExitDialog and exit.
 */
package com.ralrilor.game.pbn.modules.fillcolor.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.databinding.FragmentFillcolorBinding
import com.ralrilor.game.pbn.db.ColorRecordDBHelper
import com.ralrilor.game.pbn.db.KVDaoHelper
import com.ralrilor.game.pbn.modules.achievement.AchievementType
import com.ralrilor.game.pbn.modules.achievement.viewmodel.AchievementViewModel
import com.ralrilor.game.pbn.modules.daily.dialog.DailyAwardTimeOutDialog
import com.ralrilor.game.pbn.modules.daily.viewmodel.DailyViewModel
import com.ralrilor.game.pbn.modules.events.viewmodel.EventsViewModel
import com.ralrilor.game.pbn.modules.fillcolor.adapter.FillColorSelectionAdapter
import com.ralrilor.game.pbn.modules.fillcolor.dialog.ColoringExitDialog
import com.ralrilor.game.pbn.modules.fillcolor.dialog.GetPropsDialog
import com.ralrilor.game.pbn.modules.fillcolor.utils.TapAnimUtils
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewUri
import com.ralrilor.game.pbn.modules.fillcolor.utils.getProgress
import com.ralrilor.game.pbn.modules.fillcolor.utils.isRecordComplete
import com.ralrilor.game.pbn.modules.fillcolor.utils.isSquare
import com.ralrilor.game.pbn.modules.fillcolor.utils.hasEventInfo
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.DoubleRewardViewModel
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.InterstitialAdViewModel
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.MusicViewModel
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.PropsViewModel
import com.ralrilor.game.pbn.modules.fillcolor.widget.CenterLayoutManager
import com.ralrilor.game.pbn.modules.fillcolor.widget.FillColorNumberView
import com.ralrilor.game.pbn.modules.fillcolor.widget.SelectionItemDecoration
import com.ralrilor.game.pbn.modules.fillcolor.widget.animtor.ReceveDoubleRewardAnim
import com.ralrilor.game.pbn.modules.home.dao.ArtCategory
import com.ralrilor.game.pbn.modules.home.dao.ColorRecord
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.modules.user.UserManager
import com.davemorrissey.labs.subscaleview.ImageSource
import com.ralrilor.game.pbn.modules.fillcolor.widget.BaseFillColorView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.core.AnalyticsTracker
import app.core.AreaNumber
import shared.BitmapCanvasDrawer
import app.core.CanvasDrawer
import app.core.ColorRegion
import app.core.EventBus as EventBusHelper
import app.core.FillColorInfo
import shared.LoadFinishedEvent
import app.core.MusicRawResources
import app.core.NavigationHelper
import app.core.InterstitialAdCheckCallback
import app.core.ShadeBackgrounds
import app.core.ShaderSettingsPopup
import app.core.SwitchSettings
import app.core.VipEvent
import timber.log.Timber
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs

/**
 * @description 填色页面
 */
class FillColorFragment : BaseFillColorFragment<FragmentFillcolorBinding>() {

    /**
     * Assigned in initColorLayout from the loaded FillColorInfo. Because it is lateinit, jumpArea
     * must not run before the fill info has arrived, or it throws.
     */
    lateinit var areaNumberSparseArray: SparseArray<AreaNumber>

    /**
     * 仅在进入的时候自动播放
     */
    private fun checkPlayMusic() {
        // Called only from the 102 branch of listenLoadProgress, once the resources are ready.
        val ss = viewModel.coloringEntity.labelMap.labels

        if (MusicRawResources.isMusicLabelAllowed(ss)) {
            // Only the first label is passed to playAsset, so the label order decides which track
            // plays.
            val s = ss[0]
            // The last playAsset argument is true only when the background-music switch is on and
            // the fragment is currently resumed.
            val isDelayResume = SwitchSettings.getBgmOpen()

            // When the fragment has no activity, it returns before playing and before the
            // analytics click is logged.
            val activity = activity ?: return

            musicViewModel.playAsset(activity, s, true, isDelayResume && isResume)

            //单独上报播放的情况
            AnalyticsTracker.logClick("page_painting", "pos_music")
        }
    }

    /**
     * Handles the back navigation logic
     */
    private val callback = object : OnBackPressedCallback(true) {
        // The callback is enabled from construction, so every system back press opens the exit
        // flow instead of popping the screen.
        override fun handleOnBackPressed() {
            showExitDialog()
        }
    }

    override fun initData() {
        // Registering with this fragment as the lifecycle owner ties the callback's removal to the
        // fragment's lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)

        showTips()

        // A missing argument becomes an empty string, which the TextUtils.isEmpty checks below
        // treat the same as null.
        coloringId = arguments?.getString("coloringId", "") ?: ""
        val isColoringEntityInitialized = viewModel.isColoringEntityInitialized
        // With no id, the page depends on an entity already set in the view model. If neither
        // exists there is nothing to load, so the activity is closed.
        if (!isColoringEntityInitialized) {
            if (TextUtils.isEmpty(coloringId)) {
                activity?.finish()
                return
            }
        }

        // There are two load paths: by id for the valid user, or from the held entity. startTime
        // is only stamped on the entity path. The planId for props comes from whichever source was
        // used.
        if (!TextUtils.isEmpty(coloringId)) {
            viewModel.prepareResAsync(coloringId!!, UserManager.validUserId)
            propsViewModel.planId = coloringId!!
        } else {
            startTime = System.currentTimeMillis()
            val coloringEntity = viewModel.coloringEntity
            viewModel.prepareResAsync(coloringEntity)

            propsViewModel.planId = coloringEntity.coloringId
        }

        // Observers are attached after loading starts. LiveData replays its latest value to an
        // observer that becomes active, so a state posted in between is still delivered.
        listenLoadProgress()

        initLiveDataObserve()
        observeProps()

        // The analytics paint id falls back to the held entity's id when no argument was given.
        var paintId = coloringId
        if (TextUtils.isEmpty(paintId)) {
            val coloringEntity = viewModel.coloringEntity
            paintId = coloringEntity.coloringId
        }
        AnalyticsTracker.logPageView(
            "page_painting",
            mapOf("paint_id" to paintId!!)
        )

        bannerADViewContainer = binding.flBannerAd

        fillColorView = binding.fillColorView
    }

    private fun listenLoadProgress() {
        // Each download state switches the loading and error layers. States without a branch leave
        // the UI unchanged.
        viewModel.downloadInfoLiveData.observe(this) { downloadInfo ->
            when (downloadInfo.state) {
                100 -> {
                    binding.layoutLoading.container.visibility = View.VISIBLE
                    binding.layoutLoadError.container.visibility = View.GONE
                }

                101 -> {
                    // Only the progress bar changes here; the visibility of the layers is left as
                    // the earlier state set it.
                    binding.layoutLoading.progressLoadBar.progress = downloadInfo.progress
                }

                // Resources are ready at this point. lastFillTime is reset so loading time is not
                // counted as filling time. Then the double-reward timer restarts,
                // LoadFinishedEvent is posted, and music and the banner ad are checked.
                102 -> {
                    binding.layoutLoading.container.visibility = View.GONE
                    binding.layoutLoadError.container.visibility = View.GONE
                    lastFillTime = System.currentTimeMillis()
                    doubleRewardViewModel.restartCheckTimer()
                    EventBusHelper.post(LoadFinishedEvent())
                    checkPlayMusic()
                    checkShowBannerAD("scene_coloring")
                }

                // On failure the error layer replaces the loading layer, and downloadResFail fills
                // in its text and image from the exception.
                103 -> {
                    binding.layoutLoading.container.visibility = View.GONE
                    binding.layoutLoadError.container.visibility = View.VISIBLE
                    downloadResFail(
                        downloadInfo.exception,
                        binding.layoutLoadError.tvNetError,
                        binding.layoutLoadError.ivNetError
                    )
                }
            }
        }
    }

    /**
     * One handler serves nine views and dispatches by view id. The music icon and the settings
     * icon share a branch because only one of them is visible at a time.
     */
    override fun onLazyClick() {
        super.onLazyClick()
        setOnClick(
            binding.layoutLoading.loadingBack,
            binding.ivBack,
            binding.ivProp,
            binding.ivMagic,
            binding.ivResetView,
            binding.layoutLoadError.tvTryAgain,
            binding.clDoubleReward,
            binding.ivMusicView,
            binding.ivSetting
        ) {
            when (it.id) {
                R.id.iv_music_view,
                R.id.iv_setting -> {
                    // A second tap while the popup is showing dismisses it instead of opening it
                    // again.
                    if (gameSettingPopupWindow?.isShowing == true) {
                        gameSettingPopupWindow?.dismiss()
                    } else {
                        AnalyticsTracker.logClick("page_painting", "pos_setting")
                        showSetting()
                    }
                }

                R.id.iv_prop -> {
                    clickBulbProp()
                }

                R.id.iv_magic -> {
                    clickMagicProp()
                }

                R.id.iv_back, R.id.iv_loading_back -> {
                    showExitDialog()
                }

                R.id.iv_reset_view -> {
                    resetColorView()
                }

                // The entry is hidden immediately. cancelDoubleScaleAnim(true) stops the pulse,
                // clears the progress ring and runs the fade-out animator, which resets the scale
                // when it ends.
                R.id.cl_double_reward -> {
                    val activity = getActivity() ?: return@setOnClick
                    doubleRewardViewModel.showRewardAdEntry(activity, "page_painting")
                    binding.clDoubleReward.visibility = View.GONE
                    cancelDoubleScaleAnim(true)
                }

                // Retry does nothing without a network connection. Otherwise it repeats the same
                // load path that initData chose.
                R.id.tv_tryAgain -> {
                    if (NetworkUtils.isConnected()) {
                        if (TextUtils.isEmpty(coloringId)) {
                            viewModel.prepareResAsync(viewModel.coloringEntity)
                        } else {
                            viewModel.prepareResAsync(coloringId!!, UserManager.validUserId)
                        }
                    }
                }
            }
        }
    }

    /**
     * The music, daily, interstitial and achievement view models are activity scoped and shared
     * with the host activity. The props, double-reward and events view models are scoped to this
     * fragment.
     */
    private val musicViewModel: MusicViewModel by activityViewModels()

    private val propsViewModel: PropsViewModel by viewModels()

    private val dailyViewModel: DailyViewModel by activityViewModels()

    private val interstitialAdViewModel: InterstitialAdViewModel by activityViewModels()

    private val doubleRewardViewModel: DoubleRewardViewModel by viewModels()

    private val achievementViewModel: AchievementViewModel by activityViewModels()

    private val eventViewModel: EventsViewModel by viewModels()

    private val colorView by lazy { binding.fillColorView }
    /**
     * Records which icon the double-reward entry should show when the reward arrives while the
     * fragment is not resumed; onResume replays it.
     */
    private var doubleRewardFromMagic = false

    /**
     * 双倍奖励动画显示
     */
    private var needShowDoubleRewardAnim = false

    /**
     * 倒计时5分钟
     */
    private val COUNT_DOWN_TIME = 1000 * 60 * 5L

    /**
     * Each release is wrapped separately, so a failure in one still lets the rest run and
     * super.onDestroy is reached.
     */
    override fun onDestroy() {
        destroyBannerAD()

        try {
            binding.ivMusicView.release()
        } catch (ignored: Exception) {

        }
        try {
            // Listeners are cleared before release so the color view keeps no reference to this
            // fragment's callbacks.
            colorView.setStateChangedListener(null)
            colorView.setOnTouchStateChangedListener(null)
            colorView.release()
        } catch (ignored: Exception) {

        }

        // tapAnimUtils is lazy, so this call creates an instance if no tap animation ever ran.
        tapAnimUtils.destroy()
        try {
            cancelPropsAnim()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        super.onDestroy()

    }

    private fun exit(fromBack: Boolean) {
        // Acts as a 2-second debounce. Example: a last press at 10,000 ms and a new one at 11,500
        // ms give a gap of 1,500, so the press is ignored. Because of abs, a clock moved back by
        // more than 2 s also passes.
        if (abs(System.currentTimeMillis() - lastClickBackTime.get()) > 2000) {
            lastClickBackTime.set(System.currentTimeMillis())

            // If the resources never finished loading, the activity is already closed here, so
            // there is no thumbnail or ad work to do.
            if (finishNow()) return

            val activity = (activity as FillColorActivity?)
            activity?.toAchieveHintPage()
            // Saves the thumbnail with fromBack set, so a pending change is saved even below the
            // fill-count threshold when needSaveThumb agrees.
            saveThumb(fromBack = fromBack)
            colorView.release()
            propsViewModel.release()
            if (viewModel.isColoringEntityInitialized) {
                val activity = getActivity() ?: return
                val coloringEntity = viewModel.coloringEntity

                // The activity finishes inside the callback whatever the result is, so closing
                // waits for the interstitial check to report.
                interstitialAdViewModel.checkShowPaintingContinueCloseAd(activity, false, true, coloringEntity, object : InterstitialAdCheckCallback {
                    override fun onResult(result: Boolean) {
                        // Finish the activity
                        getActivity()?.finish()
                    }
                })
            }
        }
    }

    /**
     * 资源未加载完成时直接结束页面
     */
    private fun finishNow(): Boolean {
        // Any state other than 102 counts as not loaded, including null before the first post. In
        // that case the activity closes and callers stop.
        val downloadInfo = viewModel.downloadInfoLiveData.value
        if (downloadInfo?.state != 102) {
            activity?.finish()
            return true
        }
        return false
    }

    private fun getBackgroundDrawanner(): CanvasDrawer {
        // An out-of-range stored index falls back to 0. Example: with 5 backgrounds, a stored 7 or
        // -1 both give index 0.
        val position = KVDaoHelper.getKVIntValue(KVDaoHelper.SHADER_RES_POSITION)
        val index = if (position >= 0 && position < ShadeBackgrounds.getShadeBackgroundIds().size) position else 0
        return BitmapCanvasDrawer(BitmapFactory.decodeResource(resources, ShadeBackgrounds.getShadeBackgroundIds()[index]))
    }

    var startTime: Long = 0
    private val tapAnimUtils by lazy {
        TapAnimUtils()
    }


    /**
     * Filled from checkEventDrawingData and passed to the finished fragment as its isSecondFinish
     * argument.
     */
    private var isSecondFinish = false
    /**
     * Converted from dp to pixels on first use. The margin is half of the width: 415 dp against
     * 830 dp. Both feed animateToFinishedSquare for square pictures.
     */
    private val finishedSquareWidth by lazy {
        SizeUtils.dp2px(830f).toFloat()
    }
    private val squareMarginTop by lazy {
        SizeUtils.dp2px(415f).toFloat()
    }
    private val appScreenWidth by lazy {
        ScreenUtils.getAppScreenWidth()
    }


    /**
     * Holds the plan items that are still uncolored. It is emptied in showFinishedState.
     */
    val selectionAdapter = FillColorSelectionAdapter()

    /**
     * Starts at 0, so the first exit always clears the 2-second check.
     */
    private val lastClickBackTime = AtomicLong(0L)

    private fun initBottomTab(fillColorInfo: FillColorInfo) {
        // Turning off change animations makes item updates, such as selection progress changes,
        // rebind in place without the default cross-fade.
        val itemAnimator = binding.rvSelection.itemAnimator as SimpleItemAnimator?
        itemAnimator?.supportsChangeAnimations = false
        binding.rvSelection.layoutManager = CenterLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        val decoration = SelectionItemDecoration()
        binding.rvSelection.addItemDecoration(decoration)
        binding.rvSelection.adapter = selectionAdapter
        selectionAdapter.setList(viewModel.getUnColoredPlanItems())
        // Palette taps are ignored while an auto-color request is pending, so the selected group
        // cannot change under it.
        selectionAdapter.setOnItemClickListener { adapter, _, position ->
            if (propsViewModel.hasPendingAutoColor()) {
                return@setOnItemClickListener
            }
            val planItem = adapter.data[position] as ColorRegion
            colorView.changeColorGroup(planItem, false)
            AnalyticsTracker.logEvent("click_painting_color_panel")
        }
    }

    private fun initColorLayout(it: FillColorInfo) {
        val isVibrate = SwitchSettings.getVibratorOpen()
        areaNumberSparseArray = it.areaNumberSparseArray
        // Square pictures get 80 dp padding at the top and bottom. showFinishedState clears it
        // before the finish animation.
        if (isSquare) {
            val padding = resources.getDimension(R.dimen.dp_80).toInt()
            colorView.setPadding(0, padding, 0, padding)
        }
        colorView.setFillColorInfo(it)
        colorView.setImage(ImageSource.cachedBitmap(it.originBitmap))
        colorView.setMaxScale(2.5f)
        // Uses the saved background index, falling back to the first background when the index is
        // out of range.
        val backgroundDrawanner = getBackgroundDrawanner()
        colorView.setBackgroundDrawnner(backgroundDrawanner)
        colorView.setPanLimit(3)
        colorView.setDebug(false)
        colorView.setVibrator(isVibrate)
        updateColorProgress()
        // The color view reports taps, colored regions, completion and group changes through this
        // listener. It is set to null again in onDestroy.
        colorView.setStateChangedListener(object : FillColorNumberView.RegionListener {
            override fun onTap(x: Float, y: Float) {
                if (SwitchSettings.getColorAnimOpen()) {
                    tapAnimation(x, y)
                }
            }

            // Runs once per colored region. It counts the fill, tries a thumbnail save under the
            // count-and-interval rule only (ignoreTime=false), updates the record and progress
            // (which may trigger the one-time finish save), then adds the elapsed fill time to the
            // in-memory record.
            override fun onAreaColored(regionNumber: Int) {
                fillColorCount += 1
                saveThumb(ignoreTime = false)
                propsViewModel.rescheduleTip()
                selectionAdapter.updateSelectProgress(regionNumber)
                viewModel.updateColorRecord(regionNumber)
                updateColorProgress()
                updateIncreaseFillTime(viewModel.coloringEntity.colorRecord)
            }

            // The code treats this callback as the picture's completion. It switches to the
            // finished UI, posts achievements and saves the event drawing record, unless the
            // fragment is already destroyed.
            override fun onStateChanged() {
                if (!isDestroyed) {
                    showFinishedState()
                    postAchievementEvent()
                    eventViewModel.saveEventDrawingRecord(viewModel.coloringEntity, UserManager.validUserId)
                }
            }

            override fun onGroupChanged(selectedIndex: Int) {
                selectionAdapter.updateSelection(
                    binding.rvSelection,
                    selectedIndex,
                    propsViewModel.hasPendingAutoColor()
                )
            }
        })
        colorView.setOnTouchStateChangedListener(object : BaseFillColorView.OnTouchStateChangedListener {
            override fun onTouchUp() {
                // The reset button shows only at a scale of 0.5 or more. Example: 0.6 shows it and
                // 0.4 hides it.
                binding.ivResetView.visibility = if (colorView.scale >= 0.5) View.VISIBLE else View.GONE
            }

            override fun onLongPress() {}
        })
        initBottomTab(it)
        selectionAdapter.updateSelection(binding.rvSelection, it.planCount, propsViewModel.hasPendingAutoColor())
    }

    private fun initLiveDataObserve() {
        // Runs each time the entity is posted. It starts the finished-video download, sets
        // isSquare, and gives the double-reward model its id. It also runs the click-paint ad
        // check and the event state check, updates the loading info, and maybe refreshes today's
        // daily picture.
        viewModel.coloringEntityLiveData.observe(this) {
            val coloringId = it.coloringId
            val finishedVideoUrl = it.finishedVideoUrl
            viewModel.downloadFinishedVideo(coloringId, finishedVideoUrl)
            isSquare = it.isSquare()
            doubleRewardViewModel.coloringId = coloringId
            checkShowClickPaintAd()
            val eventInfo = viewModel.coloringEntity.eventInfo
            eventViewModel.checkEventDrawingState(eventInfo.uid, coloringId, UserManager.validUserId)
            loadThumb(it)
            // The daily refresh is requested only when the stored today-drawing id matches this
            // coloring.
            if (KVDaoHelper.getKVStringValue(KVDaoHelper.TODAY_DRAWING_ID) == coloringId) {
                dailyViewModel.getTodayDailyColoring()
            }
            checkDisableMagic(it.colorRecord)
            AnalyticsTracker.logPageView("page_painting_success", mapOf("stamp_paint" to it.hasEventInfo()))
        }
        dailyViewModel.todayData.observe(this) {
            if (isDestroyed) return@observe
            // If today's daily picture differs from the one the double-reward model holds, the
            // timeout dialog shows and the stored id moves to the new picture. A repeat of the
            // same id then no longer matches.
            if (doubleRewardViewModel.coloringId != it.coloringEntity.coloringId) {
                showAwardTimeOutDialog()
                KVDaoHelper.putKVStringValue(KVDaoHelper.TODAY_DRAWING_ID, it.coloringEntity.coloringId)
            }
        }
        viewModel.fillColorInfoLiveData.observe(this) {
            // The layout is built before the props state loads, so prop logic sees a configured
            // color view and palette.
            initColorLayout(it)
            propsViewModel.loadInitialState()
        }
        musicViewModel.stateLiveData.observe(this) {
            // In state 0 the settings icon is shown. In state 1 the animated music icon is shown.
            // In state 2 the music icon is shown with its animation released. Other values change
            // nothing.
            when (it) {
                0 -> {
                    binding.ivMusicView.visibility = View.GONE
                    binding.ivSetting.visibility = View.VISIBLE
                }

                1 -> {
                    binding.ivMusicView.visibility = View.VISIBLE
                    binding.ivSetting.visibility = View.GONE
                    binding.ivMusicView.startAnimation()
                }

                2 -> {
                    binding.ivMusicView.visibility = View.VISIBLE
                    binding.ivSetting.visibility = View.GONE
                    binding.ivMusicView.release()
                }
            }
        }
        observerDoubleReward()
        eventViewModel.checkEventDrawingData.observe(this) {
            isSecondFinish = it
        }
    }

    private fun jumpArea(planItem: ColorRegion) {
        // 找到第一个还没涂色的区域
        val areaId = planItem.cellIds.firstOrNull { !planItem.paintedIds.contains(it) } ?: -1
        if (areaId >= 0) {
            val drawNumberItem = areaNumberSparseArray.get(areaId)
            val numberLocation = drawNumberItem.point
            colorView.jumpToArea(numberLocation.x.toFloat(), numberLocation.y.toFloat())
            "jumpArea: numberLocation:$numberLocation   groupNumber:${drawNumberItem.index + 1}"
        }
    }

    private fun loadThumb(coloringEntity: ColoringEntity) {
        updateLoadingInfo(
            coloringEntity,
            binding.layoutLoading.tvLoadingFrom,
            binding.layoutLoading.loadView
        )
    }

    private fun observeProps() {
        propsViewModel.bulbCountLive.observe(this) {
            // An empty count string hides the bulb tip. A non-empty string only updates the text.
            if (it.isEmpty()) {
                binding.tvPropTip.visibility = View.GONE
            } else {
                binding.tvPropTip.text = it
            }
        }
        propsViewModel.magicCountLive.observe(this) {
            binding.tvMagicTip.text = it
        }
        UserManager.userInfoLiveData.observe(this) {
            propsViewModel.refreshMagicCount()
            propsViewModel.refreshBulbCount()
        }
        propsViewModel.tipsVisibleLive.observe(this) {
            // The tip is shown only while resumed, but it is hidden in any state.
            if (it) {
                if (isResume) {
                    showPropsTip()
                }
            } else {
                dismissPropsTip()
            }
        }
        propsViewModel.autoFillActiveLive.observe(this) {
            // Animations start or stop only while the fragment is attached and resumed. 1.3f is
            // passed as the animation's scale argument.
            if (isAdded && isResume) {
                if (it) {
                    showPropsAnim(binding.ivProp, binding.tvPropTip, 1.3f)
                } else {
                    cancelPropsAnim()
                }
            }
        }
        propsViewModel.bulbResultLive.observe(this) {
            // Result 100 locates the next area for the current group. Result 101 offers the
            // watch-ad dialog. Other codes are ignored.
            when (it) {
                100 -> bulbPositionAction()
                101 -> showWatchAdDialog(false)
            }
        }
        propsViewModel.magicResultLive.observe(this) {
            if (it == 101) {
                showWatchAdDialog(true)
            }
        }
        propsViewModel.autoColorLive.observe(this) {
            // While an auto-color request runs, long press and tapping already colored regions are
            // turned off. They are turned on again when progress reaches 100.
            colorView.enqueueColorRequest(it.floatArray, false)
            colorView.setCanLongPress(false)
            colorView.setCanTapColored(false)
        }
        propsViewModel.autoColorProgressLive.observe(this) { progress ->
            binding.ivMagic.setProgress(progress)
            if (progress == 100) {
                colorView.setCanLongPress(true)
                colorView.setCanTapColored(true)
                checkDisableMagic(viewModel.coloringEntity.colorRecord)
            }
        }
        propsViewModel.rewardGrantedLive.observe(this) {
            showReceiveRewardAnim(false, 1, it)
        }
    }

    private fun observerDoubleReward() {
        // finishLiveData's value decides whether the entry fades out (true) or snaps hidden
        // (false).
        doubleRewardViewModel.finishLiveData.observe(this) {
            cancelDoubleScaleAnim(it)
        }
        doubleRewardViewModel.progressLiveData.observe(this) {
            binding.doubleRewardProgress.setPercentage(it.toFloat())
        }
        doubleRewardViewModel.showDoubleRewardLiveData.observe(this) {
            // When the reward arrives while the fragment is not resumed, the animation is
            // deferred. The magic flag is kept so onResume can show the right icon.
            if (isResume) {
                showDoubleAwardAnim(it)
                needShowDoubleRewardAnim = false
            } else {
                needShowDoubleRewardAnim = true
                doubleRewardFromMagic = it
            }
        }
        doubleRewardViewModel.rewardResultLiveData.observe(this) {
            showReceiveRewardAnim(true, it.first, it.second)
        }
    }

    private fun postAchievementEvent() {
        // Coloring is always sent, plus one type per matching art category. Example: labels
        // holding the Animal and Scape types give [Coloring, Animal, Scape].
        val list = ArrayList<String>()
        list.add(AchievementType.Coloring.type)
        val ss = viewModel.coloringEntity.labelMap.labels
        if (ss.contains(ArtCategory.Animal.type)) {
            list.add(AchievementType.Animal.type)
        }
        if (ss.contains(ArtCategory.Character.type)) {
            list.add(AchievementType.Character.type)
        }
        if (ss.contains(ArtCategory.Graph.type)) {
            list.add(AchievementType.Graph.type)
        }
        if (ss.contains(ArtCategory.Scape.type)) {
            list.add(AchievementType.Scape.type)
        }
        achievementViewModel.saveAchievement(list, UserManager.validUserId)
    }

    private fun checkShowClickPaintAd() {
        val activity = activity ?: return
        interstitialAdViewModel.checkShowClickPaintingAd(activity, viewModel.coloringEntity)
    }

    /**
     * Null until initData runs. It is an empty string when the fragment was opened without the
     * argument.
     */
    private var coloringId: String? = null

    private fun checkDisableMagic(colorRecord: ColorRecord?) {
        restoreAvailableMagic()
    }

    private fun disableMagic() {
        binding.ivMagic.stop()
    }

    private fun restoreAvailableMagic() {
        binding.ivMagic.start()
    }

    private fun clickMagicProp() {
        // Ignored while an auto-color request is pending, so two magic uses cannot overlap.
        if (propsViewModel.hasPendingAutoColor()) {
            return
        }

        // Without the area-number array the magic prop cannot act, so the page exits and reports
        // the condition instead of continuing.
        if (viewModel.getFillColorInfo().areaNumberSparseArray == null) {
            exit(false)
            FirebaseCrashlytics.getInstance()
                .recordException(RuntimeException("viewModel.getFillColorInfo().areaNumberSparseArray is null"))
            return
        }
        try {
            val activity = activity ?: return
            val data = selectionAdapter.data
            val i = viewModel.getFillColorInfo().areaNumberSparseArray

            // Only a successful use resets the zoom and records a magic use. The record update
            // passes -1 as the region number. Exceptions are reported and not rethrown.
            if (propsViewModel.tryUseMagicProp(
                    activity,
                    data,
                    i,
                    selectionAdapter.getCurPlanItem(),
                    viewModel.getFillColorInfo().totalAreaCount,
                    UserManager.validUserId
                )
            ) {
                resetColorView()
                viewModel.updateColorRecord(-1, useMagic = true)
            }
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    private fun resetColorView() {
        // Animates back to the minimum scale over 300 ms and hides the reset button, which
        // onTouchUp shows again once the scale reaches 0.5.
        colorView.animateScale(colorView.minScale)?.withDuration(300L)?.start()
        binding.ivResetView.visibility = View.GONE
    }

    private fun clickBulbProp() {
        if (propsViewModel.hasPendingAutoColor()) {
            return
        }
        // Auto fill is stopped before a bulb is tried. The actual locating runs later, when
        // bulbResultLive posts 100.
        propsViewModel.stopAutoFill()
        val activity = activity ?: return
        val isUseProp = propsViewModel.tryUseBulbProp(
            UserManager.validUserId,
            activity,
            false
        )
        // The record is updated only when tryUseBulbProp reports that a bulb was used, with -1 as
        // the region number.
        if (isUseProp) {
            viewModel.updateColorRecord(-1, useProps = true)
        }
        selectionAdapter.getCurPlanItem()
    }

    private fun bulbPositionAction() {
        // Does nothing when no plan item is selected. Otherwise it jumps to that group's first
        // unpainted area and shows the reset button, since the view has zoomed.
        selectionAdapter.getCurPlanItem()?.apply {
            //直接点击灯泡触发定位
            jumpArea(this)
            binding.ivResetView.visibility = View.VISIBLE
        }
    }


    /**
     * Start time in milliseconds of the current fill-time interval. It is reset on load, on resume
     * and after each update.
     */
    var lastFillTime = 0L

    /**
     * Fill time in milliseconds not yet added to a record. It keeps growing while no record
     * exists.
     */
    var increaseFillTime = 0L

    override fun onPause() {
        super.onPause()
        // The record is saved on every pause, so progress survives the app being killed in the
        // background.
        val colorRecord = viewModel.getColorRecord()
        if (colorRecord != null) {
            viewModel.saveColorRecord(colorRecord, true)
        }

        propsViewModel.cancelStepMessage()

        // This uses the default ignoreTime=true, so a pause saves the thumbnail whenever at least
        // one region was filled since the last save.
        saveThumb()
        try {

            // Accumulated fill time goes to the database only for incomplete pictures.
            if (!viewModel.coloringEntity.isRecordComplete()) {
                updateIncreaseFillTime(viewModel.coloringEntity.colorRecord, true)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

    }

    override fun onResume() {
        super.onResume()

        // Restarting the interval here keeps paused time out of the fill time.
        lastFillTime = System.currentTimeMillis()
        propsViewModel.triggerAutoColorStep()
        if (needShowDoubleRewardAnim) {
            needShowDoubleRewardAnim = false
            showDoubleAwardAnim(doubleRewardFromMagic)
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateVipEvent(vipEvent: VipEvent) {
        if (!viewModel.isColoringEntityInitialized || !isAlive()) return
        checkDisableMagic(viewModel.coloringEntity.colorRecord)
    }

    /**
     * 满足填色次数与间隔、忽略间隔或返回时需要保存的任一条件才保存缩略图
     */
    private fun saveThumb(ignoreTime: Boolean = true, fromBack: Boolean = false) {
        // Example: 6 fills with the last save 8 s ago passes at once. With 3 fills, a call with
        // ignoreTime=false returns, while ignoreTime=true saves. lastFillColorTime starts at 0, so
        // only the count blocks the first save. Every save resets both counters.
        if (fillColorCount < 5 || abs(System.currentTimeMillis() - lastFillColorTime) <= 5000) {
            if (ignoreTime && fillColorCount > 0) {
            } else if (fromBack && viewModel.needSaveThumb()) {
            } else {
                return
            }
        }
        fillColorCount = 0
        lastFillColorTime = System.currentTimeMillis()
        viewModel.saveThumb()
    }

    /**
     * Built on the first showSetting and reused afterwards. The anchor is fixed at that time.
     */
    private var gameSettingPopupWindow: ShaderSettingsPopup? = null


    private var haRequestRecommend = false
    /**
     * A one-shot trigger: progress must be strictly above 80. Example: 81 requests the
     * recommendations and 80 does not. The flag blocks any later request from this fragment.
     */
    private fun checkRequestRecommend(coloredProgress: Int) {
        if (!haRequestRecommend && viewModel.isColoringEntityInitialized) {
            //开始预加载
            if (coloredProgress > 80) {
                //request recommend list
                haRequestRecommend = true
                viewModel.getRecommendData(viewModel.coloringEntity, UserManager.validUserId)
            }
        }
    }


    /**
     * Fills since the last thumbnail save, and the time of that save. saveThumb reads both.
     */
    var fillColorCount = 0
    var lastFillColorTime = 0L

    //标记是否完成了调用存储方法，确保只执行一次
    var hasSaveFinished = false

    private fun updateColorProgress() {
        if (isDestroyed) return
        val coloredProgress = viewModel.getColoredProgress()

        binding.circleProgress.setPercentage(coloredProgress.toFloat())
        binding.tvProcess.text = "$coloredProgress"

        // 当前涂色进度达到100%，数据库存储完成涂色记录
        if (coloredProgress >= 100 && !hasSaveFinished) {
            hasSaveFinished = true
            viewModel.getColorRecord()?.let {
                viewModel.saveColorRecord(it, true)
            }

            viewModel.saveFinishColored(null)

            viewModel.logAdjustAndFBEvent()

            saveThumb()
        }

        checkRequestRecommend(coloredProgress)
    }

    private fun updateIncreaseFillTime(colorRecord: ColorRecord?, needSave: Boolean = false) {
        // Example: lastFillTime 10,000 and now 25,000 add 15,000 ms. Without a record, the time
        // just accumulates. With a record, it is written to the database or added to fillingTime
        // in memory, and the accumulator goes back to 0.
        if (colorRecord == null) {
            increaseFillTime = increaseFillTime + (System.currentTimeMillis() - lastFillTime)
        } else {
            increaseFillTime = increaseFillTime + (System.currentTimeMillis() - lastFillTime)
            val colorTime = increaseFillTime
            if (needSave) {
                ColorRecordDBHelper.increaseUsageTime(colorRecord, colorTime)
            } else {
                colorRecord.fillingTime = colorRecord.fillingTime + increaseFillTime
            }
            Timber.tag("fill_time")
                .d("新增的时长：$increaseFillTime 当前总时长：${colorRecord.fillingTime}")
            increaseFillTime = 0L
        }
        // Always restarted, so the next call measures only from now.
        lastFillTime = System.currentTimeMillis()
    }

    private fun showFinishedState() {
        // Every control is hidden and the banner is destroyed, leaving only the picture for the
        // finish animation.
        selectionAdapter.setList(emptyList())
        destroyBannerAD()
        binding.flBannerAd.visibility = View.GONE
        binding.ivResetView.visibility = View.GONE

        binding.ivProp.visibility = View.GONE
        binding.tvPropTip.visibility = View.GONE
        binding.ivMagic.visibility = View.GONE
        binding.tvMagicTip.visibility = View.GONE
        binding.viewTopBg.visibility = View.GONE
        binding.tvProcess.visibility = View.GONE
        binding.progressBg.visibility = View.GONE
        binding.circleProgress.visibility = View.GONE
        binding.tvProcessUnit.visibility = View.GONE
        binding.viewPropBg.visibility = View.GONE

        binding.ivBack.visibility = View.GONE

        binding.viewShadow.visibility = View.GONE
        binding.rvSelection.visibility = View.GONE

        binding.ivMusicView.visibility = View.GONE
        binding.ivSetting.visibility = View.GONE

        binding.ivMusicView.release()

        colorView.setPadding(0, 0, 0, 0)
        // The work is posted so it runs after the padding change is applied. The 500 ms navigation
        // delay equals the 500 ms finish animation.
        colorView.post {
            if (isDestroyed) return@post
            binding.clDoubleReward.visibility = View.GONE
            cancelDoubleScaleAnim(false)
            doubleRewardViewModel.stopTimers()

            if (isSquare) {
                colorView.animateToFinishedSquare(500L, finishedSquareWidth, squareMarginTop.toInt())
            } else {
                colorView.animateToFinished(500L)
            }
            colorView.postDelayed(
                {
                    if (!isDestroyed) {
                        // 跳转到填色完成界面
                        toFillFinishedFragment()
                    }
                }, 500
            )
        }

        gameSettingPopupWindow?.dismiss()
    }

    private fun showExitDialog() {
        // An unloaded page closes directly. A picture at 0 % exits without asking. Otherwise the
        // dialog shows the preview and progress, and only result code 0 exits.
        if (finishNow()) return
        val entity = viewModel.coloringEntityLiveData.value
        if (entity?.getProgress() == 0) {
            exit(true)
        } else {
            ColoringExitDialog().apply {
                thumb = entity?.getPreviewUri()
                processStr = entity?.getProgress()?.let { "$it%" } ?: "0%"
                setOnDialogCallbackListener(object : BaseDialogFragment.DialogCallback {
                    override fun onResult(code: Int, state: String) {
                        when (code) {
                            0 -> {
                                exit(true)
                            }
                        }
                    }
                })
            }.show(parentFragmentManager, "")
        }
    }

    private fun showAwardTimeOutDialog() {
        DailyAwardTimeOutDialog()
            .apply {
                setOnDialogCallbackListener(object : BaseDialogFragment.DialogCallback {
                    override fun onResult(code: Int, state: String) {
                        // Only result code 1 closes the activity.
                        when (code) {
                            1 -> {
                                this@FillColorFragment.activity?.finish()
                            }
                        }
                    }
                })
            }.show(parentFragmentManager, "")
    }

    private fun showReceiveRewardAnim(
        fromDouble: Boolean = false,
        doublePropCount: Int,
        magic: Boolean
    ) {
        // The animation flies to the magic or bulb icon. Only when it ends, with the fragment
        // alive, is the count added to the user's magic or point and the shown count refreshed.
        val container = binding.layoutPropAnim.container
        val imageView = binding.layoutPropAnim.imageView
        val textView = binding.layoutPropAnim.ivTip
        val targetView = if (magic) binding.ivMagic else binding.ivProp
        ReceveDoubleRewardAnim(
            container,
            imageView,
            textView,
            targetView,
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (isDestroyed) return
                    if (magic) {
                        UserManager.updateUserInfo { this.magic += doublePropCount }
                        propsViewModel.refreshMagicCount()
                    } else {
                        UserManager.updateUserInfo { point += doublePropCount }
                        propsViewModel.refreshBulbCount()
                    }
                }
            },
            { isAlive() }
        ).startAnim(
            doublePropCount,
            false,
            magic
        )
    }

    /**
     * A single lazy pulse from scale 1 to 0.8 and back, 500 ms each way, so one full pulse takes 1
     * s. It repeats until cancelDoubleScaleAnim cancels it.
     */
    private val doubleRewardScaleAnim: ValueAnimator by lazy {
        ValueAnimator.ofFloat(1f, 0.8f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 500
            interpolator = LinearInterpolator()
            addUpdateListener {
                if (isAlive()) {
                    binding.clDoubleReward.scaleX = it.animatedValue as Float
                    binding.clDoubleReward.scaleY = it.animatedValue as Float
                }
            }
        }
    }

    private fun toFillFinishedFragment() {
        // The finished fragment receives isSecondFinish, and navigation goes through
        // NavigationHelper.navigateIfAvailable.
        val actionToFillColorFinishedFragment =
            FillColorFragmentDirections.actionToFillColorFinishedFragment()
        actionToFillColorFinishedFragment.setIsSecondFinish(isSecondFinish)
        NavigationHelper.navigateIfAvailable(this, actionToFillColorFinishedFragment, false)
    }

    private fun cancelDoubleScaleAnim(showHiddenAnim: Boolean) {
        // Does nothing once the fragment is no longer alive. False snaps the scale back to 1 and
        // hides the entry. True fades it out over startHiddenDoubleAnim.
        if (isAlive()) {
            doubleRewardScaleAnim.cancel()
            binding.doubleRewardProgress.setPercentage(0f)

            if (showHiddenAnim.not()) {
                binding.clDoubleReward.scaleX = 1f
                binding.clDoubleReward.scaleY = 1f
                binding.clDoubleReward.visibility = View.GONE
            } else {
                startHiddenDoubleAnim()
            }
        }
    }

    private fun startHiddenDoubleAnim() {
        // Fades alpha from 1 to 0 over 1 s, then hides the entry and resets its scale. Alpha stays
        // at 0 until showDoubleAwardAnim sets it again.
        ValueAnimator.ofFloat(1f, 0f)
            .apply {
                addUpdateListener {
                    if (isAlive()) {
                        binding.clDoubleReward.alpha = it.animatedValue as Float
                    }
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        if (isAlive()) {
                            binding.clDoubleReward.visibility = View.GONE
                            binding.clDoubleReward.scaleX = 1f
                            binding.clDoubleReward.scaleY = 1f
                        }
                    }
                })
                duration = 1000
            }.start()
    }


    private fun showDoubleAwardAnim(magic: Boolean) {
        if (magic) {
            binding.ivDoubleRewardIcon.setImageResource(R.mipmap.ic_magic_borderless)
        } else {
            binding.ivDoubleRewardIcon.setImageResource(R.mipmap.ic_bulb_borderless)
        }
        binding.clDoubleReward.visibility = View.VISIBLE
        // Alpha starts at 0 so the 1 s fade-in starts from invisible. The pulse starts after the
        // fade, unless it is already running.
        binding.clDoubleReward.alpha = 0f
        showDoubleRewardAlphaAnim {
            if (!doubleRewardScaleAnim.isRunning) {
                doubleRewardScaleAnim.start()
            }
        }
        if (magic) {
            AnalyticsTracker.logImpression(
                "page_painting",
                "pos_doublereward_magic",
                mapOf("tool_state" to "ad"),
            )
        } else {
            AnalyticsTracker.logImpression(
                "page_painting",
                "pos_doublereward_reminder",
                mapOf("tool_state" to "ad"),
            )
        }
    }

    private fun showDoubleRewardAlphaAnim(b: (() -> Unit)? = null) {
        // Fades the entry in over 1 s. The optional callback runs at the end only if the fragment
        // is still alive.
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                if (isAlive()) {
                    binding.clDoubleReward.alpha = it.animatedValue as Float
                }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (isAlive()) {
                        b?.invoke()
                    }
                }
            })
            duration = 1000
        }
        valueAnimator.start()
    }

    private fun showWatchAdDialog(magic: Boolean) {
        // Each dialog kind shows at most once. Its stored flag is written while the dialog is
        // being built, before the user responds.
        if (magic && KVDaoHelper.getKVBooleanValue(KVDaoHelper.HAS_SHOW_WATCHAD_DIALOG, false)) return
        if (!magic && KVDaoHelper.getKVBooleanValue(KVDaoHelper.HAS_SHOW_BULB_DIALOG, false)) return
        val activity = activity ?: return
        val fragmentManager = activity.supportFragmentManager

        GetPropsDialog().apply {
            arguments = Bundle().apply {
                putBoolean("isMagic", magic)
            }
            setOnDialogCallbackListener(object : BaseDialogFragment.DialogCallback {
                override fun onResult(code: Int, state: String) {
                    when (code) {
                        // Result 0 requests a reward ad for the same prop kind. Other codes do
                        // nothing.
                        0 -> {
                            val activity = this@FillColorFragment.activity ?: return
                            propsViewModel.showRewardAd(activity, magic)
                        }
                    }
                }
            })

            if (magic) {
                KVDaoHelper.putKVBooleanValue(KVDaoHelper.HAS_SHOW_WATCHAD_DIALOG, true)
            } else {
                KVDaoHelper.putKVBooleanValue(KVDaoHelper.HAS_SHOW_BULB_DIALOG, true)
            }
        }.show(fragmentManager, "GetPropsDialog")
    }

    private fun showPropsTip() {
        if (getActivity() == null) return
        if (requireActivity().isDestroyed) return
        val location = IntArray(2)
        binding.ivProp.getLocationInWindow(location)
        val btnSize = resources.getDimension(R.dimen.dp_32)
        val margin = resources.getDimension(R.dimen.dp_8)
        // Anchors the tip at the button's horizontal center and below it by the button size plus
        // the margin. Example: location (100, 200), with 96 px for dp_32 and 24 px for dp_8, gives
        // x = 148 and y = 320.
        showPropsTip(
            binding.ivProp,
            location[0] + (btnSize / 2).toInt(),
            (location[1] + btnSize + margin).toInt(),
        )
    }

    private fun cancelPropsAnim() {
        cancelPropsAnim(binding.ivProp, binding.tvPropTip)
    }

    /**
     * 显示设置，是popupwindow的
     */
    private fun showSetting() {
        if (getActivity() == null) {
            return
        }
        // While the popup is open the activity is told not to pause music. The dismiss listener
        // clears this again.
        changePauseMusicFlag(true)

        if (gameSettingPopupWindow == null) {
            var anchorView: View = binding.ivMusicView
            // The popup anchors to whichever of the music icon and the settings icon is visible
            // when the popup is first built.
            if (binding.ivMusicView.visibility != View.VISIBLE) {
                anchorView = binding.ivSetting
            }
            val tipLocation = IntArray(2)
            anchorView.getLocationInWindow(tipLocation)

            val activity = requireActivity()
            val marginEnd = resources.getDimension(R.dimen.dp_8).toInt()

            val y = tipLocation[1] + resources.getDimension(R.dimen.dp_46).toInt()

            gameSettingPopupWindow = ShaderSettingsPopup(
                activity,
                anchorView,
                marginEnd,
                y,
                object : ShaderSettingsPopup.ShaderSettingsCallback {
                    override fun onBgmChanged() {
                        musicViewModel.toggleMusic()
                    }

                    override fun onShakeChanged(isChecked: Boolean) {
                        colorView.setVibrator(isChecked)
                    }

                    override fun onShaderSelected(position: Int) {
                        val res = ShadeBackgrounds
                        // An out-of-range position falls back to the first background, like
                        // getBackgroundDrawanner.
                        colorView.setBackgroundDrawnner(
                            BitmapCanvasDrawer(
                                BitmapFactory.decodeResource(
                                    resources,
                                    res.getShadeBackgroundIds()[if (position in res.getShadeBackgroundIds().indices) position else 0]
                                )
                            )
                        )
                    }
                }
            ).also {
                it.source = "page_painting"
                it.setOnDismissListener {
                    changePauseMusicFlag(false)
                }
            }
        }
        gameSettingPopupWindow?.show()
    }

    private fun changePauseMusicFlag(enable: Boolean) {
        if (activity == null) return
        // Applies only when the host is FillColorActivity. Failures are reported instead of
        // thrown.
        if (activity is FillColorActivity) {
            try {
                (activity as FillColorActivity).notPauseMusic = enable
            } catch (ignore: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ignore)
            }

        }
    }

    /**
     * 轻提示
     */
    private fun showTips() {
        showTips(binding.layoutLoading.tvTipsContent)
    }

    private fun tapAnimation(x: Float, y: Float) {
        // 从屏幕点击位置添加一个初始view
        val imageViews = tapAnimUtils.createSingleParticleView(requireContext(), x, y)
        // 获取目标位置，也就是进度view的位置
        val targetX = binding.circleProgress.x
        val targetY = binding.circleProgress.y + binding.circleProgress.height / 2
        tapAnimUtils.targetX = targetX
        tapAnimUtils.targetY = targetY
        tapAnimUtils.animWithAlpha(
            binding.layoutAnim,
            binding.tvProcess.width / 2 + binding.tvProcess.x - targetX,
            imageViews,
            binding.circleProgress.width.toFloat()
        )
    }

}
