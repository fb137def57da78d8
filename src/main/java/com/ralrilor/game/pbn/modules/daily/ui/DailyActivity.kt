/*
 * Shows today's daily coloring picture in a header card, with its reward state, above a paged list
 * of earlier daily pictures grouped under month headers. DailyViewModel supplies today's entry,
 * the first page, further pages and loading states as LiveData observed in initData. Further pages
 * are requested by the adapter's load-more listener and by a manual check in the scroll callbacks.
 * The layout manager (two-column staggered or three-column grid) is chosen once from
 * dailyDataIsMix, and its scroll callbacks put the month of the top row into the collapsing title.
 * EventBus events for coloring progress, syncs, logout and refresh either patch entries and month
 * completion counts in place or reload everything.
 */
package com.ralrilor.game.pbn.modules.daily.ui

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.base.LoadingState
import com.ralrilor.game.pbn.common.base.BaseActivity
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.databinding.ActivityDailyBinding
import com.ralrilor.game.pbn.db.ColorRecordDBHelper
import com.ralrilor.game.pbn.db.KVDaoHelper
import com.ralrilor.game.pbn.db.getTodayAward
import com.ralrilor.game.pbn.modules.daily.adapter.DailyAdapter
import com.ralrilor.game.pbn.modules.daily.db.DailyDaoHelper
import com.ralrilor.game.pbn.modules.daily.http.DailyData
import com.ralrilor.game.pbn.modules.daily.viewmodel.DailyViewModel
import com.ralrilor.game.pbn.modules.fillcolor.ui.FillColorActivity
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewPath
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewUri
import com.ralrilor.game.pbn.modules.fillcolor.utils.isRecordComplete
import com.ralrilor.game.pbn.modules.fillcolor.utils.isSquare
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.UnlockViewModel
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.modules.user.PropsEntity
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.modules.user.sync.RecordType
import com.ralrilor.game.pbn.modules.user.sync.SyncDataHelper
import com.ralrilor.game.pbn.modules.user.sync.SyncState
import com.ralrilor.game.pbn.widget.PriorityDialogManager
import com.ralrilor.game.pbn.widget.StaggeredGridLayoutManagerWrapper
import kotlinx.coroutines.launch
import app.core.ActivityCallbacks
import app.core.AnalyticsTracker
import app.core.AppDispatchers
import com.blankj.utilcode.util.ColorUtils
import app.core.ColoringRefreshEvent
import app.core.ColoringRequest
import app.core.CustomLoadMoreView
import app.core.RefreshDailyEvent
import app.core.LoginStateEvent
import app.core.RewardManager
import app.core.SharedImageLoader
import app.core.StringResources
import app.core.SyncEvent
import app.core.DailyMonthHeader
import app.core.ColorHelper.evaluate
import app.core.formatWithPattern
import app.core.isSameMonth
import app.core.isToday
import app.core.loadImage
import kotlin.math.abs
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the adapter's item-click listener through ActivityCallbacks and receives app-bar offset
 * changes to fade the title bar in as the header collapses.
 */
class DailyActivity : BaseActivity<ActivityDailyBinding>(), ActivityCallbacks,
    AppBarLayout.OnOffsetChangedListener {

    private val viewModel by viewModels<DailyViewModel>()

    private val unlockViewModel by viewModels<UnlockViewModel>()

    private val dailyAdapter: DailyAdapter by lazy {
        DailyAdapter()
    }

    /**
     * Lazy because resources are only reachable once the activity has a context; these are the
     * heights of the today card for square and non-square pictures.
     */
    private val dimen144: Int by lazy {
        resources.getDimension(R.dimen.dp_144).toInt()
    }
    private val dimen216: Int by lazy {
        resources.getDimension(R.dimen.dp_216).toInt()
    }


    /**
     * Today's award record for the current user, or null if it hasn't been claimed. initTodayView
     * sets it before calling showRewardView, which reads it, so that order must hold.
     */
    private var hasDailyAward: PropsEntity? = null

    private fun callBack() {
        finish()
    }


    /**
     * Maps the page token from moreLoadingState to the load-more footer. An end token or a no-data
     * token stops auto loading and shows the end state. The error token also stops auto loading
     * but only completes the footer and shows a toast, so the user can retry. Any other token
     * re-enables auto loading.
     */
    private fun checkLoadMoreState(pageToken: String) {
        if (pageToken == DailyViewModel.noneData || pageToken == DailyViewModel.end) { //如果没有列表了
            dailyAdapter.loadMoreModule.isAutoLoadMore = false
            dailyAdapter.loadMoreModule.loadMoreEnd()
        } else if (pageToken == DailyViewModel.error) { //如果加载出错
            dailyAdapter.loadMoreModule.isAutoLoadMore = false
            dailyAdapter.loadMoreModule.loadMoreComplete()
            ToastUtils.showShort(R.string.res_error_hint)
        } else {
            dailyAdapter.loadMoreModule.isAutoLoadMore = true
            dailyAdapter.loadMoreModule.loadMoreComplete()
        }
    }


    /**
     * Success hides both overlays, StartLoading shows only the spinner, and every other state
     * shows the error view, whose start button reloads with force.
     */
    private fun checkLoadingState(state: LoadingState) {
        when (state) {
            LoadingState.LoadingSuc -> {
                binding.loadingDaily.root.visibility = View.INVISIBLE
                binding.loadingError.root.visibility = View.INVISIBLE
            }
            LoadingState.StartLoading -> {
                binding.loadingDaily.root.visibility = View.VISIBLE
                binding.loadingError.root.visibility = View.INVISIBLE
            }
            else -> {
                binding.loadingDaily.root.visibility = View.INVISIBLE
                binding.loadingError.root.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Both the footer's load-more callback and the scroll-state check in
     * layoutManagerOnScrollStateChanged lead to getMoreDailyColoring.
     */
    private fun initDailyRecyclerView() {
        binding.dailyList.adapter = dailyAdapter
        dailyAdapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
        dailyAdapter.loadMoreModule.setOnLoadMoreListener {
            viewModel.getMoreDailyColoring()
        }
        dailyAdapter.setOnItemClickListener(this)
    }

    /**
     * Returns early once any layout manager is set, so only the first dailyDataIsMix emission
     * decides the layout and later emissions can't swap it.
     */
    private fun initMixLayoutManager() {
        if (binding.dailyList.layoutManager != null) {
            return
        }
        dailyAdapter.isMix(true)
        val layoutManager = object : StaggeredGridLayoutManagerWrapper(2, RecyclerView.VERTICAL) {
            override fun onScrollStateChanged(state: Int) {
                super.onScrollStateChanged(state)
                // Scroll callbacks can still arrive after the activity is destroyed; the guard
                // keeps them from touching the image loader or the view model.
                if (isDestroyed) return
                var indexArr = findLastCompletelyVisibleItemPositions(null)
                // A staggered grid reports one position per span; the largest is used, and 0 if
                // there are none.
                val index=indexArr.maxOrNull() ?: 0
                layoutManagerOnScrollStateChanged(state, index)
            }

            override fun scrollVerticallyBy(
                dy: Int,
                recycler: RecyclerView.Recycler?,
                state: RecyclerView.State?
            ): Int {
                val arrays = findFirstVisibleItemPositions(null)
                val firstPosition = arrays.maxOrNull() ?: 0
                if (firstPosition != RecyclerView.NO_POSITION) {
                    layoutManagerScrollVerticallyBy(firstPosition)
                }
                return super.scrollVerticallyBy(dy, recycler, state)
            }
        }
        binding.dailyList.layoutManager = layoutManager
        binding.dailyList.itemAnimator = null
        binding.dailyList.setHasFixedSize(true)
        binding.dailyList.itemAnimator?.changeDuration = 0
    }

    private fun initNormalLayoutManager() {
        if (binding.dailyList.layoutManager != null) {
            return
        }
        dailyAdapter.isMix(false)
        // Three-column grid; spanSizeLookup below lets only DailyData cells share a row.
        val manager = object : GridLayoutManager(this, 3, RecyclerView.VERTICAL, false) {
            override fun onScrollStateChanged(state: Int) {
                super.onScrollStateChanged(state)
                if (isDestroyed) return
                layoutManagerOnScrollStateChanged(
                    state,
                    findLastCompletelyVisibleItemPosition()
                )
            }

            override fun scrollVerticallyBy(
                dy: Int,
                recycler: RecyclerView.Recycler?,
                state: RecyclerView.State?
            ): Int {
                val firstPosition = this.findFirstVisibleItemPosition()
                if (firstPosition != RecyclerView.NO_POSITION) {
                    layoutManagerScrollVerticallyBy(firstPosition)
                }
                return super.scrollVerticallyBy(dy, recycler, state)
            }
        }
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Returns 1 only for a DailyData item that isn't the load-more footer, so month
                // headers and the footer fill all 3 spans. With empty data every position gets 3.
                if (dailyAdapter.data.isNotEmpty() && dailyAdapter.loadMoreModule.loadMoreViewPosition != position
                    && dailyAdapter.data[position] is DailyData
                ) {
                    return 1
                }
                return 3
            }
        }
        (binding.dailyList.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        binding.dailyList.layoutManager = manager
    }


    /**
     * Fills the today card from one DailyData. It resets all reward views first so that a repeat
     * call (after progress or refresh events) never leaves stale icons showing. The pick button
     * then shows one of three states: already claimed (showRewardView), complete but unclaimed
     * (tag "received", a click grants the reward), or not finished (a click opens the picture).
     */
    private fun initTodayView(dailyData: DailyData) {
        binding.dateText.text = dailyData.dateText
        hasDailyAward = getTodayAward(dailyData.coloringEntity.coloringId, UserManager.validUserId)
        binding.rewardIcon.visibility = View.GONE
        binding.countText.visibility = View.GONE
        binding.rewardIcon2.visibility = View.GONE
        binding.countText2.visibility = View.GONE
        //是否领取
        if (hasDailyAward != null) {
            binding.unReceiveIcon.visibility = View.GONE
            showRewardView()
        } else {
            binding.unReceiveIcon.visibility = View.VISIBLE
            binding.pickText.isSelected = true
            //是否画完成
            if (dailyData.coloringEntity.isRecordComplete()) {
                binding.pickText.text = StringResources.getString(R.string.receive)
                binding.pickText.tag = "received"
            } else {
                binding.pickText.text = StringResources.getString(R.string.today_pick)
                binding.pickText.tag = ""
            }
        }
        // For example, a square picture gets the dp_144 height for both image views and any other
        // picture gets dp_216.
        val today_w_and_h = if (dailyData.coloringEntity.isSquare()) dimen144 else dimen216
        val layoutParams1 = binding.todayProcessView.layoutParams
        layoutParams1.height = today_w_and_h
        binding.todayProcessView.layoutParams = layoutParams1

        val layoutParams2 = binding.todayView.layoutParams
        layoutParams2.height = today_w_and_h
        binding.todayView.layoutParams = layoutParams2

        // A record whose recordList is null also counts as started here, because null != 0.
        // Started pictures show their saved progress preview; unstarted ones show the picture's
        // own finish and thumbnail files.
        if (dailyData.coloringEntity.colorRecord != null && dailyData.coloringEntity.colorRecord?.recordList?.size != 0) {
            binding.todayProcessView.visibility = View.VISIBLE
            binding.todayView.visibility = View.INVISIBLE
            binding.todayProcessView.loadImage {
                imgRes = dailyData.coloringEntity.getPreviewUri()
                // The preview path is passed as the load signature, so a changed preview file is
                // reloaded rather than served from cache.
                signatureString = dailyData.coloringEntity.getPreviewPath()
            }
        } else {
            binding.todayProcessView.visibility = View.INVISIBLE
            binding.todayView.visibility = View.VISIBLE
            //显示自带进来的颜色图片
            binding.todayView.setLoadUrl(dailyData.coloringEntity.finishFile, dailyData.coloringEntity.thumbnailFile)
        }
    }


    /**
     * Called from both layout managers' scroll-state callbacks with the last completely visible
     * position.
     */
    private fun layoutManagerOnScrollStateChanged(
        state: Int,
        lastIndex: Int
    ) {
        // Image requests are paused only while the list is settling after a fling and resumed in
        // every other state.
        if (state == RecyclerView.SCROLL_STATE_SETTLING) {
            SharedImageLoader.pauseRequests2(this)
        } else {
            SharedImageLoader.resumeRequests2(this)
        }
        val last = viewModel.moreDailyData.value?.lastOrNull()
        // Requests the next page by hand when the last completely visible row is at or past the
        // end of the data (a non-data row such as the footer), nothing is loading, the last page
        // ended with a DailyData and the paging hasn't reached its end token.
        if (!dailyAdapter.loadMoreModule.isLoading && last is DailyData
            && viewModel.moreLoadingState.value != DailyViewModel.end
            && lastIndex >= dailyAdapter.data.size
        ) {
            dailyAdapter.loadMoreModule.loadMoreToLoading()
            viewModel.getMoreDailyColoring()
        }
    }

    /**
     * Called on every vertical scroll with the first visible position. At position 0 the title
     * returns to the page name and the month counts are hidden; otherwise the title shows the
     * month of the governing header as "MMMM" with its completed and total counts.
     */
    private fun layoutManagerScrollVerticallyBy(
        firstPosition: Int
    ) {
        if (firstPosition == 0) {
            binding.countGroup.visibility = View.INVISIBLE
            binding.titleText.text = getString(R.string.daily_draw)
        } else {
            var titleItem: DailyMonthHeader? = null
            // The header for the top row is the last DailyMonthHeader at or before firstPosition. Its
            // completedCount holds the completed count and totalCount the total for that month.
            dailyAdapter.data.forEachIndexed { position1: Int, any: Any? ->
                if (any is DailyMonthHeader && position1 <= firstPosition) {
                    titleItem = any
                }
            }
            // If no header lies at or before the top row, the title and counts keep their previous
            // values but the count group is still shown.
            titleItem?.let {
                binding.titleText.text =
                    it.timeMillis.formatWithPattern("MMMM")
                binding.completeCountText.text = it.completedCount.toString()
                binding.allCountText.text = it.totalCount.toString()
            }
            binding.countGroup.visibility = View.VISIBLE
        }
    }

    /**
     * Logs the page view off the main thread with today_state: "received" if an award exists for
     * the stored today id, "undo" if there is no color record for it, and "notreceived" if a
     * record exists but no award.
     */
    private fun logEvent() {
        lifecycleScope.launch(AppDispatchers.io) {
            val id = KVDaoHelper.getKVStringValue(KVDaoHelper.TODAY_DRAWING_ID)
            val record = ColorRecordDBHelper.getColorRecordById(id, UserManager.validUserId)
            val todayState = getTodayAward(id, UserManager.validUserId)?.let {
                "received"
            } ?: run {
                if (record == null) "undo"
                else "notreceived"
            }
            AnalyticsTracker.logPageView(
                "page_daily", mapOf(
                    "today_state" to todayState
                )
            )
        }
    }


    /**
     * Grants the reward on the IO dispatcher; nothing here refreshes the card, so the claimed
     * state only appears once initTodayView runs again.
     */
    private fun rewardDaily(coloringEntity: ColoringEntity) {
        lifecycleScope.launch(AppDispatchers.io) {
            RewardManager.grantDailyReward(coloringEntity, UserManager.validUserId)
        }
    }

    /**
     * Marks the button as claimed and fills up to two reward slots in order: gems, magic, then
     * bulbs. The first positive amount goes to slot 1 and the next one to slot 2. For example,
     * stone 0, magic 2, bulb 1 shows "+2" magic in slot 1 and "+1" bulb in slot 2. If all three
     * are positive, the bulb count is written over the magic count in slot 2.
     */
    private fun showRewardView() {
        binding.pickText.text = StringResources.getString(R.string.has_received)
        binding.pickText.tag = ""
        binding.pickText.isSelected = false

        hasDailyAward?.let {
            var count = 0
            if (it.stone >= 1) {
                count++
                binding.rewardIcon.visibility = View.VISIBLE
                binding.countText.visibility = View.VISIBLE
                binding.rewardIcon.setImageResource(R.mipmap.ic_gems_daily_reward)
                binding.countText.text = "+${it.stone}"
            }
            if (it.magicProp >= 1) {
                count++
                if (count >= 2) {
                    binding.rewardIcon2.visibility = View.VISIBLE
                    binding.countText2.visibility = View.VISIBLE
                    binding.rewardIcon2.setImageResource(R.mipmap.ic_magic_daily_reward)
                    binding.countText2.text = "+${it.magicProp}"
                } else {
                    binding.rewardIcon.visibility = View.VISIBLE
                    binding.countText.visibility = View.VISIBLE
                    binding.rewardIcon.setImageResource(R.mipmap.ic_magic_daily_reward)
                    binding.countText.text = "+${it.magicProp}"
                }
            }
            if (it.bulbProp >= 1) {
                count++
                if (count >= 2) {
                    binding.rewardIcon2.visibility = View.VISIBLE
                    binding.countText2.visibility = View.VISIBLE
                    binding.rewardIcon2.setImageResource(R.mipmap.ic_bulb_daily_reward)
                    binding.countText2.text = "+${it.bulbProp}"
                } else {
                    binding.rewardIcon.visibility = View.VISIBLE
                    binding.countText.visibility = View.VISIBLE
                    binding.rewardIcon.setImageResource(R.mipmap.ic_bulb_daily_reward)
                    binding.countText.text = "+${it.bulbProp}"
                }
            }
        }
    }


    /**
     * Handles progress on today's picture. It copies the new color record into todayData, re-emits
     * it and redraws the card. It then recounts the month: completed list entries from today's
     * month, plus 1 if today is complete. For example, 4 completed entries in this month and a
     * complete today give completedCount 5. The header chosen is the last one in the list whose
     * month matches today.
     */
    private fun updateDailyColoring(event: ColoringRequest) {
        viewModel.todayData.value?.let {
            if (event.coloringEntity.coloringId == it.coloringEntity.coloringId) {//相同的数据，是主动画中的数据
                it.coloringEntity.colorRecord = event.coloringEntity.colorRecord
                viewModel.todayData.value = it
                initTodayView(it)
                var todayMonthHeader: DailyMonthHeader? = null
                var todayMonthHeaderIndex = -1
                val completedList = ArrayList<DailyData>()
                dailyAdapter.data.forEachIndexed { position, any ->
                    if (any is DailyData && it.timeMillis.isSameMonth(any.timeMillis)) {
                        if (any.coloringEntity.isRecordComplete()) {
                            completedList.add(any)
                        }
                    }
                    if (any is DailyMonthHeader && any.timeMillis.isSameMonth(it.timeMillis)) {
                        todayMonthHeaderIndex = position
                        todayMonthHeader = any
                    }
                }
                var todayCompleted = completedList.size
                if (it.coloringEntity.isRecordComplete()) {
                    todayCompleted++
                }
                todayMonthHeader?.let { monthHeader ->
                    monthHeader.completedCount = todayCompleted
                    dailyAdapter.setData(todayMonthHeaderIndex, monthHeader)
                }
            }
        }
    }


    /**
     * Handles progress on a picture in the list. It swaps in the new entity at its index and
     * recounts completed entries from the same month. It adds today if today is complete and in
     * that month, then writes the total to the governing header before refreshing the changed row.
     */
    private fun updateOtherColoring(event: ColoringRequest) {
        val index = dailyAdapter.data.indexOfFirst {
            it is DailyData && it.coloringEntity.coloringId == event.coloringEntity.coloringId
        }
        if (index != -1) {
            val firstDaily = dailyAdapter.data[index] as DailyData
            firstDaily.coloringEntity = event.coloringEntity
            var todayMonthHeader: DailyMonthHeader? = null
            var todayMonthHeaderIndex = -1
            val completedList = ArrayList<DailyData>()
            dailyAdapter.data.forEachIndexed { position, any ->
                if (any is DailyData && any.timeMillis.isSameMonth(firstDaily.timeMillis)) {
                    if (any.coloringEntity.isRecordComplete()) {
                        completedList.add(any)
                    }
                }
                // The header governing the changed entry is the last DailyMonthHeader at or before its
                // index.
                if (any is DailyMonthHeader && position <= index) {
                    todayMonthHeaderIndex = position
                    todayMonthHeader = any
                }
            }
            var todayCompleted = completedList.size
            todayMonthHeader?.let { monthHeader ->
                viewModel.todayData.value?.apply {
                    if (coloringEntity.isRecordComplete() && timeMillis.isSameMonth(firstDaily.timeMillis)) {
                        todayCompleted += 1
                    }
                }
                monthHeader.completedCount = todayCompleted
                dailyAdapter.setData(todayMonthHeaderIndex, monthHeader)
            }
            // The row is refreshed after its header so both reflect the new entity.
            dailyAdapter.setData(index, firstDaily)
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Observers are attached before getDailyColoring is called, so the first emissions of each
     * LiveData are handled. initDailyRecyclerView runs before the layout observer so the adapter
     * is set when a layout manager is installed.
     */
    override fun initData(savedInstanceState: Bundle?) {
        logEvent()
        viewModel.todayData.observe(this) {
            initTodayView(it)
        }

        viewModel.loadingState.observe(this) { checkLoadingState(it) }

        initDailyRecyclerView()


        viewModel.dailyDataIsMix.observe(this) {
            if (it) {
                initMixLayoutManager()
            } else {
                initNormalLayoutManager()
            }
        }

        // The pair holds a force flag and the first page. The list is replaced only when forced or
        // when its first DailyData differs from the one shown (compared with !=). A repeated
        // emission with the same leading entry therefore leaves pages loaded by scrolling in
        // place.
        viewModel.dailyData.observe(this) { dailyData ->
            val newDaily = dailyData.second.firstOrNull { it is DailyData } as? DailyData
            val oldDaily = dailyAdapter.data.firstOrNull { it is DailyData } as? DailyData
            if (dailyData.first || newDaily != oldDaily) {
                dailyAdapter.setList(dailyData.second)
                dailyAdapter.loadMoreModule.loadMoreComplete()
            }
        }
        // Further pages are appended; a null or empty page adds nothing, and the footer state
        // comes separately from moreLoadingState.
        viewModel.moreDailyData.observe(this) {
            if (!it.isNullOrEmpty()) {
                dailyAdapter.addData(it)
            }
        }
        viewModel.moreLoadingState.observe(this) { checkLoadMoreState(it) }

        viewModel.getDailyColoring()
        binding.appBarLayout.addOnOffsetChangedListener(this)
    }

    /**
     * Only logout triggers a forced reload here, after resetting the load-more footer; login
     * events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginState(loginState: LoginStateEvent) {
        if (!loginState.isLogin) {
            checkLoadMoreState("")
            viewModel.getDailyColoring(true)
        }
    }


    override fun onBackPressed() {
        callBack()
    }

    /**
     * Only DailyData rows react; headers and the footer are ignored. The callback passed to
     * unlockColoring syncs gem and unlock records for the current user.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val data = adapter.data[position]
        if (data is DailyData) {
            AnalyticsTracker.logClick("page_daily", "pos_paint_item")
            unlockViewModel.unlockColoring(this, data.coloringEntity, false, {
                SyncDataHelper.syncData(
                    arrayOf(
                        RecordType.TYPE_Gems_RECORD,
                        RecordType.TYPE_UnLock_RECORD
                    ), UserManager.validUserId
                )
            }, UserManager.validUserId)
        }
    }

    override fun onLazyClick() {
        super.onLazyClick()
        setOnClick(
            binding.backIcon,
            binding.pickText,
            binding.loadingError.tvStart,
            binding.todayView,
            binding.todayProcessView
        ) {
            // The today image and its progress preview both open the fill-color screen for today's
            // entry.
            when (it.id) {
                R.id.iv_today, R.id.iv_today_process -> {
                    AnalyticsTracker.logClick("page_daily", "pos_today")
                    viewModel.todayData.value?.let { dailyData ->
                        with(FillColorActivity) { this@DailyActivity.launch(dailyData.coloringEntity, false) }
                    }
                }
                R.id.tv_pick -> {
                    viewModel.todayData.value?.let { dailyData ->
                        if (binding.pickText.tag == "received") {
                            rewardDaily(dailyData.coloringEntity)
                        } else {
                            AnalyticsTracker.logClick("page_daily", "pos_today")
                            with(FillColorActivity) { this@DailyActivity.launch(dailyData.coloringEntity, false) }
                        }
                    }
                }
                R.id.iv_back -> callBack()
                R.id.tv_start -> viewModel.getDailyColoring(true)
            }
        }
    }

    /**
     * Returns early while the title has no height yet, to avoid dividing by zero. While the
     * collapse distance, -verticalOffset, is below the title height, offsetAlpha is that distance
     * over the height. For example, height 60 and offset -30 give 0.5. Past that point alpha stays
     * 1 and the month title set by scrolling is kept.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        if (isDestroyed || binding.titleText.height == 0) return
        var offsetAlpha = 1.0f
        if (-verticalOffset < binding.titleText.height) {
            binding.countGroup.visibility = View.INVISIBLE
            binding.titleText.text = getString(R.string.daily_draw)
            offsetAlpha = abs(verticalOffset) / binding.titleText.height.toFloat()
        }
        // Blends between white and color_4D5178 by offsetAlpha; the same fraction fades in the bar
        // background and shadow.
        val textColor = evaluate(
            offsetAlpha,
            ColorUtils.getColor(R.color.white),
            ColorUtils.getColor(R.color.color_4D5178)
        )
        binding.titleText.setTextColor(textColor)
        binding.barBgView.alpha = offsetAlpha
        binding.barShadowView.alpha = offsetAlpha
        // Alpha is 0 only at offset 0, when the bar is fully expanded, and only then is the gray
        // back icon used.
        if (offsetAlpha > 0) {
            binding.backIcon.setImageResource(R.mipmap.icon_back)
        } else {
            binding.backIcon.setImageResource(R.mipmap.icon_back_gray_44)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshDailyEvent(event: RefreshDailyEvent) {
        viewModel.getDailyColoring(true)
    }

    /**
     * Forces a reload when the stored daily data's date isn't today, so a day change while the
     * activity was in the background shows the new picture. It then shows any pending dialogs of
     * the login group.
     */
    override fun onResume() {
        super.onResume()
        if (!DailyDaoHelper.getDailyData().date.isToday()) {
            viewModel.getDailyColoring(true)
        }
        PriorityDialogManager.showPriorityDialog(
            this.supportFragmentManager,
            PriorityDialogManager.DialogGroup.GROUP_LOGIN
        )

    }

    /**
     * Only a successful color-record sync causes a reload, after resetting the load-more footer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun syncState(syncEvent: SyncEvent) {
        if (syncEvent.state == SyncState.STATE_SUC && syncEvent.type == RecordType.TYPE_COLOR_RECORD) {
            checkLoadMoreState("")
            viewModel.getDailyColoring(true)
        }
    }

    /**
     * Updates the list first and today's card second; when the changed picture is today's, the
     * header count written by updateDailyColoring is the one left in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateColoringEvent(event: ColoringRequest) {
        updateOtherColoring(event)
        updateDailyColoring(event)
    }

    /**
     * Redraws the today card from its current data without reloading, for example so a changed
     * preview or reward state is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateColoringEvent(event: ColoringRefreshEvent) {
        viewModel.todayData.value?.let {
            initTodayView(it)
        }
    }


}
