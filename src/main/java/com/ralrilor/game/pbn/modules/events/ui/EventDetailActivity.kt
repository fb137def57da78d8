/*
 * Shows one stamp event's detail screen: a header with banner, stamp, progress ring, description
 * and reward count, above a grid of the event's drawings. initData reads the intent extras and
 * fills the list with six blank placeholders. It then registers observers and asks EventsViewModel
 * for the event. Each eventDetailData emission is a triple of forceSelect, rewardStone and the
 * entity, and it rebuilds the adapter, layout manager, decoration and header from scratch. For a
 * completed event it hands the adapter an animation-end action that opens the gem reward dialog. A
 * scroll listener adds up vertical deltas in allScrollY and uses the sum to fade the action bar
 * in.
 */
package com.ralrilor.game.pbn.modules.events.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.noober.background.drawable.DrawableCreator
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.base.LoadingState
import com.ralrilor.game.pbn.common.base.BaseActivity
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.databinding.ActivityEventDetailBinding
import com.ralrilor.game.pbn.db.KVDaoHelper
import com.ralrilor.game.pbn.modules.achievement.AchievementManager
import com.ralrilor.game.pbn.modules.achievement.dialog.UndoneStampGuideDialog
import com.ralrilor.game.pbn.modules.events.adapter.EventDetailAdapter
import com.ralrilor.game.pbn.modules.events.adapter.EventDetailPlaceAdapter
import com.ralrilor.game.pbn.modules.events.dialog.StampGuideDialog
import com.ralrilor.game.pbn.modules.events.http.EventEntity
import com.ralrilor.game.pbn.modules.events.viewmodel.EventsViewModel
import com.ralrilor.game.pbn.modules.fillcolor.dialog.ReceiveRewardDialog
import com.ralrilor.game.pbn.modules.fillcolor.ui.FillColorActivity
import com.ralrilor.game.pbn.modules.gem.GemRewardManager
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.modules.main.ui.MainActivity
import com.ralrilor.game.pbn.modules.splash.SplashNotificationRouter
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.widget.CircleProgress
import com.ralrilor.game.pbn.widget.OverlapItemDecoration
import com.ralrilor.game.pbn.widget.PriorityDialogManager
import com.ralrilor.game.pbn.widget.StaggeredGridLayoutManagerWrapper
import app.core.AnalyticsTracker
import app.core.AppDispatchers
import app.core.ColorHelper
import app.core.DimenHelper
import app.core.SharedImageLoader
import app.core.StringResources
import app.core.loadImg
import kotlinx.coroutines.launch

class EventDetailActivity : BaseActivity<ActivityEventDetailBinding>() {

    companion object {
        /**
         * Returns without doing anything when eventId is empty, so the screen never opens without
         * an id to load.
         */
        fun start(context: Context, eventId: String) = with(context) {
            if (eventId.isEmpty()) {
                return@with
            }
            val intent = Intent(this, EventDetailActivity::class.java)
            intent.putExtra("eventId", eventId)
            startActivity(intent)
        }

        /**
         * Same empty-id rule as the start above. The extra keys must match the ones read in initData.
         */
        fun start(
            context: Context,
            eventId: String,
            finishDrawingUid: String,
            finishDrawingThumb: String,
            fromDrawFinish: Boolean,
            isSecondFinish: Boolean
        ) = with(context) {
            if (eventId.isEmpty()) {
                return@with
            }
            val intent = Intent(this, EventDetailActivity::class.java)
            intent.putExtra("eventId", eventId)
            intent.putExtra("finishDrawingUid", finishDrawingUid)
            intent.putExtra("finishDrawingThumb", finishDrawingThumb)
            intent.putExtra("fromDrawFinish", fromDrawFinish)
            intent.putExtra("isSecondFinish", isSecondFinish)
            startActivity(intent)
        }
    }

    private val eventViewModel: EventsViewModel by viewModels()
    /**
     * Read from the "eventId" extra, or empty if that extra is absent; it is used for loading,
     * retrying, the gem reward and analytics.
     */
    private var eventId: String = ""
    /**
     * Compared with each drawing's coloringId in the data observer to find the drawing to
     * preselect.
     */
    private var finishDrawingUid: String = ""

    /**
     * Preselection happens when this is true and isSecondFinish is false, or whenever the view
     * model sends forceSelect.
     */
    private var fromDrawFinish = false
    private var isSecondFinish = false
    private var rewardStoneCount = 0
    /**
     * Running sum of every dy the scroll listener receives; it stands in for the list's total
     * vertical offset.
     */
    private var allScrollY = 0

    /**
     * Header of the adapter currently attached, set by resetRecyclerView. It stays null through
     * the placeholder phase, so initHeaderViewData does nothing until real data arrives.
     */
    private var headerView: View? = null

    /**
     * Lazy, so the resource is read on first use, after the activity has its resources.
     */
    private val dimen20 by lazy { resources.getDimension(R.dimen.dp_20).toInt() }

    /**
     * Alpha is (scrollY - offsetDimen) / alphaDimen, clamped to 1 and 0 before the offset. With
     * the caller's 168dp offset and 80dp span, a 208dp scroll gives (208 - 168) / 80 = 0.5, and
     * full opacity is reached at 248dp.
     */
    private fun alphaActionBar(scrollY: Int, alphaDimen: Float, offsetDimen: Float) {
        val y = scrollY
        var alpha = if (y >= offsetDimen) {
            (y - offsetDimen) / alphaDimen
        } else {
            0f
        }
        if (alpha > 1) {
            alpha = 1f
        }
        //动态修改透明度
        binding.tvActionbarTitle.alpha = alpha
        binding.viewBarShadow.alpha = alpha
        // Alpha goes above 0.1 after about 176dp of scrolling; from there the plain back icon
        // replaces the gray one.
        if (alpha > 0.1f) {
            binding.ivBack.setImageResource(R.mipmap.icon_back)
        } else {
            binding.ivBack.setImageResource(R.mipmap.icon_back_gray_44)
        }
    }


    private fun initHeaderViewData(eventEntity: EventEntity<ColoringEntity>) {
        val headerView = this.headerView ?: return
        // This is float division, so a drawingNum of zero does not throw. It gives Infinity, or
        // NaN when both counts are zero. With 6 of 8 drawings done the result is 75f.
        val percent = eventEntity.drawingCompleteNum * 100f / eventEntity.drawingNum

        val ivProgress = headerView.findViewById<CircleProgress>(R.id.circle_progress)
        // At 100% or more the ring is hidden instead of being drawn full.
        if (percent >= 100) {
            ivProgress.visibility = View.GONE
        } else {
            ivProgress.setPercentage(percent)
        }

        val ivBanner = headerView.findViewById<ImageView>(R.id.iv_banner_event_detail)
        ivBanner.loadImg {
            this.imgRes = eventEntity.bannerUrl
        }

        val ivStamp = headerView.findViewById<ImageFilterView>(R.id.iv_stamp_event_detail)
        ivStamp.loadImg {
            // A completed event shows the full stamp, otherwise the corner image; both use the
            // default frame while loading and on error.
            imgRes = if (percent >= 100) {
                eventEntity.groupInfo.stampUrl
            } else {
                eventEntity.groupInfo.cornerUrl
            }
            placeholder = R.mipmap.ic_default_stamp_frame
            error = R.mipmap.ic_default_stamp_frame
        }

        val tvName = headerView.findViewById<TextView>(R.id.tv_event_detail_name)
        // Produces, for example, "Name(3/8)".
        tvName.text = eventEntity.name+ "(${eventEntity.drawingCompleteNum}/${eventEntity.drawingNum})"

        val tvDesc = headerView.findViewById<TextView>(R.id.tv_event_desc)
        tvDesc.text = eventEntity.instruction

        val tvRewardNum = headerView.findViewById<TextView>(R.id.tv_reward_count)
        tvRewardNum.text = "x${eventEntity.price}"

        val themeColor: String? = eventEntity.themeColor
        // Without a theme color the top background keeps whatever the layout gives it. Otherwise
        // it gets a gradient from the theme color to the theme color blended with translucent
        // black.
        if (!themeColor.isNullOrEmpty()) {
            val endColor = Color.parseColor(ColorHelper.blendColor(themeColor, "#99000000"))
            val startColor = Color.parseColor(themeColor)
            val topBgDrawable = DrawableCreator.Builder().setGradientAngle(270)
                .setGradientColor(endColor, startColor)
                .build()

            val ivTopBg = headerView.findViewById<ImageView>(R.id.iv_top_bg)
            ivTopBg.background = topBgDrawable
        }
    }

    /**
     * Shows a skeleton before data arrives: a three-column grid, the same overlap decoration used
     * later, an unsaved header and six empty-string items. resetRecyclerView replaces all of this
     * on the first emission.
     */
    private fun initRecyclerView() {
        val adapter = EventDetailPlaceAdapter()
        binding.rvEventDetail.layoutManager = GridLayoutManager(this, 3)
        val dimenOverlap = resources.getDimension(R.dimen.dp_12).toInt()
        binding.rvEventDetail.addItemDecoration(
            OverlapItemDecoration(
                0,
                dimenOverlap,
                dimenOverlap,
                dimen20
            )
        )


        // Inflated with a null parent, so the root's XML layout params are not applied.
        val view = LayoutInflater.from(this).inflate(R.layout.item_event_detail_header, null)

        adapter.addHeaderView(view)
        binding.rvEventDetail.adapter = adapter

        val placeholderList = ArrayList<String>()
        placeholderList.add("")
        placeholderList.add("")
        placeholderList.add("")
        placeholderList.add("")
        placeholderList.add("")
        placeholderList.add("")
        adapter.setList(placeholderList)
    }

    /**
     * Clears the achievement manager's current completion data on the IO dispatcher while setup
     * continues. The extras must be read before data is requested, because the observer reads
     * finishDrawingUid and the two flags.
     */
    override fun initData(savedInstanceState: Bundle?) {
        lifecycleScope.launch(AppDispatchers.IO) {
            AchievementManager.clearCurCompleteData()
        }
        eventId = intent.getStringExtra("eventId") ?: ""
        finishDrawingUid = intent.getStringExtra("finishDrawingUid") ?: ""
        fromDrawFinish = intent.getBooleanExtra("fromDrawFinish", false)
        isSecondFinish = intent.getBooleanExtra("isSecondFinish", false)
        initRecyclerView()
        registerCallback()
        eventViewModel.getEventDetailData(eventId, UserManager.validUserId)
        AnalyticsTracker.logPageView("page_stamp", mapOf(
            "stamp_id" to eventId
        ))
    }

    /**
     * Back closes the screen. The collect bar opens the events section of MainActivity. The error
     * layout's button reloads the same event.
     */
    override fun onLazyClick() {
        setOnClick(
            binding.ivBack,
            binding.viewActionCollect,
            binding.layoutError.tvStart
        ) {
            when (it) {
                binding.ivBack -> {
                    finish()
                }
                binding.viewActionCollect -> {
                    // openEvents is an extension declared inside MainActivity's companion, so it
                    // needs that scope to be called on this activity.
                    with(MainActivity) { this@EventDetailActivity.openEvents() }
                    AnalyticsTracker.logClick("page_stamp", "pos_gocollection")
                }
                binding.layoutError.tvStart -> {
                    eventViewModel.getEventDetailData(eventId, UserManager.validUserId)
                }
                else -> {}
            }
        }
    }

    private fun registerCallback() {
        // Every emission, including one after a retry, builds a new adapter and replaces the
        // list's layout manager, decoration and header.
        eventViewModel.eventDetailData.observe(this) {
            val forceSelect = it.first
            val rewardStone: Boolean = it.second
            val eventEntity = it.third

            val adapter = EventDetailAdapter()
            resetRecyclerView(adapter, eventEntity.isMix)
            initHeaderViewData(eventEntity)

            if (eventEntity.groupInfo.cornerUrl.isEmpty()) {
                binding.ivStampThumb.isVisible = false
                binding.ivStampThumbBg.isVisible = false
            } else {
                binding.ivStampThumb.loadImg {
                    imgRes = eventEntity.groupInfo.cornerUrl
                }
            }

            // This percent is truncated to Int, so 7 of 8 gives 87. It decides isFinish and is
            // also reported to analytics.
            val percent = (eventEntity.drawingCompleteNum * 100f / eventEntity.drawingNum).toInt()
            val isFinish = percent >= 100


            // The collect bar is shown only while the event is unfinished.
            binding.layoutCollect.isVisible = !isFinish

            binding.tvActionbarTitle.text = eventEntity.name
            // 完成绘制后过来的时候,且不是2次完成弹窗过来的, 或强制选中时, 选中刚完成的图
            if (fromDrawFinish && !isSecondFinish || forceSelect) {
                // indexOfFirst gives -1 when no drawing matches, which leaves nothing selected and
                // skips the scroll below.
                val index = eventEntity.drawingList.indexOfFirst { it.coloringId == this@EventDetailActivity.finishDrawingUid }
                adapter.selectIndex = index
            }

            rewardStoneCount = eventEntity.price
            // For a finished event the reward dialog is not shown here; it runs only when the
            // adapter invokes animEndAction.
            if (isFinish) {
                adapter.animEndAction = {
                    // 显示获得宝石动画弹窗
                    showReceiveAnimDialog(eventEntity.price, rewardStone)
                }
            }

            // 设置空view, 防止显示不全
            if (!adapter.hasFooterLayout()) {
                // The blank footer is 34dp tall for a finished event and 100dp otherwise, where
                // the collect bar is still shown.
                val addDimen = (if (isFinish) {
                    resources.getDimension(R.dimen.dp_34)
                } else {
                    DimenHelper.getDimension(R.dimen.dp_100)
                }).toInt()

                val view = View(this).apply {
                    this.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        addDimen
                    )
                }

                adapter.addFooterView(view)
            }

            setColor(eventEntity, adapter)
            adapter.grainType = eventEntity.groupInfo.grainType
            adapter.setList(eventEntity.drawingList)

            // Adds 1 because the header takes position 0; selected drawing 4 scrolls to adapter
            // position 5.
            if (adapter.selectIndex != -1) {
                binding.rvEventDetail.smoothScrollToPosition(adapter.selectIndex + 1)
            }

            // The stamp guide is considered only for unfinished events; the view model decides
            // through canShowStampGuideDialog.
            if (!isFinish) {
                eventViewModel.canShowStampGuideDialog()
            }

            AnalyticsTracker.logEvent(
                eventName = "page_stamp",
                eventProperty = mapOf(
                    "stamp_process" to "$percent%",
                    "stamp_id" to eventId
                )
            )
        }

        eventViewModel.pageStateData.observe(this) {
            // The error layout is shown only on LoadingFail. INVISIBLE hides it but keeps its
            // space in the layout.
            if (it == LoadingState.LoadingFail) {
                binding.layoutError.root.visibility = View.VISIBLE
            } else {
                binding.layoutError.root.visibility = View.INVISIBLE
            }
        }

        eventViewModel.canShowStampGuideDialog.observe(this) {
            if (it) {
                showStampGuideDialog()
            }
        }

        // The fade starts 168dp into the scroll and spans 80dp; both values are read once.
        val dp80Dimen = resources.getDimension(R.dimen.dp_80)
        val dp168Dimen = resources.getDimension(R.dimen.dp_168)
        // The listener is attached to the RecyclerView itself, so it outlives adapter and layout
        // manager swaps. registerCallback runs once per initData, so it is added once.
        binding.rvEventDetail.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                allScrollY += dy
                alphaActionBar(allScrollY, dp80Dimen, dp168Dimen)
            }
        })
    }

    private fun resetRecyclerView(adapter: EventDetailAdapter, isMix: Boolean) {
        // 清楚全部item decoration
        var itemDecorationCount = binding.rvEventDetail.itemDecorationCount
        if (itemDecorationCount > 0) {
            for (i in 0 until itemDecorationCount) {
                binding.rvEventDetail.removeItemDecorationAt(i)
            }
        }

        // Uniform events use a three-column grid. Image loading pauses while a fling settles and
        // resumes on any other scroll state. The isDestroyed check stops the loader being touched
        // after the activity is gone.
        var layoutManager: RecyclerView.LayoutManager =
            object : GridLayoutManager(this@EventDetailActivity, 3, RecyclerView.VERTICAL, false) {
                override fun onScrollStateChanged(state: Int) {
                    super.onScrollStateChanged(state)
                    if (isDestroyed) {
                        return
                    }
                    if (state == RecyclerView.SCROLL_STATE_SETTLING) {
                        SharedImageLoader.pauseRequests2(this@EventDetailActivity)
                    } else {
                        SharedImageLoader.resumeRequests2(this@EventDetailActivity)
                    }
                }
            }
        adapter.isMix = isMix
        // Mixed events get a two-column staggered grid, with no item animator and a fixed size set
        // on the list.
        if (isMix) {
            layoutManager =
                object : StaggeredGridLayoutManagerWrapper(2, RecyclerView.VERTICAL) {
                    override fun onScrollStateChanged(state: Int) {
                        super.onScrollStateChanged(state)
                        if (isDestroyed) {
                            return
                        }
                        if (state == RecyclerView.SCROLL_STATE_SETTLING) {
                            SharedImageLoader.pauseRequests2(this@EventDetailActivity)
                        } else {
                            SharedImageLoader.resumeRequests2(this@EventDetailActivity)
                        }
                    }
                }
            binding.rvEventDetail.itemAnimator = null
            binding.rvEventDetail.setHasFixedSize(true)
        } else {
            (binding.rvEventDetail.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        }
        binding.rvEventDetail.layoutManager = layoutManager

        // A new header is inflated for every adapter and stored in headerView, so
        // initHeaderViewData fills the header that is actually attached.
        val view = LayoutInflater.from(this).inflate(R.layout.item_event_detail_header, null)

        this.headerView = view

        adapter.addHeaderView(view)
        val dimenOverlap = resources.getDimension(R.dimen.dp_12).toInt()
        binding.rvEventDetail.addItemDecoration(
            OverlapItemDecoration(
                0,
                dimenOverlap,
                dimenOverlap,
                dimen20
            )
        )

        adapter.setOnItemClickListener { _, _, position ->
            val list = adapter.data
            val l = list.size
            // Taps outside the data list are ignored, as is any tap when the list is empty.
            if (list.isEmpty() || position >= l) {
                return@setOnItemClickListener
            }
            val colorOnNumEntity = list[position]
            val isFinishEvent = colorOnNumEntity.isFinishEvent
            // Finished drawings open FillColorActivity for that entity. Unfinished ones show the
            // guide explaining the undone stamp.
            if (isFinishEvent) {
                with(FillColorActivity) { this@EventDetailActivity.launch(colorOnNumEntity, false) }
                AnalyticsTracker.logClick("page_stamp", "pos_painting_item")
            } else {
                showUndoneStampGuideDialog()
            }
        }

        binding.rvEventDetail.adapter = adapter
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a malformed string, so themeColor must
     * be a valid color string. The root takes the theme color. The collect bar gets a 90-degree
     * gradient from the theme color to its darkened blend.
     */
    private fun setColor(eventEntity: EventEntity<ColoringEntity>, adapter: EventDetailAdapter) {
        val themeColor = eventEntity.themeColor
        if (!themeColor.isNullOrEmpty()) {
            binding.root.setBackgroundColor(Color.parseColor(themeColor))

            val startColor = Color.parseColor(themeColor)
            val endColor = Color.parseColor(ColorHelper.blendColor(themeColor, "#99000000"))
            val collectDrawable = DrawableCreator.Builder()
                .setGradientAngle(90)
                .setGradientColor(startColor, endColor)
                .build()
            binding.layoutCollect.background = collectDrawable
        }

        val themeColorGradient = eventEntity.themeColorGradient
        // The adapter's background gradient is set only when themeColorGradient is non-empty;
        // otherwise it keeps its own default.
        if (!themeColorGradient.isNullOrEmpty()) {
            adapter.setBgColor(themeColorGradient)
        }
    }

    private fun showReceiveAnimDialog(
        gemSize: Int, rewardStone: Boolean
    ) {
        // Gems are granted through GemRewardManager only when the view model's rewardStone flag is
        // true. The dialog is shown either way, with gemSize gems and zero magics and bulbs.
        if (rewardStone) {
            GemRewardManager.rewardStamp(
                gemSize,
                eventId,
                UserManager.validUserId
            )
        }

        val dialog = ReceiveRewardDialog()
        dialog.initRewardInfo(
            gems = gemSize,
            magics = 0,
            bulbs = 0
        )
        dialog.rewardTitle = StringResources.getString(R.string.stamp_award)
        // Dismissing the dialog opens MainActivity on the events tab with showReceiveDialog set.
        // This activity is not finished here.
        dialog.setOnDismissListener {
            val intent = Intent(this@EventDetailActivity, MainActivity::class.java)
            intent.putExtra(SplashNotificationRouter.EXTRA_LOCAL_MAIN_TAB, SplashNotificationRouter.TAB_EVENTS)
            intent.putExtra("showReceiveDialog", true)
            startActivity(intent)
        }
        dialog.show(supportFragmentManager, "")
    }

    private fun showStampGuideDialog() {
        StampGuideDialog().apply {
            // On dismiss the SHOW_STAMP_GUIDE flag is stored as false.
            setOnDismissListener {
                KVDaoHelper.putKVBooleanValue(KVDaoHelper.SHOW_STAMP_GUIDE, false)
            }
        }.show(supportFragmentManager, "")
    }

    private fun showUndoneStampGuideDialog() {
        UndoneStampGuideDialog().apply {
            // The icon comes from the latest emitted entity; the safe-call chain yields null if
            // nothing has been emitted yet.
            iconStamp = eventViewModel.eventDetailData.value?.third?.groupInfo?.stampUrl
            setOnDialogCallbackListener(object : BaseDialogFragment.DialogCallback {
                override fun onResult(code: Int, state: String) {
                    // Result code 0 opens the events section of MainActivity; other codes do
                    // nothing.
                    if (code == 0) {
                        with(MainActivity) { this@EventDetailActivity.openEvents() }
                    }
                }
            })
        }.show(supportFragmentManager, "")
    }

    override fun onResume() {
        super.onResume()
        // On every resume, PriorityDialogManager is asked to show the login group's dialog.
        PriorityDialogManager.showPriorityDialog(
            supportFragmentManager,
            PriorityDialogManager.DialogGroup.GROUP_LOGIN
        )
    }
}
