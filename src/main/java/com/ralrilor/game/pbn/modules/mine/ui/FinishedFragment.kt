/*
 * Shows the user's finished colorings in a two-column staggered grid and, when that list is empty,
 * shows a recommendation grid fed by HotRankViewModel instead. initData sets up the finished grid,
 * observes finishedListLiveData and starts the first load. Each emission switches between the
 * finished list and the recommend layout, then posts the item count on the event bus. Login,
 * data-change and successful color-record sync events reload the list. A ColoringRequest that
 * arrives while the fragment is not resumed is stored and replayed from onResume, so the list
 * update and scroll happen only on screen.
 */
package com.ralrilor.game.pbn.modules.mine.ui

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.core.AnalyticsTracker
import app.core.ColoringRequest
import app.core.CountHolder
import app.core.DataChangedEvent
import app.core.EventBus as EventBusHelper
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import app.core.LoginStateEvent
import core.SelectGalleryEvent as RecommendEmptyClickEvent
import app.core.SharedImageLoader
import app.core.SyncEvent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseFragment
import com.ralrilor.game.pbn.databinding.FragmentFinishedBinding
import com.ralrilor.game.pbn.modules.fillcolor.ui.FillColorActivity.Companion.launch
import com.ralrilor.game.pbn.modules.fillcolor.utils.getUnlockType
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.UnlockViewModel
import com.ralrilor.game.pbn.modules.home.adapter.GalleryAdapter
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.modules.mine.adapter.FinishedAdapter
import com.ralrilor.game.pbn.modules.mine.viewmodel.HotRankViewModel
import com.ralrilor.game.pbn.modules.mine.viewmodel.MineFinishedViewModel
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.modules.user.sync.RecordType
import com.ralrilor.game.pbn.modules.user.sync.SyncDataHelper
import com.ralrilor.game.pbn.modules.user.sync.SyncState
import com.ralrilor.game.pbn.widget.StaggeredGridLayoutManagerWrapper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class FinishedFragment : BaseFragment<FragmentFinishedBinding>(),
    OnItemChildClickListener {
    private val viewModel: MineFinishedViewModel by viewModels()
    private val hotRankViewModel: HotRankViewModel by viewModels()

    // Event received while not resumed; applied in onResume
    private var updateColorBitmapEvent: ColoringRequest? = null

    private val adapter: FinishedAdapter by lazy {
        FinishedAdapter()
    }
    private val galleryAdapter: GalleryAdapter by lazy { GalleryAdapter() }
    private val unlockViewModel: UnlockViewModel by activityViewModels()

    /**
     * Runs on every empty emission of the finished list, so it refetches recommendations each time
     * and rebuilds the observer.
     */
    private fun handleRecommend() {
        hotRankViewModel.getRecommendData(UserManager.validUserId)
        initMixLayoutManager()
        binding.layoutRecommend.root.visibility = View.VISIBLE
        // Without this, each call would add another observer, and one recommend emission would run
        // the block once per earlier call.
        hotRankViewModel.recommendListLiveData.removeObservers(this)
        hotRankViewModel.recommendListLiveData.observe(this) { dataList ->
            binding.layoutRecommend.skeletonGallery.root.visibility = View.GONE
            // An empty recommendation list hides the title and grid and shows only the start
            // button, which posts a RecommendEmptyClickEvent.
            if (dataList.isEmpty()) {
                binding.layoutRecommend.tvRecommend.visibility = View.INVISIBLE
                binding.layoutRecommend.rvRecommend.visibility = View.INVISIBLE
                binding.layoutRecommend.tvStart.visibility = View.VISIBLE
                binding.layoutRecommend.tvStart.setOnClickListener {
                    EventBusHelper.post(RecommendEmptyClickEvent())
                }
                return@observe
            }
            binding.layoutRecommend.tvRecommend.visibility = View.VISIBLE
            binding.layoutRecommend.rvRecommend.visibility = View.VISIBLE
            binding.layoutRecommend.tvStart.visibility = View.GONE
            // Set on every non-empty emission; each call replaces the previous listener rather
            // than adding one.
            galleryAdapter.setOnItemClickListener { adapter, _, position ->
                val coloringEntity = adapter.data[position] as ColoringEntity
                AnalyticsTracker.logClick(
                    "page_mywork",
                    "pos_recommend_item",
                    mapOf(
                        "paint_id" to coloringEntity.coloringId,
                        "paint_price" to coloringEntity.getUnlockType()
                    )
                )
                // The click is logged before this check, so it is still tracked if the fragment
                // has lost its activity.
                val activity = activity ?: return@setOnItemClickListener
                // The callback syncs gem and unlock records for the current user id.
                unlockViewModel.unlockColoring(
                    activity, coloringEntity,
                    false,
                    {
                        SyncDataHelper.syncData(
                            arrayOf(
                                RecordType.TYPE_Gems_RECORD,
                                RecordType.TYPE_UnLock_RECORD
                            ), UserManager.validUserId
                        )
                    },
                    UserManager.validUserId
                )
            }
            binding.layoutRecommend.rvRecommend.adapter = galleryAdapter
            galleryAdapter.setList(dataList)
        }
    }

    /**
     * A layout manager already on the recommend grid means setup was done, so later
     * handleRecommend calls keep the existing manager and scroll state.
     */
    private fun initMixLayoutManager() {
        if (null != binding.layoutRecommend.rvRecommend.layoutManager) {
            return
        }
        galleryAdapter.isMix = true
        val staggeredGridLayoutManagerWrapper =
            object : StaggeredGridLayoutManagerWrapper(2, StaggeredGridLayoutManager.VERTICAL) {
                // Image requests pause only while the grid is settling after a fling and resume on
                // any other state (idle or dragging). The isDestroyed check stops calls after
                // teardown.
                override fun onScrollStateChanged(state: Int) {
                    super.onScrollStateChanged(state)
                    if (isDestroyed) return
                    if (state == RecyclerView.SCROLL_STATE_SETTLING) {
                        context?.let { SharedImageLoader.pauseRequests2(it) }
                    } else {
                        context?.let { SharedImageLoader.resumeRequests2(it) }
                    }
                }
            }
        binding.layoutRecommend.rvRecommend.layoutManager = staggeredGridLayoutManagerWrapper
        // With no item animator and a fixed size, setList redraws without change animations or
        // re-measuring the RecyclerView.
        binding.layoutRecommend.rvRecommend.itemAnimator = null
        binding.layoutRecommend.rvRecommend.setHasFixedSize(true)
    }

    private fun initRecyclerView() {
        val staggeredGridLayoutManagerWrapper =
            StaggeredGridLayoutManagerWrapper(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rvFinishList.layoutManager = staggeredGridLayoutManagerWrapper
        binding.rvFinishList.itemAnimator = null
        binding.rvFinishList.setHasFixedSize(true)
        binding.rvFinishList.adapter = adapter
        // Only taps on the canvas view reach onItemChildClick; other child views in the item are
        // not routed there.
        adapter.addChildClickViewIds(R.id.iv_canvas)
        adapter.setOnItemChildClickListener(this)
        // Applies the same pause-while-settling image loading rule as the recommend grid.
        binding.rvFinishList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (isDestroyed) return
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    context?.let { SharedImageLoader.pauseRequests2(it) }
                } else {
                    context?.let { SharedImageLoader.resumeRequests2(it) }
                }
            }
        })
    }

    private fun refreshData() {
        Timber.d("start refresh data")
        // The user id is read at call time, so after a login event the reload uses the new user.
        viewModel.loadFinished(UserManager.validUserId)
    }

    override fun initData() {
        initRecyclerView()
        // An empty list switches to recommendations. A non-empty list only hides the recommend
        // layout, without clearing its data.
        viewModel.finishedListLiveData.observe(this) { createList ->
            if (createList.isEmpty()) {
                handleRecommend()
            } else {
                binding.layoutRecommend.root.visibility = View.INVISIBLE
            }
            // The adapter gets a mutable copy, so adapter edits do not change the emitted list.
            adapter.setList(createList.toMutableList())
            // Posted on every emission, including 0 for an empty list.
            EventBusHelper.post(CountHolder(createList.size))
        }

        // First load. Later loads come only from the event handlers below.
        viewModel.loadFinished(UserManager.validUserId)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginState(loginState: LoginStateEvent) {
        //更新UI
        refreshData()
    }

    /**
     * The adapter is passed in, so the entity is read from the list that was tapped.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.iv_canvas) {
            val colorBean = adapter.data[position] as ColoringEntity
            activity?.launch(colorBean, true)
            AnalyticsTracker.logClick("page_mywork", "pos_finished_item")
            AnalyticsTracker.logEvent("click_mywork_finished_item")
        }
    }

    override fun onResume() {
        super.onResume()
        // Replaying through updateColoringEvent sends the stored entity through addPending again,
        // then applies the update now that the fragment is resumed.
        if (null != updateColorBitmapEvent) {
            updateColoringEvent(updateColorBitmapEvent!!)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshColorInfo(refreshEvent: DataChangedEvent) {
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun syncEvent(syncEvent: SyncEvent) {
        // A reload happens only for a successful sync whose type is the color record. Gem or
        // unlock syncs and failed syncs leave the list unchanged.
        if (syncEvent.state == SyncState.STATE_SUC) {
            if (syncEvent.type == RecordType.TYPE_COLOR_RECORD) {
                refreshData()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateColoringEvent(event: ColoringRequest) {
        viewModel.addPending(event.coloringEntity)
        if (!isResume) {
            updateColorBitmapEvent = event
            return
        }
        viewModel.updateMapData()
        // For example, a request with regenerate false scrolls the finished list to the top after
        // updating, and one with regenerate true keeps the current scroll position.
        if (!event.regenerate) {
            binding.rvFinishList?.scrollToPosition(0)
        }

        // Cleared so the next onResume does not apply the same event again.
        updateColorBitmapEvent = null


    }


}
