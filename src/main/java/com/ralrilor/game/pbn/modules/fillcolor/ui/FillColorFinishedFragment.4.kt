package com.ralrilor.game.pbn.modules.fillcolor.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.j
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.databinding.FragmentFillcolorFinishedBinding
import com.ralrilor.game.pbn.modules.fillcolor.adapter.FillColorFrameAdapter
import com.ralrilor.game.pbn.modules.fillcolor.utils.FillColorFrameHelper
import com.ralrilor.game.pbn.modules.fillcolor.widget.FillColorFrameView
import com.ralrilor.game.pbn.modules.fillcolor.widget.FillColorPreView
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.modules.videogift.VideoGiftView
import com.ralrilor.game.pbn.widget.StaggeredGridLayoutManagerWrapper
import app.core.ColorAnimator
import app.core.FillColorInfo
import app.core.FillColorReplayer
import core.ImageUtils
import app.core.RewardCallback
import app.core.SharedImageLoader

class FillColorFinishedFragment : BaseFillColorFragment<FragmentFillcolorFinishedBinding>(),
                                  FillColorPreView.ReplayListener {


    private lateinit var videoFilePath: String
    private lateinit var bottomBehavior: BottomSheetBehavior<View>


    // status

    private var isVpScroll = false

    private var colorViewReady = false

    private var currentPosition = 0


    // info
    private var fillColorPreView: FillColorPreView? = null
    private var videoGiftView:VideoGiftView? = null

    private val pagerEventSet = mutableSetOf<Int>()

    private var isVideoStyle = false

    private fun initColorView(it: FillColorInfo) {
        // Any failure while setting up the preview finishes the host activity and reports the
        // exception, rather than leaving a half-built screen.
        try {
            binding.ivClose.visibility = View.VISIBLE
            setAreaNumberSparseArray(it.areaNumberSparseArray)
            fillColorPreView?.let { preView ->
                preView.setFillColorInfo(it)
                preView.setMinimumScaleType(2)
                preView.setImage(ImageUtils.toImageSource(it.image))
                preView.setMaxScale(0.8f)
                preView.setPanLimit(3)
                preView.setDebug(false)
                preView.setPanEnabled(false)
                preView.setZoomEnabled(false)
                preView.setQuickScaleEnabled(false)
                // Ready is flagged only when a preview view exists. The replayer and video
                // animator are bound to that same view.
                colorViewReady = true
                setSimpleFillColorPlayer(FillColorReplayer(preView))
                setGenerateVideoPlayer(ColorAnimator(preView))
            }
            checkReward(object : RewardCallback {
                override fun onResult() {
                    if (!isDestroyed) {
                        // Play the fill animation only while the panel is still hidden
                        if (binding.clPanel.visibility != View.VISIBLE) {
                            showFillColorAnim(true)
                        }
                    }
                }
            })
        } catch (e: Exception) {
            activity?.finish()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }


    private fun initRecommendView(it: List<ColoringEntity>) {
        val layoutParams =
            binding.layoutRecommend.layoutRecommend.layoutParams as CoordinatorLayout.LayoutParams
        // The cast requires the recommend layout to carry a BottomSheetBehavior in its
        // CoordinatorLayout params. Otherwise it throws here.
        bottomBehavior = layoutParams.behavior as BottomSheetBehavior<View>
        bottomBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Offsets below 0 occur between collapsed and hidden and are ignored. Within 0..1
                // the backdrop alpha tracks how far the sheet is open.
                if (slideOffset in 0.0f..1.0f && !isDestroyed) {
                    binding.recommendBgView.visibility = View.VISIBLE
                    binding.recommendBgView.alpha = slideOffset
                    if (slideOffset > 0) {
                        setExpandedColor()
                    } else {
                        setCollapsedColor()
                    }
                }

            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (isDestroyed) return
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        binding.recommendBgView.visibility = View.INVISIBLE
                        setCollapsedColor()
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        binding.recommendBgView.visibility = View.INVISIBLE
                        setCollapsedColor()
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        binding.recommendBgView.visibility = View.VISIBLE
                        setExpandedColor()
                        clickLogEvent("pos_onemore_scrollup")
                    }
                    else -> {
                    }

                }
            }
        })
        val layoutParams1 = binding.layoutRecommend.layoutRecommend.layoutParams
        // Stop before posting layout work once the fragment is destroyed. The callback above stays
        // registered.
        if (isDestroyed) return
        // ivClose.bottom is only known after layout, so the height is computed in a posted block.
        // The sheet height is the screen height, minus the status bar, dp_17 and the top margin,
        // plus any navigation bar, minus the bottom of the close button.
        binding.ivClose.post {
            val statusBarHeight: Int = ScreenUtils.getStatusBarHeight()
            val screenHeight = ScreenUtils.getScreenHeight()

            val window = activity?.window
            val navHeight: Int = if (window == null) {
                ScreenUtils.getNavigationBarHeight()
            } else {
                if (!BarUtils.isSupportNavBar(window)) {
                    0
                } else {
                    // The navigation bar height is the real screen height minus the usable height.
                    // A zero or negative difference is treated as no bar.
                    val result = ScreenUtils.getScreenRealHeight(window) - screenHeight
                    if (result > 0) {
                        result
                    } else {
                        0
                    }
                }
            }
            val marginTop =
                if (isSquare()) MEASURE_SQUARE_MARGIN. toFloat() else MEASURE_RECTANGLE_MARGIN.toFloat()
            layoutParams1.height =
                (screenHeight - statusBarHeight - resources.getDimensionPixelSize(
                    R.dimen.dp_17
                ) - marginTop.dp2pxf + navHeight - binding.ivClose.bottom).toInt()
            binding.layoutRecommend.layoutRecommend.layoutParams = layoutParams1
        }

        binding.layoutRecommend.layoutRecommend.layoutParams = layoutParams1
        binding.layoutRecommend.layoutRecommend.visibility = View.VISIBLE
        binding.layoutRecommend.recyclerView.adapter = adapter
        adapter.setList(it)

        // The sheet starts pushed down by dp_500, out of view, until it is animated in.
        binding.layoutRecommend.layoutRecommend.translationY =
            context?.resources?.getDimension(R.dimen.dp_500) ?: 0.0f
    }

    private fun initFrameView() {
        val fragmentActivity = activity ?: return
        fillColorPreView = FillColorPreView(fragmentActivity)
        videoGiftView = VideoGiftView(fragmentActivity)

        FillColorFrameHelper.initViews(fillColorPreView, videoGiftView)

        // Paging is driven only by code; the user cannot swipe the pager.
        binding.vpFrame.isUserInputEnabled = false

        binding.frameIndicator.setAutoVisibility(false)
        binding.frameIndicator.visibility = View.GONE

        binding.glContentTop.updateLayoutParams<ConstraintLayout.LayoutParams> {
            guidePercent = if (isSquare()) 0.24f else 0.15f
        }
        binding.frameIndicator.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin =
                ((if (isSquare()) FillColorFrameView.squareOffset() else FillColorFrameView.rectOffset()) + resources.getDimension(
                    R.dimen.dp_17
                )).toInt()
        }


        setIndicatorDisable()
        binding.frameIndicator.setCount(4)

        // Page 1 and page 5 keep every page attached (2 pages in video style, 5 otherwise), so
        // pages are never rebuilt while swiping.
        binding.vpFrame.offscreenPageLimit = if (isVideoStyle) 1 else 5
        val initFragment = initFragment()
        val adapter = FillColorFrameAdapter(this@FillColorFinishedFragment, initFragment)
        adapter.setOnClickListener(object : FillColorFrameAdapter.OnFrameClickListener {
            override fun onFrameClick(position: Int) {
                clickScreenEvent()
            }
        }
        )
        this@FillColorFinishedFragment.binding.vpFrame.adapter = adapter
        this@FillColorFinishedFragment.binding.vpFrame.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)

                if (!this@FillColorFinishedFragment.isAlive) {
                    return
                }

                // Foreground animation stops during both dragging and settling, and restarts only
                // once the pager is idle.
                isVpScroll = state != ViewPager2.SCROLL_STATE_IDLE
                if (isVpScroll) {
                    stopForegroundAnim()
                } else {
                    startForegroundAnim()
                }

            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (!this@FillColorFinishedFragment.isAlive) {
                    return
                }
                // Frame views are re-added to the newly selected page, so the selected page always
                // hosts them.
                currentPosition = position
                FillColorFrameHelper.addFillColorView(
                    binding.vpFrame,
                    currentPosition
                )
                FillColorFrameHelper.addVideoGifView(binding.vpFrame, currentPosition)

                if (isVideoStyle) {
                    // The caps 2 and 5 match the page counts from initFragment. add() returns
                    // false for a page already seen, so each page logs its view event at most
                    // once.
                    if (pagerEventSet.size < 2 && pagerEventSet.add(currentPosition)) {
                        viewShowLogEvent()
                    }
                } else {
                    if (pagerEventSet.size < 5 && pagerEventSet.add(currentPosition)) {
                        viewShowLogEvent()
                    }
                }
                changeUISelectState()

            }
        })


    }

    private fun initFragment(): MutableList<Fragment> {
        var initFragment: MutableList<Fragment> = arrayListOf()
        initFragment.add(
            FillColorFrameFragment.newInstance(
                isSquare(),
                FillColorFrameView.Mode.ONE.name
            )
        )
        // In video style the video page is inserted at index 0, ahead of frame ONE, so there are
        // two pages. Otherwise there are five frame pages, ONE to FIVE in that order.
        // videoFilePath must be assigned before this runs in video style, or reading the lateinit
        // throws.
        if (isVideoStyle) {
            val fillColorFinishedFragment = FillColorVideoFragment()

            val bundle = Bundle()
            bundle.putString("videoFilePath", videoFilePath)
            bundle.putBoolean("isSquare", isSquare())
            fillColorFinishedFragment.arguments = bundle
            initFragment.add(0, fillColorFinishedFragment)
        } else {
            initFragment.add(
                FillColorFrameFragment.newInstance(
                    isSquare(),
                    FillColorFrameView.Mode.TWO.name
                )
            )
            initFragment.add(
                FillColorFrameFragment.newInstance(
                    isSquare(),
                    FillColorFrameView.Mode.THREE.name
                )
            )
            initFragment.add(
                FillColorFrameFragment.newInstance(
                    isSquare(),
                    FillColorFrameView.Mode.FOUR.name
                )
            )
            initFragment.add(
                FillColorFrameFragment.newInstance(
                    isSquare(),
                    FillColorFrameView.Mode.FIVE.name
                )
            )

        }

        return initFragment
    }

    private fun initMixLayoutManager() {
        // The first layout manager to be set wins; a later call to either init method leaves the
        // adapter's mix flag and manager unchanged.
        if (binding.layoutRecommend.recyclerView.layoutManager != null) return
        adapter.setMix(true)
        val flexboxLayoutManager = object :
            StaggeredGridLayoutManagerWrapper(
                2,
                StaggeredGridLayoutManager.VERTICAL
            ) {
            override fun onScrollStateChanged(state: Int) {
                super.onScrollStateChanged(state)
                if (isDestroyed) return
                // Image loads are paused only while a fling is settling and resume on idle or
                // drag. Without a context, nothing is paused or resumed.
                if (state == RecyclerView.SCROLL_STATE_SETTLING) {
                    context?.let { SharedImageLoader.instance.pauseRequests2(it) }
                } else {
                    context?.let { SharedImageLoader.instance.resumeRequests2(it) }
                }
            }
        }

        binding.layoutRecommend.recyclerView.layoutManager = flexboxLayoutManager

        // With no item animator, item updates in the staggered grid are applied without animation.
        binding.layoutRecommend.recyclerView.itemAnimator = null
        binding.layoutRecommend.recyclerView.setHasFixedSize(true)
    }

    private fun initNormalLayoutManager() {
        if (binding.layoutRecommend.recyclerView.layoutManager != null) return
        adapter.setMix(false)
        val normalLayout = object :
            androidx.recyclerview.widget.GridLayoutManager(this@FillColorFinishedFragment.context, 3) {

            override fun onScrollStateChanged(state: Int) {
                super.onScrollStateChanged(state)
                if (isDestroyed) return
                if (state == RecyclerView.SCROLL_STATE_SETTLING) {
                    context?.let { SharedImageLoader.instance.pauseRequests2(it) }
                } else {
                    context?.let { SharedImageLoader.instance.resumeRequests2(it) }
                }
            }
        }
        binding.layoutRecommend.recyclerView.layoutManager = normalLayout
        (binding.layoutRecommend.recyclerView.itemAnimator as SimpleItemAnimator?)
            ?.supportsChangeAnimations = false
    }

    private fun initPanelView() {
        binding.root.setBackgroundResource(R.color.black)
        // Panel and close button start off screen, the panel below and the close button above,
        // ready to be animated in.
        binding.clPanel.translationY = context?.resources?.getDimension(R.dimen.dp_500) ?: 0f
        binding.ivClose.translationY = -j.w(300f).toFloat()

        // Recommend view
        binding.layoutRecommend.layoutRecommend.elevation = 0.0f

        // The wallpaper action is offered only for non-square images.
        binding.ivSetwallpaper.visibility = if (!isSquare()) View.VISIBLE else View.GONE
        binding.tvSetwallpaper.visibility = if (!isSquare()) View.VISIBLE else View.GONE

        // INVISIBLE rather than GONE keeps the save slots' space, so the neighbouring buttons do
        // not shift between styles.
        binding.ivSaveVideo.visibility = if (isVideoStyle) View.VISIBLE else View.INVISIBLE
        binding.tvSaveVideo.visibility = if (isVideoStyle) View.VISIBLE else View.INVISIBLE

        binding.ivSavePhoto.visibility = if (isVideoStyle) View.INVISIBLE else View.VISIBLE
        binding.tvSavePhoto.visibility = if (isVideoStyle) View.INVISIBLE else View.VISIBLE

    }

    private fun initCompleteTime(coloringEntity: ColoringEntity) {
        val fillingTime = coloringEntity.colorRecord?.fillingTime ?: 0L

        // A missing colorRecord counts as zero, which hides the whole completion-time row.
        if (fillingTime == 0L) {
            binding.layoutCompleteTime.visibility = View.GONE
        } else {
            binding.layoutCompleteTime.visibility = View.VISIBLE
            // fillingTime is in milliseconds: whole minutes first, then the leftover seconds, so
            // 125000 ms shows as "2m5s". Any part below one second is dropped.
            val min = fillingTime / 60000L
            val sec = fillingTime % 60000L / 1000L
            binding.completeTimeText.text = "${min}m${sec}s"
        }
    }
}
