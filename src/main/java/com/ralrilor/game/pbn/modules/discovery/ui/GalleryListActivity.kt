/*
 * Shows a paged list of colorings for one data code in either a three-column grid or a two-column
 * staggered grid. initData requests the first page from GalleryViewModel and observes its list,
 * page token, loading state and hasMore LiveData. The first hasMore value picks the layout for
 * good, because both layout setups return early once a manager is set. More pages load through the
 * adapter's load-more listener or when a layout manager sees the load-more footer fully visible;
 * checkLoadMoreState then clears the loading flag. Clicks unlock an item and then sync records,
 * and event-bus updates replace a matching item in place.
 */
package com.ralrilor.game.pbn.modules.discovery.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.core.ActivityCallbacks
import app.core.AnalyticsTracker
import app.core.ColoringRequest
import app.core.CustomLoadMoreView
import app.core.SharedImageLoader
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.base.LoadingState
import com.ralrilor.game.pbn.common.base.BaseActivity
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.databinding.ActivityGalleryListBinding
import com.ralrilor.game.pbn.modules.discovery.adapter.DiscoveryItemType
import com.ralrilor.game.pbn.modules.discovery.viewmodel.GalleryViewModel
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.UnlockViewModel
import com.ralrilor.game.pbn.modules.home.adapter.GalleryAdapter
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.modules.home.viewmodel.HomeViewModel
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.modules.user.sync.RecordType
import com.ralrilor.game.pbn.modules.user.sync.SyncDataHelper
import com.ralrilor.game.pbn.widget.PriorityDialogManager
import com.ralrilor.game.pbn.widget.StaggeredGridLayoutManagerWrapper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GalleryListActivity : BaseActivity<ActivityGalleryListBinding>(),
    ActivityCallbacks {

    companion object {
        /**
         * Puts the two extras that initData, initTitle and onItemClick later read back under the
         * same keys "dataCode" and "galleryType".
         */
        fun start(context: Context, dataCode: String, galleryType: String) = with(context) {
            val intent = Intent(this, GalleryListActivity::class.java)
            intent.putExtra("dataCode", dataCode)
            intent.putExtra("galleryType", galleryType)
            startActivity(intent)
        }
    }

    private val unlockViewModel: UnlockViewModel by viewModels()
    private val viewModel: GalleryViewModel by viewModels()
    /**
     * Lazy so both layout setups and initData configure the same single adapter instance.
     */
    private val galleryAdapter by lazy { GalleryAdapter() }

    /**
     * Empty until initData reads the intent extra; every page request passes this value.
     */
    private var dataCode: String = ""

    /**
     * hasMore can emit more than once, so this guard keeps the first chosen layout and its isMix
     * flag from being replaced.
     */
    private fun initRecyclerView() {
        if (binding.rvGallery.layoutManager != null) {
            return
        }
        galleryAdapter.isMix = false
        // Three spans, vertical, not reversed.
        val layoutManager = object : GridLayoutManager(this, 3, VERTICAL, false) {
            override fun onScrollStateChanged(state: Int) {
                super.onScrollStateChanged(state)
                // Scroll callbacks can still arrive after destruction; returning early avoids
                // touching the binding then.
                if (isDestroyed) return
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    // The action bar is transparent and its shadow hidden only while item 0 is
                    // fully visible at rest; any other resting position makes it opaque.
                    if (findFirstCompletelyVisibleItemPosition() == 0) {
                        binding.viewBarShadow.visibility = View.INVISIBLE
                        binding.viewActionBar.alpha = 0F
                    } else {
                        binding.viewBarShadow.visibility = View.VISIBLE
                        binding.viewActionBar.alpha = 1F
                    }
                }
                // Image requests are paused only during a fling's settling phase and resumed on
                // idle or drag.
                if (state == RecyclerView.SCROLL_STATE_SETTLING) {
                    SharedImageLoader.pauseRequests2(this@GalleryListActivity)
                } else {
                    SharedImageLoader.resumeRequests2(this@GalleryListActivity)
                }
                // 最后一个可见的ITEM
                val lastVisibleItem = findLastCompletelyVisibleItemPosition()
                // The footer sits at position data.size, so with 30 items a last visible position
                // of 30 means the footer is on screen. loadMoreToLoading sets the loading state
                // first, so the isLoading check blocks a repeat request until loadMoreComplete.
                if (!galleryAdapter.loadMoreModule.isLoading
                    && viewModel.pageToken.value != HomeViewModel.END && lastVisibleItem >= galleryAdapter.data.size
                ) {
                    // 滚动到底部加载更多
                    galleryAdapter.loadMoreModule.loadMoreToLoading()
                    viewModel.loadDrawingList(dataCode, UserManager.validUserId)
                }
            }

            // Updates only the shadow on every scroll step; alpha changes wait for idle. If
            // nothing is fully visible, the shadow keeps its last state. Both branches return the
            // super result unchanged.
            override fun scrollVerticallyBy(
                dy: Int,
                recycler: RecyclerView.Recycler?,
                state: RecyclerView.State?
            ): Int {
                val findFirstCompletelyVisibleItemPosition = findFirstCompletelyVisibleItemPosition()
                return if (findFirstCompletelyVisibleItemPosition != RecyclerView.NO_POSITION) {
                    when (findFirstCompletelyVisibleItemPosition) {
                        0 -> {
                            binding.viewBarShadow.visibility = View.INVISIBLE
                        }
                        else -> {
                            binding.viewBarShadow.visibility = View.VISIBLE
                        }
                    }
                    super.scrollVerticallyBy(dy, recycler, state)
                } else {
                    super.scrollVerticallyBy(dy, recycler, state)
                }
            }
        }
        // Items take one of three columns. The load-more footer and everything while data is empty
        // take all three, so with 10 items position 10 spans the full row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (galleryAdapter.data.isNotEmpty() && galleryAdapter.loadMoreModule.loadMoreViewPosition != position) 1 else 3
            }
        }
        // Disabling change animations lets the in-place replacement in updateColoringEvent redraw
        // without a cross-fade.
        binding.rvGallery.layoutManager = layoutManager
        (binding.rvGallery.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
    }

    private fun initStaggeredRecyclerView() {
        if (binding.rvGallery.layoutManager != null) {
            return
        }
        galleryAdapter.isMix = true
        // Two vertical spans; isMix is set true for this layout and false for the grid.
        val layoutManager = object : StaggeredGridLayoutManagerWrapper(2, VERTICAL) {
            override fun onScrollStateChanged(state: Int) {
                super.onScrollStateChanged(state)
                if (isDestroyed) return
                if (state == RecyclerView.SCROLL_STATE_SETTLING) {
                    //滑动暂停
                    SharedImageLoader.pauseRequests2(this@GalleryListActivity)
                } else {
                    //滑动开启
                    SharedImageLoader.resumeRequests2(this@GalleryListActivity)
                }
                // Passing null makes the manager allocate an array with one position per span; the
                // largest one decides, and an empty array counts as 0.
                val lastVisibleItemPositions = this.findLastCompletelyVisibleItemPositions(null)
                val lastVisibleItemPosition = lastVisibleItemPositions.maxOrNull() ?: 0
                if (!galleryAdapter.loadMoreModule.isLoading
                    && viewModel.pageToken.value != HomeViewModel.END && lastVisibleItemPosition >= galleryAdapter.data.size
                ) {
                    // 滚动到底部加载更多
                    galleryAdapter.loadMoreModule.loadMoreToLoading()
                    viewModel.loadDrawingList(dataCode, UserManager.validUserId)
                }
            }

            override fun scrollVerticallyBy(
                dy: Int,
                recycler: RecyclerView.Recycler?,
                state: RecyclerView.State?
            ): Int {
                val firstVisibleItemPositions = this.findFirstCompletelyVisibleItemPositions(null)
                // Takes the smallest first position across spans; a span reporting NO_POSITION
                // (-1) makes the minimum -1, which leaves the shadow unchanged.
                val firstVisibleItemPosition = firstVisibleItemPositions.minOrNull() ?: RecyclerView.NO_POSITION
                return if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
                    when (firstVisibleItemPosition) {
                        0 -> {
                            binding.viewBarShadow.visibility = View.INVISIBLE
                        }
                        else -> {
                            binding.viewBarShadow.visibility = View.VISIBLE
                        }
                    }
                    super.scrollVerticallyBy(dy, recycler, state)
                } else {
                    super.scrollVerticallyBy(dy, recycler, state)
                }
            }
        }
        binding.rvGallery.layoutManager = layoutManager
        // No item animator at all here, unlike the grid, which only turns off change animations.
        binding.rvGallery.itemAnimator = null
        binding.rvGallery.setHasFixedSize(true)
    }


    /**
     * NONE_DATA and END stop auto-loading. ERROR does the same and also shows a toast. Any other
     * token is a real next-page token and re-enables auto-loading. Each branch calls
     * loadMoreComplete so the loading flag is cleared.
     */
    private fun checkLoadMoreState(pageToken: String) {
        if (pageToken == HomeViewModel.NONE_DATA || pageToken == HomeViewModel.END) {
            galleryAdapter.loadMoreModule.isAutoLoadMore = false
            galleryAdapter.loadMoreModule.loadMoreComplete()
        } else if (pageToken == HomeViewModel.ERROR) {
            galleryAdapter.loadMoreModule.isAutoLoadMore = false
            galleryAdapter.loadMoreModule.loadMoreComplete()
            ToastUtils.showShort(R.string.res_error_hint)
        } else {
            galleryAdapter.loadMoreModule.isAutoLoadMore = true
            galleryAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    /**
     * StartLoading shows the loading overlay, LoadingSuc hides both overlays, and every other
     * state shows the error view, whose start button retries from onLazyClick.
     */
    private fun checkLoadingState(state: LoadingState) {
        when (state) {
            LoadingState.StartLoading -> {
                binding.loadingGallery.root.visibility = View.VISIBLE
                binding.loadingError.root.visibility = View.INVISIBLE
            }
            LoadingState.LoadingSuc -> {
                binding.loadingGallery.root.visibility = View.INVISIBLE
                binding.loadingError.root.visibility = View.INVISIBLE
            }
            else -> {
                binding.loadingGallery.root.visibility = View.INVISIBLE
                binding.loadingError.root.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A missing or unrecognised gallery type leaves the title empty.
     */
    private fun initTitle() {
        val galleryType = intent.getStringExtra("galleryType")
        binding.tvTitle.text = when {
            galleryType == DiscoveryItemType.TYPE_YEAR_POPULAR.name -> {
                getString(R.string.year_hot)
            }
            galleryType == DiscoveryItemType.TYPE_WEEK_HOT.name -> {
                getString(R.string.week_hot)
            }
            else -> ""
        }
    }


    /**
     * The first request is sent before the observers attach; observing LiveData still delivers its
     * current value, so an early result is not lost. The adapter is attached to the RecyclerView
     * last, after its load-more view and listeners are set.
     */
    override fun initData(savedInstanceState: Bundle?) {
        dataCode = intent.getStringExtra("dataCode") ?: ""
        viewModel.loadDrawingList(dataCode, UserManager.validUserId)
        viewModel.coloringList.observe(this) {
            // Each emission holds every page so far; only the items the adapter lacks are appended.
            galleryAdapter.addData(it.drop(galleryAdapter.data.size))
        }
        viewModel.pageToken.observe(this) {
            checkLoadMoreState(it)
        }
        viewModel.loadingState.observe(this) {
            checkLoadingState(it)
        }
        // Selects the staggered layout when true and the three-column grid otherwise; only the
        // first emission has an effect.
        viewModel.hasMore.observe(this) {
            if (it) initStaggeredRecyclerView() else initRecyclerView()
        }
        initTitle()

        // Types other than the two ranking types log no page view.
        when (intent.getStringExtra("galleryType")) {
            DiscoveryItemType.TYPE_YEAR_POPULAR.name -> {
                AnalyticsTracker.logPageView("page_yearlyranking")
            }
            DiscoveryItemType.TYPE_WEEK_HOT.name -> {
                AnalyticsTracker.logPageView("page_weeklyranking")
            }
        }

        galleryAdapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
        // Requests the next page with the same dataCode and current user as the scroll-based
        // trigger in the layout managers.
        galleryAdapter.loadMoreModule.setOnLoadMoreListener {
            viewModel.loadDrawingList(dataCode, UserManager.validUserId)
        }
        galleryAdapter.setOnItemClickListener(this)
        binding.rvGallery.adapter = galleryAdapter
    }

    /**
     * Logs the click only for the two ranking types, then unlocks the clicked ColoringEntity. The
     * callback passed to unlockColoring syncs the gems and unlock records for the current user.
     */
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        when (intent.getStringExtra("galleryType")) {
            DiscoveryItemType.TYPE_YEAR_POPULAR.name -> {
                AnalyticsTracker.logClick("page_yearlyranking", "pos_paint_item")
            }
            DiscoveryItemType.TYPE_WEEK_HOT.name -> {
                AnalyticsTracker.logClick("page_weeklyranking", "pos_paint_item")
            }
        }
        // The adapter's data holds ColoringEntity items, so the cast uses the clicked position
        // directly.
        val item = adapter.data[position] as ColoringEntity
        unlockViewModel.unlockColoring(this, item, false, {
            SyncDataHelper.syncData(
                arrayOf(
                    RecordType.TYPE_Gems_RECORD,
                    RecordType.TYPE_UnLock_RECORD
                ), UserManager.validUserId
            )
        }, UserManager.validUserId)
    }

    /**
     * The back button finishes the screen; tv_start in the error layout re-requests the list with
     * the stored dataCode.
     */
    override fun onLazyClick() {
        super.onLazyClick()
        setOnClick(binding.ivBack, binding.loadingError.tvStart) {
            when (it.id) {
                R.id.iv_back -> {
                    finish()
                }
                R.id.tv_start -> {
                    viewModel.loadDrawingList(dataCode, UserManager.validUserId)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from a coloring, with the login dialog group.
        PriorityDialogManager.showPriorityDialog(supportFragmentManager, PriorityDialogManager.DialogGroup.GROUP_LOGIN)
    }


    /**
     * Runs on the main thread and replaces the first item whose coloringId matches the event.
     * Events for colorings not in the list are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateColoringEvent(event: ColoringRequest) {
        val changeIndex = galleryAdapter.data.indexOfFirst {
            it.coloringId == event.coloringEntity.coloringId
        }
        if (changeIndex != -1) {
            galleryAdapter.setData(changeIndex, event.coloringEntity)
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

}
